/*
 * Shows a paged list of evaluations for one goods item, whose id comes from the intent extra
 * "goods_id". Pull-to-refresh sets page to 1 and load-more raises it by one. Both then call
 * initDataM, which posts goods_id, page and page size and passes the parsed reply to onCall.
 * onCall fills in a missing data object or list, clears the rows on page 1, steps page back after
 * a failed later page, ends the refresh and load-more states, and appends the rows. MyAdapter
 * binds each evaluation, and when it has images it nests a three-column grid run by
 * MyImageAdapter, where a tap opens an image viewer over that evaluation's images.
 */
package com.app.zzqx.page.mall.order.evaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.GoodsevaluatePageBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.MySmartGlideImageLoader;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.SpaceItemDecorationUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 商品评价列表
 */
public class MallOrderEvaluationListActivity extends AppActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 1-based page number shared by both listeners and onCall; it is changed before the request
     * goes out, so onCall always sees the page that was requested.
     */
    private int page = 1;
    private String goods_id;
    private MyAdapter adapter;

    @Override
    public void initParameterM() {
        super.initParameterM();
        // Stays null if the extra is absent, and is put into the request map as is.
        goods_id = getIntent().getStringExtra("goods_id");
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onCall clear the adapter before adding, so a refresh
                // replaces the rows instead of appending to them.
                page = 1;
                initDataM();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; if this page fails, onCall lowers it again so the
                // next load-more asks for the same page.
                page = page + 1;
                initDataM();
            }
        });

        adapter = new MyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDataM() {
        super.initDataM();
        // The only request path, used both for refresh and for load-more.
        apiGoodsevaluatePage();
    }

    private void apiGoodsevaluatePage() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("page", page);
        // The same PAGE_LIMIT is the threshold onCall uses to decide that no more pages exist.
        map.put("page_size", AppActivity.PAGE_LIMIT);
        RxHtpp.INSTANCE.rxPost("http://mall.example/index.php/api/Goodsevaluate/page", map, new HtppCallBack<GoodsevaluatePageBean>() {
            @Override
            public BaseBean<GoodsevaluatePageBean> onTransition(String str) {
                // The TypeToken keeps the full generic type, so Gson builds a
                // GoodsevaluatePageBean inside BaseBean instead of plain maps.
                return GsonUtils.fromJson(str, new TypeToken<BaseBean<GoodsevaluatePageBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsevaluatePageBean> baseBean) {
                // After this block and the next one, both getData() and getList() are non-null, so
                // only the list size decides the branches below.
                if (baseBean.getData() == null) {
                    GoodsevaluatePageBean goodsevaluatePageBean = new GoodsevaluatePageBean();
                    goodsevaluatePageBean.setList(new ArrayList<GoodsevaluatePageBean.ListBean>());
                    baseBean.setData(goodsevaluatePageBean);
                }
                if (baseBean.getData().getList() == null) {
                    baseBean.getData().setList(new ArrayList<GoodsevaluatePageBean.ListBean>());
                }
                // An empty first page shows the no-data page, but the clearing and state handling
                // below still run.
                if (page == 1 && (baseBean.getData() == null || baseBean.getData().getList() == null || baseBean.getData().getList().size() == 0)) {
                    showNodataPage();
                }

                if (page == 1) {
                    // Old rows are removed and redrawn before addData, so page 1 becomes the whole
                    // list.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                // Example: a failed page 3 sets page to 2, and the next load-more requests 3
                // again; page 1 is never lowered.
                if (!baseBean.isSuccessfulShop() && page > 1) {
                    page -= 1;
                }
                // Called for every reply, load-more replies included, so a pending refresh header
                // never stays open.
                refreshLayout.finishRefresh();

                // A page shorter than PAGE_LIMIT is taken as the last one. A full page keeps
                // load-more on, and one item fewer turns it off. A failed reply keeps it on, so
                // the stepped-back page is asked for again.
                if (baseBean.isSuccessfulShop() && baseBean.getData() != null && baseBean.getData().getList() != null && baseBean.getData().getList().size() < AppActivity.PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }


                // On page 1 this follows the clear above; on later pages it appends after the rows
                // already shown.
                if (baseBean.getData() != null && baseBean.getData() != null && baseBean.getData().getList() != null)
                    adapter.addData(baseBean.getData().getList());

            }
        });
    }

    @Override
    public String barTitleM() {
        return "商品评价";
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_evaluation_list_activity;
    }


    /**
     * Binds one evaluation row: head image, name, score, content, sku name, time, optional shop
     * reply and optional image grid.
     */
    class MyAdapter extends BaseQuickAdapter<GoodsevaluatePageBean.ListBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.mall_order_evaluation_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsevaluatePageBean.ListBean item) {
            final GoodsevaluatePageBean.ListBean listBean = item;

            RoundedImageView iv_head_img = helper.getView(R.id.iv_member_headimg);
            TextView tvName = helper.getView(R.id.tv_member_name);
            RatingBar ratingBar = helper.getView(R.id.rating_bar_scores);
            TextView tvContent = helper.getView(R.id.tv_content);
            TextView tvSkuName = helper.getView(R.id.tv_sku_name);
            TextView tvTime = helper.getView(R.id.tv_time);
            RecyclerView recyclerViewImg = helper.getView(R.id.recycler_view_img);

            ImageLoad.INSTANCE.load(MallOrderEvaluationListActivity.this, iv_head_img, listBean.getMember_headimg(),
                    R.mipmap.news_placeholder, R.mipmap.news_error);

            tvSkuName.setText(listBean.getSku_name());
            tvName.setText(listBean.getMember_name());
            ratingBar.setRating(listBean.getScores());
            tvContent.setText(listBean.getContent());

            // create_time is taken as seconds; multiplying by 1000L gives the milliseconds
            // millis2String expects, in long arithmetic, formatted as year-month-day hour:minute.
            tvTime.setText(TimeUtils.millis2String(listBean.getCreate_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));

            View llReply = helper.getView(R.id.ll_shangjiahuifu);
            TextView tvReply = helper.getView(R.id.tv_shangjiahuifu);
            // Both branches set the visibility, because a recycled row may still show the reply of
            // an earlier item.
            if (!StringUtils.isEmpty(listBean.getExplain_first())) {
                tvReply.setText(listBean.getExplain_first());
                llReply.setVisibility(View.VISIBLE);
            } else {
                llReply.setVisibility(View.GONE);
            }
            String images = listBean.getImages();
            if (!StringUtils.isEmpty(images)) {
                // images holds comma-separated relative paths; "a.jpg,b.jpg" gives two grid cells.
                String[] split = images.split(",");
                recyclerViewImg.setVisibility(View.VISIBLE);
                // With nested scrolling off, the inner grid does not take scroll gestures from the
                // outer list.
                recyclerViewImg.setNestedScrollingEnabled(false);
                recyclerViewImg.setLayoutManager(new GridLayoutManager(MallOrderEvaluationListActivity.this, 3));
                // recycled item views already carry the spacing decoration
                if (recyclerViewImg.getItemDecorationCount() == 0) {
                    recyclerViewImg.addItemDecoration(SpaceItemDecorationUtil.INSTANCE.getSpaceItemDecoration2(3, ConvertUtils.dp2px(10)));
                }
                // A new adapter is made on every bind, so each grid holds only this evaluation's
                // paths.
                MyImageAdapter adapter = new MyImageAdapter();
                adapter.setNewData(Arrays.asList(split));
                recyclerViewImg.setAdapter(adapter);
            } else {
                // Hides a grid a recycled row may have kept from an earlier item with images.
                recyclerViewImg.setVisibility(View.GONE);
            }



            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                }
            });
        }
    }

    /**
     * Items are relative image paths; the mall base address is put in front of each one when it is
     * loaded or previewed.
     */
    class MyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyImageAdapter() {
            super(R.layout.mall_order_evaluation_list_img_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            final String path = item;

            RoundedImageView iv_img = helper.getView(R.id.iv_img);

            ImageLoad.INSTANCE.load(MallOrderEvaluationListActivity.this, iv_img, "http://mall.example/" + path,
                    R.mipmap.news_placeholder, R.mipmap.news_error);

            // throttleFirst lets through only the first tap in each 600 ms window, so a quick
            // double tap opens one viewer.
            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    previewClick(path);
                }
            });
        }

        /**
         * Builds full addresses for every path in this grid, in order, and starts the viewer at
         * the tapped one; with duplicate paths, indexOf gives the first match.
         */
        private void previewClick(String path) {
            List<Object> urlList = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                urlList.add("http://mall.example/" + getData().get(i));
            }

            // The top activity is used as the popup's context. No source view is passed, so the
            // viewer is not linked to the tapped thumbnail.
            new XPopup.Builder(ActivityUtils.getTopActivity())
                    .asImageViewer(null,
                            getData().indexOf(path),
                            urlList,
                            new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                }
                            },
                            new MySmartGlideImageLoader(R.mipmap.banner_placeholder))
                    .show();
        }
    }
}
