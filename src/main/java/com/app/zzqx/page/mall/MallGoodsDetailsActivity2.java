/*
 * Shows one product SKU's details and lets the user pick a spec, add it to the cart or buy it. A
 * pull-to-refresh posts the SKU id. A successful reply fills a square image carousel, the price,
 * the name, a summary of the selected spec and an HTML description in a lazily built web view,
 * then posts for the first page of reviews. The loaded detail bean (info) and purchaseNum are
 * shared with a spec popup, which gets them on open and hands both back before it dismisses; the
 * page is then redrawn. The shown address comes from a default-address lookup or from a chooser
 * screen, and a chosen one is also handed to the popup.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.LoginActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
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
import com.app.zzqx.util.MySmartGlideImageLoader;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.pup.GoodsSpecPopupView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jingbin.web.ByWebView;
import me.jingbin.web.OnByWebClientCallback;

public class MallGoodsDetailsActivity2 extends AppActivity {

    @BindView(R.id.banner)
    Banner banner;
    /**
     * Wraps imgList itself, so fillGoodsInfo only has to refill that list and call
     * notifyDataSetChanged for the carousel to change.
     */
    BannerImageAdapter<Object> bannerAdwareAdapter;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_add_cart)
    TextView tv_add_cart;
    @BindView(R.id.tv_buy_now)
    TextView tv_buy_now;

    @BindView(R.id.tv_spec_select_hint)
    TextView tv_spec_select_hint;

    @BindView(R.id.web_frame_layout)
    FrameLayout web_frame_layout;

    @BindView(R.id.ll_choose)
    View ll_choose;//规格选择

    @BindView(R.id.ll_content)
            LinearLayout ll_content;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @Override
    public String barTitleM() {
        return "商品详情";
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_goods_details_activity;
    }

    /**
     * Null until the first successful detail reply; the click handlers that need it return early
     * or skip work while it is null.
     */
    private GoodsDetailBean info;

    /**
     * Sent as the only parameter of the detail request; it keeps its empty default when there is
     * no intent.
     */
    private String sku_id = "";

    @Override
    public void initParameterM() {
        super.initParameterM();
        if (getIntent() == null) {
            return;
        }
        sku_id = getIntent().getStringExtra("sku_id");
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        // Only pull-down is used; each pull re-requests the whole detail and, on success, the
        // reviews.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                apiGoodsskuDetail();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // Width is used for both sides, so the carousel is a square as wide as the screen.
        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenWidth());
        banner.setLayoutParams(bannerLp);


        banner.setIndicator(new CircleIndicator(this));
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        // The circle indicator sits at the right, with the library's default right margin and a 12
        // dp bottom margin.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
        bannerAdwareAdapter = new BannerImageAdapter<Object>(imgList) {
            @Override
            public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
                //图片加载自己实现

                ImageLoad.INSTANCE.load(MallGoodsDetailsActivity2.this, holder.imageView, data.toString(), R.mipmap.news_placeholder, R.mipmap.news_error);

                // Each bind subscribes a click on the item view, throttled to one click per 600
                // ms.
                RxView
                        .clicks(holder.itemView)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Opens a full-screen viewer over every carousel image, with no
                                // source view to animate from and an empty update listener.
                                new XPopup.Builder(ActivityUtils.getTopActivity())
                                        .asImageViewer(null, banner.getCurrentItem() - 1, imgList, new OnSrcViewUpdateListener() {
                                            @Override
                                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                                            }
                                        }, new MySmartGlideImageLoader(R.mipmap.banner_placeholder))
                                        .show();
                            }
                        });
            }

        };
        banner.setAdapter(bannerAdwareAdapter);

        // The popup type codes are 2 for buy now, 1 for add to cart and 0 for only choosing a
        // spec.
        RxView
                .clicks(tv_buy_now)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showGoodsSpecPopupView(2);
                    }
                });
        RxView
                .clicks(tv_add_cart)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showGoodsSpecPopupView(1);
                    }
                });
        RxView
                .clicks(ll_choose)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showGoodsSpecPopupView(0);
                    }
                });

        //全部评价
        RxView
                .clicks(ll_evaluation_all)
                .throttleFirst(600,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The detail may not have loaded yet, and the goods id sent comes from it,
                        // not from sku_id.
                        if (info != null && info.getGoods_sku_detail() != null) {
                            Intent intent = new Intent(MallGoodsDetailsActivity2.this, MallOrderEvaluationListActivity.class);
                            intent.putExtra("goods_id", info.getGoods_sku_detail().getGoods_id());
                            startActivity(intent);
                        }
                    }
                });

        //默认显示地址
        MallDefaultAddressUtilKt.getMallDefaultAddressInfo(this, true, new Consumer<MallDeliveryAddressListBean>() {
            @Override
            public void accept(MallDeliveryAddressListBean info) throws Exception {
                KLog.i("mlzh", "getMallDefaultAddressInfo===" + info);
                // Shows the full address followed directly by the address line, with no separator.
                // This callback's info parameter hides the field of the same name, and
                // addressInfoBean is not set here, so the popup gets null until an address is
                // picked.
                tv_my_address.setText(info.getFull_address() + info.getAddress());
            }
        });
        //选择我的地址
        RxView.clicks(tv_my_address)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // An empty user id means nobody is logged in, so the login screen opens
                        // instead of the chooser.
                        if (StringUtils.isEmpty(Utils.getUserid(MallGoodsDetailsActivity2.this))) {
                            Intent intent = new Intent(MallGoodsDetailsActivity2.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(MallGoodsDetailsActivity2.this, MallDeliveryAddressChooseActivity.class);
                        // Request code 1002 is the one onActivityResult checks for.
                        startActivityForResult(intent, 1002);
                    }
                });

        evaluateAdapter = new EvaluateAdapter();
        recycler_view_evaluation.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the review list scrolls with the outer page instead of
        // by itself.
        recycler_view_evaluation.setNestedScrollingEnabled(false);
        recycler_view_evaluation.setAdapter(evaluateAdapter);
    }


    @Override
    public void initDataM() {
        super.initDataM();

        // The first load goes through the refresh listener set in initViewM, so that listener must
        // be set before this call.
        refreshLayout.autoRefresh();
    }

    //商品详情
    private void apiGoodsskuDetail() {
        HashMap<Object, Object> paramMap = new HashMap<>();
        paramMap.put("sku_id", sku_id);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/Goodssku/detail", paramMap, new HtppCallBack<GoodsDetailBean>() {
            @Override
            public BaseBean<GoodsDetailBean> onTransition(String resultJson) {
                // The TypeToken keeps the generic BaseBean<GoodsDetailBean> type, so Gson builds
                // the inner data bean rather than a plain map.
                return GsonUtils.fromJson(resultJson, new TypeToken<BaseBean<GoodsDetailBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsDetailBean> resultBean) {
                // The spinner stops on both outcomes; on failure the content is hidden and the
                // server message is toasted.
                refreshLayout.finishRefresh();
                if (resultBean.isSuccessfulShop() && resultBean.getData() != null) {
                    ll_content.setVisibility(View.VISIBLE);
                    // Reviews are fetched only after a good detail reply, because they are keyed
                    // by the goods id in that reply.
                    info = resultBean.getData();
                    fillGoodsInfo();

                    //评价
                    apiGoodsevaluatePage(info.getGoods_sku_detail().getGoods_id());
                } else {
                    ll_content.setVisibility(View.GONE);
                    ToastUtils.showShort(resultBean.getMessage());
                }

            }
        });
    }

    /**
     * Starts at 1, is shown in the spec summary and is replaced by the popup's count each time the
     * popup dismisses.
     */
    private int purchaseNum = 1;

    //UI填充
    private List<Object> imgList = new ArrayList<>();

    /**
     * Redraws everything from info and can be run repeatedly: after each detail load and after
     * each popup dismissal.
     */
    private void fillGoodsInfo() {
        if (info == null || info.getGoods_sku_detail() == null) {
            return;
        }
        GoodsSkuDetail skuDetail = info.getGoods_sku_detail();

        //轮播图
        imgList.clear();
        if (!StringUtils.isEmpty(skuDetail.getSku_images())) {
            // sku_images is a comma-separated list of relative paths, each prefixed with the
            // shop's base address; for example "a.jpg,b.jpg" gives two carousel entries.
            String[] bannerList = skuDetail.getSku_images().split(",");
            for (int b = 0; b < bannerList.length; b++) {
                imgList.add("http://shop.example/" + bannerList[b]);
            }
        }
        bannerAdwareAdapter.notifyDataSetChanged();
        //轮播图

        //--价格
        tv_goods_price.setText(skuDetail.getPrice());

        //--商品名称
        tv_goods_name.setText(skuDetail.getSku_name());

        List<GoodsSpecFormatValueBean> selectedInfoList = info.getSpecSelectedInfo();
        if (selectedInfoList != null && selectedInfoList.size() > 0) {
            StringBuffer specStr = new StringBuffer();
            specStr.append("已选: ");

            for (int g = 0; g < selectedInfoList.size(); g++) {
                // The buffer already holds the prefix, so this is always true and a space goes
                // before every value. Values "Red" and "XL" with purchaseNum 2 give "已选:  Red XL
                // 2" followed by the unit text.
                if (specStr.length() > 0) {
                    specStr.append(" ");
                }
                specStr.append(selectedInfoList.get(g).getSpec_value_name());
            }
            specStr.append(" ").append(purchaseNum).append(skuDetail.getUnitShow());


            tv_spec_select_hint.setText(specStr.toString());
            ll_choose.setVisibility(View.VISIBLE);
        } else {//没有规格
            tv_spec_select_hint.setText("");
            // With no selected spec, the hint is cleared and the spec row is hidden.
            ll_choose.setVisibility(View.GONE);
        }

        //webview 展示内容
        String goodsContent = skuDetail.getGoods_content();
        // Empty content leaves the web view untouched, so a description loaded earlier stays on
        // screen.
        if (!StringUtils.isEmpty(goodsContent)) {

            // The web view is built once and reused on later fills. It is full width with wrapped
            // height, and it registers the "injectedObject" interface that the injected script
            // calls.
            if (byWebView == null) {
                byWebView = ByWebView.with(this)
                        .setWebParent(web_frame_layout, new LinearLayout.LayoutParams(-1, -2))
                        .useWebProgress(ContextCompat.getColor(this, R.color.white))
                        .setOnByWebClientCallback(onByWebClientCallback)
                        .addJavascriptInterface("injectedObject", new MyJavascriptInterface(this))
                        .get();

                webView = byWebView.getWebView();
            }
            byWebView.loadHtml(goodsContent);
        }
    }

    /**
     * Opens the spec popup or, for a SKU without spec formats, acts at once. type is passed
     * through to the popup unchanged.
     */
    private void showGoodsSpecPopupView(int type) {

        if (info == null || info.getGoods_sku_detail() == null) {
            return;
        }
        GoodsSpecPopupView gooodsSpecPopupView = new GoodsSpecPopupView(this);
        gooodsSpecPopupView.setGoodsDetailBean(info);
        gooodsSpecPopupView.setType(type);
        gooodsSpecPopupView.setNum(purchaseNum);
        gooodsSpecPopupView.setAddressInfoBean(addressInfoBean);
        // With no spec format there is nothing to choose: type 1 adds to the cart and type 2 buys
        // now through the popup object without showing it, and type 0 does nothing.
        if (StringUtils.isEmpty(info.getGoods_sku_detail().getSku_spec_format())) {//无规格的情况

            if (type == 1) {
                gooodsSpecPopupView.apiCartAdd();
            } else if (type == 2) {
                gooodsSpecPopupView.buyNow();
            }
            return;
        }

        // isDestroyOnDismiss means each call builds a fresh popup that is seeded from the current
        // state above.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                        // Runs on every dismissal. It copies back the count and the detail bean,
                        // which may now describe another SKU, and redraws the page.
                        GoodsSpecPopupView popupView1 = (GoodsSpecPopupView) popupView;
                        purchaseNum = popupView1.getNum();
                        info = popupView1.getGoodsDetailBean();
                        fillGoodsInfo();
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }
                })
                .asCustom(gooodsSpecPopupView).show();
    }


    /**
     * ---------------------------------------------webview 相关----------------------------------------------------------
     */
    private ByWebView byWebView;
    private WebView webView;


    /**
     * 混合加载 点击图片可放大
     */
    private void loadImageClickJs() {
        // For each video element, the script adds "nodownload" to its controls list. For each img
        // it registers the src through injectedObject.addImagePath and sets a click that passes
        // the src to injectedObject.imageClick.
        String jsStr = "javascript:(function(){var objsVideo = document.getElementsByTagName(\"video\");for(var i=0;i<objsVideo.length;i++){objsVideo[i].controlsList.add(\"nodownload\");};var objs = document.getElementsByTagName(\"img\");for(var i=0;i<objs.length;i++){window.injectedObject.addImagePath(objs[i].getAttribute(\"src\"));objs[i].onclick=function(){window.injectedObject.imageClick(this.getAttribute(\"src\"));}}})()";
        byWebView.getLoadJsHolder().loadJs(jsStr);
    }

    /**
     * onPageFinished runs the image script after every load, so each HTML description that loads
     * gets the click handlers.
     */
    private OnByWebClientCallback onByWebClientCallback = new OnByWebClientCallback() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("---onPageStarted", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadImageClickJs();
        }

        @Override
        public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves SSL error handling to the callback's default.
            return super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean isOpenThirdApp(String url) {
            Log.e("---url", url);

            // Returns true for every URL and only logs it.
            return true;
        }
    };


    /**
     * ---------------------------------------------webview 相关----------------------------------------------------------
     */
    /**
     * ---------------------------------------------评价列表 相关----------------------------------------------------------
     */

    @BindView(R.id.recycler_view_evaluation)
    RecyclerView recycler_view_evaluation;

    @BindView(R.id.ll_evaluation_all)
    LinearLayout ll_evaluation_all;

    @BindView(R.id.nodata_item_layout)
    LinearLayout nodata_item_layout;


    @BindView(R.id.ll_evaluation)
    LinearLayout ll_evaluation;


    /**
     * Binds one review row: avatar, name, score, text, at most one image and the merchant's reply.
     */
    class EvaluateAdapter extends BaseQuickAdapter<GoodsevaluatePageBean.ListBean, BaseViewHolder> {

        public EvaluateAdapter() {
            super(R.layout.mall_goods_evaluation_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsevaluatePageBean.ListBean item) {
            RoundedImageView userHead = helper.getView(R.id.iv_member_headimg);
            TextView userName = helper.getView(R.id.tv_member_name);
            RatingBar ratingBar_score = helper.getView(R.id.rating_bar_scores);
            TextView user_evaluate_content = helper.getView(R.id.tv_content);
            RoundedImageView imageView_evaluate_img = helper.getView(R.id.iv_evaluate_img);

            ImageLoad.INSTANCE.load(MallGoodsDetailsActivity2.this, userHead, item.getMember_headimg(), R.mipmap.news_placeholder, R.mipmap.news_error);
            userName.setText(item.getMember_name());
            ratingBar_score.setRating(item.getScores());
            user_evaluate_content.setText(item.getContent());
            String goods_evaluate_img = item.getImages();
            if (StringUtils.isEmpty(goods_evaluate_img)) {
                imageView_evaluate_img.setVisibility(View.GONE);
            } else {
                imageView_evaluate_img.setVisibility(View.VISIBLE);
                // Only the first image of the comma-separated list is shown, with the shop base
                // address added in front.
                String[] bannerList = goods_evaluate_img.split(",");
                ImageLoad.INSTANCE.load(MallGoodsDetailsActivity2.this, imageView_evaluate_img, "http://shop.example/"+bannerList[0], R.mipmap.news_placeholder, R.mipmap.news_error);

            }

            View shangJiaHuiFuLayout = helper.getView(R.id.ll_shangjiahuifu);
            TextView shangJiaHuifu = helper.getView(R.id.tv_shangjiahuifu);
            // Both branches set visibility because row views are recycled, so a row without a
            // reply must hide a reply view left by an earlier item.
            if (!StringUtils.isEmpty(item.getExplain_first())) {
                shangJiaHuifu.setText(item.getExplain_first());
                shangJiaHuiFuLayout.setVisibility(View.VISIBLE);
            }else{
                shangJiaHuiFuLayout.setVisibility(View.GONE);
            }

            // Any row click opens the full review list for the same goods id as the "all reviews"
            // link.
            RxView
                    .clicks(helper.itemView)
                    .throttleFirst(600,TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Intent intent = new Intent(MallGoodsDetailsActivity2.this, MallOrderEvaluationListActivity.class);
                            intent.putExtra("goods_id", info.getGoods_sku_detail().getGoods_id());
                            startActivity(intent);
                        }
                    });
        }
    }


    private EvaluateAdapter evaluateAdapter;

    /**
     * Fetches only page 1 with 10 reviews per page; more reviews are reached through the full list
     * screen.
     */
    private void apiGoodsevaluatePage(String goods_id) {
        HashMap<Object, Object> paramMap = new HashMap<>();
        paramMap.put("goods_id", goods_id);
        paramMap.put("page", 1);
        paramMap.put("page_size", 10);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/Goodsevaluate/page", paramMap, new HtppCallBack<GoodsevaluatePageBean>() {
            @Override
            public BaseBean<GoodsevaluatePageBean> onTransition(String resultJson) {
                return GsonUtils.fromJson(resultJson, new TypeToken<BaseBean<GoodsevaluatePageBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsevaluatePageBean> resultBean) {

                if (resultBean.isSuccessfulShop()) {
                    evaluateAdapter.setNewData(resultBean.getData().getList());
                }

                // Visibility follows the adapter's count even when the request fails, so a failed
                // refresh keeps the old rows, and with no old rows it shows the no-data view.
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
     * ---------------------------------------------评价列表 相关----------------------------------------------------------
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address chooser counts; the returned bean is stored so the
        // next spec popup gets it.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            addressInfoBean = (MallDeliveryAddressListBean) data.getSerializableExtra("info");
            tv_my_address.setText(addressInfoBean.getFull_address() + addressInfoBean.getAddress());
        }
    }

    /**
     * Null until an address comes back from the chooser; the default-address lookup only changes
     * the text.
     */
    MallDeliveryAddressListBean addressInfoBean = null;
    @BindView(R.id.tv_my_address)
    TextView tv_my_address;
}
