/*
 * Shows one product SKU and lets the user choose specs, add it to the cart or buy it now. The
 * sku_id from the intent drives a detail request on every refresh. A successful reply fills the
 * square media pager, the price, the name, the spec hint and an HTML web view, then starts two
 * more requests: the after-sale text, which is appended to that HTML, and the first page of
 * reviews. The buttons open a spec popup. Its dismissal writes the purchase count and detail back
 * into shared state and refills the page. A chosen delivery address comes back through
 * onActivityResult and is handed to the next popup.
 */
package com.app.zzqx.page.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.LoginActivity;
import com.app.zzqx.R;
import com.app.zzqx.adapter.MyGoodsPagerAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.GoodsAftersaleBEan;
import com.app.zzqx.bean.GoodsDetailBean;
import com.app.zzqx.bean.GoodsSkuDetail;
import com.app.zzqx.bean.GoodsSpecFormatValueBean;
import com.app.zzqx.bean.GoodsevaluatePageBean;
import com.app.zzqx.bean.MallDeliveryAddressListBean;
import com.app.zzqx.page.mall.delivery_address.MallDeliveryAddressChooseActivity;
import com.app.zzqx.page.mall.order.evaluation.MallOrderEvaluationListActivity;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.MallDefaultAddressUtilKt;
import com.app.zzqx.util.MyJavascriptInterface;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.NoScrollViewPager;
import com.app.zzqx.view.pup.GoodsSpecPopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jingbin.web.ByWebView;
import me.jingbin.web.MyWebView;
import me.jingbin.web.OnByWebClientCallback;

/**
 * The screen reuses the AppActivity hooks. initParameterM reads the intent, initViewM wires views
 * and listeners, and initDataM starts the first load.
 */
public class MallGoodsDetailsActivity extends AppActivity {
    @BindView(R.id.slide_tab)
    SlidingTabLayout mSlideTab;


    @BindView(R.id.view_page)
    NoScrollViewPager view_page;


    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_add_cart)
    TextView tv_add_cart;

    @BindView(R.id.tv_buy_now)
    TextView tv_buy_now;

    /**
     * Starts empty and is replaced by the intent extra. Each fill then sets it to the SKU in the
     * detail, so after a spec change in the popup, a refresh asks for the newly chosen SKU.
     */
    private String sku_id = "";

    @BindView(R.id.tv_spec_select_hint)
    TextView tv_spec_select_hint;

    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;//商品名称

    @BindView(R.id.tv_my_address)
    TextView tv_my_address;//收货地址

    @BindView(R.id.web_frame_layout)
    FrameLayout web_frame_layout;

    @BindView(R.id.rl_view_pager)
    View rl_view_pager;//价格 视频图集 展示的View

    @BindView(R.id.tv_shouhou_title)
    TextView tv_shouhou_title;//售后标题

    @BindView(R.id.tv_shouhou_content)
    TextView tv_shouhou_content;//售后内容

    @BindView(R.id.ll_evaluation_all)
    LinearLayout ll_evaluation_all;//评论全部

    @BindView(R.id.recycler_view_evaluation)
    RecyclerView recycler_view_evaluation;

    @BindView(R.id.nodata_item_layout)
    LinearLayout nodata_item_layout;

    @BindView(R.id.ll_evaluation)
    LinearLayout ll_evaluation;

    @BindView(R.id.ll_choose)
    View ll_choose;

    /**
     * Null until the first successful detail reply, and every click handler that reads it returns
     * early while it is null. The popup also replaces it in beforeDismiss.
     */
    private GoodsDetailBean info;

    /**
     * Created on the first fill that has non-empty goods_content and reused after that. The
     * after-sale step does nothing while it is still null.
     */
    private ByWebView byWebView;

    private WebView webView;

    /**
     * Starts at 1, comes back from the popup on each dismissal, is shown at the end of the spec
     * hint and is passed to the next popup.
     */
    private int purchaseNum = 1;

    @Override
    public void initParameterM() {
        super.initParameterM();
        // Without an intent, sku_id keeps its empty value.
        if (getIntent() == null) return;
        // getStringExtra returns null when the extra is absent, so sku_id can become null here.
        sku_id = getIntent().getStringExtra("sku_id");
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // Only pull-down is enabled, and it reloads the whole detail rather than paging.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                apiGoodsskuDetail();
            }
        });

        // Width and height are both the app screen width, so the media pager is square; on a 1080
        // px wide screen it is 1080 x 1080.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenWidth());
        view_page.setLayoutParams(layoutParams);
        view_page.setScroll(true);

        // throttleFirst lets the first tap through and drops further taps within 600 ms, so a
        // double tap cannot open two popups. The codes 2, 1 and 0 select buy now, add to cart and
        // spec choice in showGoodsSpecPopupView.
        RxView.clicks(tv_buy_now).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showGoodsSpecPopupView(2);
                    }
                });
        RxView.clicks(tv_add_cart).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showGoodsSpecPopupView(1);
                    }
                });
        RxView.clicks(ll_choose).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showGoodsSpecPopupView(0);
                    }
                });

        RxView.clicks(ll_evaluation_all).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Before the detail has loaded there is no goods_id to pass, so the tap is
                        // ignored.
                        if (info == null || info.getGoods_sku_detail() == null) return;
                        Intent intent = new Intent(MallGoodsDetailsActivity.this, MallOrderEvaluationListActivity.class);
                        intent.putExtra("goods_id", info.getGoods_sku_detail().getGoods_id());
                        startActivity(intent);

                    }
                });

        //获取默认地址
        MallDefaultAddressUtilKt.getMallDefaultAddressInfo(MallGoodsDetailsActivity.this, true, new Consumer<MallDeliveryAddressListBean>() {
            @Override
            public void accept(MallDeliveryAddressListBean bean) throws Exception {
                KLog.i("mlzh", "getMallDefaultAddressInfo===" + bean);
                // Only the label is set here, with the full address and the address joined without
                // a separator; addressInfoBean is set only by onActivityResult.
                tv_my_address.setText(bean.getFull_address() + bean.getAddress());
            }
        });
        RxView.clicks(tv_my_address).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // An empty user id means nobody is logged in, so the login screen opens
                        // instead of the address picker.
                        if (StringUtils.isEmpty(Utils.getUserid(MallGoodsDetailsActivity.this))) {
                            Intent intent = new Intent(MallGoodsDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }

                        Intent intent = new Intent(MallGoodsDetailsActivity.this, MallDeliveryAddressChooseActivity.class);
                        // Request code 1002 is the one onActivityResult checks for.
                        startActivityForResult(intent, 1002);
                    }
                });

        evaluateAdapter = new EvaluateAdapter();
        recycler_view_evaluation.setLayoutManager(new LinearLayoutManager(this));
        // Turning nested scrolling off stops the review list from taking scroll gestures as a
        // nested child, so it moves with its scrolling parent.
        recycler_view_evaluation.setNestedScrollingEnabled(false);
        recycler_view_evaluation.setAdapter(evaluateAdapter);


        // The adapter is built over the fragments and titles lists, which fillGoodsInfo rewrites
        // and then announces with notifyDataSetChanged.
        pagerAdapter = new MyGoodsPagerAdapter(getSupportFragmentManager(), fragments, titles);

        view_page.setAdapter(pagerAdapter);
        mSlideTab.setViewPager(view_page);

        mSlideTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.i("mlzh", "onTabSelect===: " + position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initDataM() {
        super.initDataM();

        // autoRefresh fires onRefresh, so the first load takes the same path as a manual pull-down
        // and shows the same spinner.
        refreshLayout.autoRefresh();
    }

    /**
     * Posts sku_id. The TypeToken carries the full generic type BaseBean<GoodsDetailBean> to Gson,
     * which the erased class alone could not. On success it stores the detail, fills the views and
     * only then starts the after-sale and review requests, because both rely on info and the web
     * view that the fill sets up.
     */
    private void apiGoodsskuDetail() {
        HashMap map = new HashMap();
        map.put("sku_id", sku_id);
        String url = "http://shop.example/index.php/api/Goodssku/detail";
        RxHtpp.INSTANCE.rxPost(url, map, new HtppCallBack<GoodsDetailBean>() {
            @Override
            public BaseBean<GoodsDetailBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<GoodsDetailBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsDetailBean> baseBean) {
                // Called before the success check, so the spinner stops on a failed reply too.
                refreshLayout.finishRefresh();
                // A failed reply or a missing data object hides the whole content block and toasts
                // the server message.
                if (!baseBean.isSuccessfulShop() || baseBean.getData() == null) {
                    ll_content.setVisibility(View.GONE);
                    ToastUtils.showShort(baseBean.getMessage());
                    return;
                }
                ll_content.setVisibility(View.VISIBLE);
                info = baseBean.getData();
                fillGoodsInfo();
                apiGoodsAftersale();
                apiGoodsevaluatePage(info.getGoods_sku_detail().getGoods_id());
            }
        });
    }

    /**
     * Sends no parameters. On success it rebuilds the web view HTML as the SKU's goods_content
     * followed by the after-sale block and reloads it, replacing the plain content that
     * fillGoodsInfo loaded. Nothing happens while info or byWebView is null, so a product whose
     * content was empty on every fill never shows the after-sale text.
     */
    public void apiGoodsAftersale() {
        HashMap map = new HashMap();
        String url = "http://shop.example/index.php/api/goods/aftersale";
        RxHtpp.INSTANCE.rxPost(url, map, new HtppCallBack<GoodsAftersaleBEan>() {
            @Override
            public BaseBean<GoodsAftersaleBEan> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<GoodsAftersaleBEan>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsAftersaleBEan> baseBean) {
                if (!baseBean.isSuccessfulShop() || baseBean.getData() == null) {
                    return;
                }

                if (info == null || info.getGoods_sku_detail() == null || byWebView == null) return;

                // 商品详情后追加售后说明
                String goods_content = info.getGoods_sku_detail().getGoods_content();
                // For title "T" and content "<p>C</p>", the page becomes goods_content, then a
                // centered grey 16px div holding "T", then "<p>C</p>".
                goods_content += "<div style=\"text-align: center;color: #333333;font-size: 16px;margin-top: 20px;\">" + baseBean.getData().getTitle() + "</div>" + baseBean.getData().getContent();
                byWebView.loadHtml(goods_content);
            }
        });

    }

    /**
     * Refreshes every view that depends on info. It returns without changes when the detail is
     * missing.
     */
    private void fillGoodsInfo() {
        if (info == null || info.getGoods_sku_detail() == null) return;
        GoodsSkuDetail detail = info.getGoods_sku_detail();
        sku_id = detail.getSku_id();

        // Lists are emptied and both the tab strip and the adapter are notified while empty. They
        // are refilled and notified again below, so the media pages are rebuilt on every fill,
        // including after each popup dismissal.
        fragments.clear();
        titles.clear();
        imgList.clear();
        mSlideTab.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        if (!StringUtils.isEmpty(detail.getSku_images())) {
            // sku_images is a comma-separated list of relative paths, each prefixed with the shop
            // host; "a.jpg,b.jpg" gives two full URLs in that order.
            String[] img = detail.getSku_images().split(",");
            for (int i = 0; i < img.length; i++) {
                imgList.add("http://shop.example/" + img[i]);
            }
        }
        // With a video there are two pages, video first, and the tab strip is shown. Without one
        // there is a single image page, and the strip is hidden since there is nothing to switch.
        if (!StringUtils.isEmpty(detail.getVideo_url())) {
            titles.add("视频");
            titles.add("图片集");
            fragments.add(new MallGoodsDetaVideoFragment().setVideoUrl("http://shop.example/" + detail.getVideo_url()));
            fragments.add(new MallGoodsDetaImgsFragment().setImgList(imgList));
            mSlideTab.setVisibility(View.VISIBLE);
        } else {
            titles.add("图片集");
            fragments.add(new MallGoodsDetaImgsFragment().setImgList(imgList));
            mSlideTab.setVisibility(View.GONE);
        }

        mSlideTab.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();

        tv_goods_price.setText(detail.getPrice());
        tv_goods_name.setText(detail.getSku_name());

        List<GoodsSpecFormatValueBean> speclist = info.getSpecSelectedInfo();
        // Trace with specs "Red" and "L", count 2 and unit "pcs": the prefix already makes the
        // length above zero, so every value gets a leading space, giving "已选:  Red L 2pcs" with
        // two spaces after the colon. No selected specs clears the hint and hides the choose row.
        if (speclist != null && speclist.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("已选: ");
            for (int i = 0; i < speclist.size(); i++) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(speclist.get(i).getSpec_value_name());
            }
            sb.append(" ").append(purchaseNum).append(detail.getUnitShow());
            tv_spec_select_hint.setText(sb.toString());
            ll_choose.setVisibility(View.VISIBLE);
        } else {
            tv_spec_select_hint.setText("");
            ll_choose.setVisibility(View.GONE);
        }
        String goods_content = detail.getGoods_content();
        if (!StringUtils.isEmpty(goods_content)) {
            if (byWebView == null) {
                // Built once with a full-width, wrap-height frame, a white progress bar and the
                // custom MyWebView. The JavaScript object is registered as "injectedObject", the
                // name the script in loadImageClickJs calls.
                byWebView = ByWebView.with(this)
                        .setWebParent(web_frame_layout, new LinearLayout.LayoutParams(-1, -2))
                        .useWebProgress(ContextCompat.getColor(this, R.color.white))//设置进度条颜色
                        .setOnByWebClientCallback(onByWebClientCallback)
                        .setmIsView(true)
                        .setCustomWebView(new MyWebView(this))
                        .addJavascriptInterface("injectedObject", new MyJavascriptInterface(this))
                        .get();
                webView = byWebView.getWebView();
            }
            // Loads the plain product HTML first; the after-sale request reloads it with the extra
            // block once its reply arrives.
            byWebView.loadHtml(goods_content);
        }
    }

    MyGoodsPagerAdapter pagerAdapter;

    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    ArrayList<String> titles = new ArrayList<String>();
    /**
     * Holds full image URLs built from sku_images for the image-set page.
     */
    List<Object> imgList = new ArrayList<Object>();

    /**
     * Builds a popup with the current detail, type, count and picked address. When the SKU has no
     * spec format the popup is never shown: type 1 adds to the cart and type 2 buys directly
     * through it, and type 0 does nothing. Otherwise the popup is shown, and its beforeDismiss
     * writes the user's choice back.
     */
    private void showGoodsSpecPopupView(int type) {
        //type: 0 选择规格, 1 加入购物车, 2 立即购买
        //无规格时直接加入购物车或购买，否则弹出规格选择
        if (info == null || info.getGoods_sku_detail() == null) return;
        GoodsSpecPopupView popupView = new GoodsSpecPopupView(MallGoodsDetailsActivity.this);
        popupView.setGoodsDetailBean(info);
        popupView.setType(type);
        popupView.setNum(purchaseNum);
        popupView.setAddressInfoBean(addressInfoBean);
        if (StringUtils.isEmpty(info.getGoods_sku_detail().getSku_spec_format())) {
            if (type == 1) {
                popupView.apiCartAdd();
            } else if (type == 2) {
                popupView.buyNow();
            }
            return;
        }
        // Destroy-on-dismiss matches creating a fresh GoodsSpecPopupView on every call.
        new XPopup.Builder(MallGoodsDetailsActivity.this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                        // The casts hold because this callback is attached only to the
                        // GoodsSpecPopupView passed to asCustom. The values are read before
                        // dismissal and then drive a full refill.
                        purchaseNum = ((GoodsSpecPopupView) popupView).getNum();
                        info = ((GoodsSpecPopupView) popupView).getGoodsDetailBean();
                        fillGoodsInfo();
                        apiGoodsAftersale(); // fillGoodsInfo 只载入商品详情，再追加售后说明
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }
                })
                .asCustom(popupView)
                .show();
    }

    /**
     * Runs in the loaded page. It adds "nodownload" to every video's controlsList, registers each
     * img src with injectedObject.addImagePath and sets each image's onclick to pass its src to
     * injectedObject.imageClick. It runs after every page finish, so both the plain load and the
     * load with the after-sale block register the images again.
     */
    private void loadImageClickJs() {
        byWebView.getLoadJsHolder()
                .loadJs("javascript:(function(){" +
                        "var objsVideo = document.getElementsByTagName(\"video\");" +
                        "for(var i=0;i<objsVideo.length;i++)" +
                        "{objsVideo[i].controlsList.add(\"nodownload\");};" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        "for(var i=0;i<objs.length;i++)" +
                        "{"
                        + "window.injectedObject.addImagePath(objs[i].getAttribute(\"src\"));"
                        + "objs[i].onclick=function()" +
                        "{"
                        + "window.injectedObject.imageClick(this.getAttribute(\"src\"));" +
                        "}" +
                        "}" +
                        "})()");
    }

    /**
     * The page-finished hook is what injects the image and video script. The other overrides log,
     * defer to the default or return a fixed value.
     */
    private OnByWebClientCallback onByWebClientCallback = new OnByWebClientCallback() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("---onPageStarted", url);
        }

        @Override
        public boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            return super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            loadImageClickJs();
        }

        @Override
        public boolean isOpenThirdApp(String url) {
            Log.e("---url", url);
            return true;
        }
    };

    @Override
    public String barTitleM() {
        return "商品详情";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_goods_details_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    EvaluateAdapter evaluateAdapter;

    /**
     * Always asks for page 1 with five items, so at most five reviews are previewed; the "all" row
     * opens the full list. A failed reply leaves the previous rows in the adapter. The empty-state
     * layout is chosen from the resulting item count, so a first-time failure or zero reviews
     * shows the no-data view.
     */
    private void apiGoodsevaluatePage(String goods_id) {
        HashMap map = new HashMap();
        map.put("goods_id", goods_id);
        map.put("page", 1);
        map.put("page_size", 5);
        String url = "http://shop.example/index.php/api/Goodsevaluate/page";
        RxHtpp.INSTANCE.rxPost(url, map, new HtppCallBack<GoodsevaluatePageBean>() {
            @Override
            public BaseBean<GoodsevaluatePageBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<GoodsevaluatePageBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsevaluatePageBean> baseBean) {
                if (baseBean.isSuccessfulShop()) {
                    evaluateAdapter.setNewData(baseBean.getData().getList());
                }
                if (evaluateAdapter.getItemCount() == 0) {
                    nodata_item_layout.setVisibility(View.VISIBLE);
                    ll_evaluation.setVisibility(View.GONE);
                } else {
                    nodata_item_layout.setVisibility(View.GONE);
                    ll_evaluation.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Binds one review row: avatar, name, star score, text, one optional photo and an optional
     * reply block.
     */
    class EvaluateAdapter extends BaseQuickAdapter<GoodsevaluatePageBean.ListBean, BaseViewHolder> {

        public EvaluateAdapter() {
            super(R.layout.mall_goods_evaluation_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsevaluatePageBean.ListBean item) {

            RoundedImageView iv_member_headimg = helper.getView(R.id.iv_member_headimg);
            TextView tv_member_name = helper.getView(R.id.tv_member_name);
            RatingBar rating_bar_scores = helper.getView(R.id.rating_bar_scores);
            TextView tv_content = helper.getView(R.id.tv_content);
            RoundedImageView iv_evaluate_img = helper.getView(R.id.iv_evaluate_img);
            ImageLoad.INSTANCE.load(MallGoodsDetailsActivity.this, iv_member_headimg, item.getMember_headimg(), R.mipmap.news_placeholder, R.mipmap.news_error);
            tv_member_name.setText(item.getMember_name());
            // The score goes straight into the RatingBar, so its range has to fit the bar's star
            // count.
            rating_bar_scores.setRating(item.getScores());
            tv_content.setText(item.getContent());
            String images = item.getImages();
            if (!StringUtils.isEmpty(images)) {
                // Only the first photo is shown; "p1.jpg,p2.jpg" displays p1.jpg.
                String[] split = images.split(",");
                ImageLoad.INSTANCE.load(MallGoodsDetailsActivity.this, iv_evaluate_img, "http://shop.example/" + split[0], R.mipmap.news_placeholder, R.mipmap.news_error);
                iv_evaluate_img.setVisibility(View.VISIBLE);
            } else {
                iv_evaluate_img.setVisibility(View.GONE);
            }

            View ll_shangjiahuifu = helper.getView(R.id.ll_shangjiahuifu);
            TextView tv_shangjiahuifu = helper.getView(R.id.tv_shangjiahuifu);
            // Visibility is set in both branches because recycled rows would otherwise keep the
            // reply block of an earlier review.
            if (!StringUtils.isEmpty(item.getExplain_first())) {
                tv_shangjiahuifu.setText(item.getExplain_first());
                ll_shangjiahuifu.setVisibility(View.VISIBLE);
            } else {
                ll_shangjiahuifu.setVisibility(View.GONE);
            }

            // Tapping a row opens the full review list for the goods of the current detail.
            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Intent intent = new Intent(MallGoodsDetailsActivity.this, MallOrderEvaluationListActivity.class);
                            intent.putExtra("goods_id", info.getGoods_sku_detail().getGoods_id());
                            startActivity(intent);
                        }
                    });
        }

    }

    /**
     * Null until an address is picked in the chooser, and passed to each new spec popup.
     */
    MallDeliveryAddressListBean addressInfoBean = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1002 request returning RESULT_OK is handled; a cancelled chooser leaves the
        // address unchanged. The picked address arrives as the serializable "info" extra.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            addressInfoBean = (MallDeliveryAddressListBean)data.getSerializableExtra("info");
            tv_my_address.setText(addressInfoBean.getFull_address() + addressInfoBean.getAddress());
        }
    }

}
