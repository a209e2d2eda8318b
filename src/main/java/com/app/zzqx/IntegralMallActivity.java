/*
 * Points mall screen that shows the member's points and a paged two-column grid of products.
 * initDataM loads both. Pull-to-refresh resets page to 1 and calls initDataM again, while
 * load-more increments page and fetches only products. page is shared by these callbacks and by
 * apiProductLists, which replaces the grid on page 1 and appends on later pages.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.IntegralProductBean;
import com.app.zzqx.bean.MyCenterBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分商城：我的积分和可以用积分兑换的商品
 */
public class IntegralMallActivity extends AppActivity {

    private TextView tvIntegral;
    private SmartRefreshLayout refreshLayout;
    private MyAdapter adapter;
    /**
     * Page to request next, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        tvIntegral = findViewById(R.id.tv_integral);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting page before initDataM makes apiProductLists treat the reply as a first
            // page and clear the old items.
            page = 1;
            initDataM();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            apiProductLists();
        });
    }

    @Override
    public void initDataM() {
        super.initDataM();
        apiMemberOverview();
        apiProductLists();
    }

    /**
     * 我的积分
     */
    private void apiMemberOverview() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("type", "make_center");
        RxHtpp.INSTANCE.rxPost("member/overview", map, new HtppCallBack<MyCenterBean.DataBean>() {
            @Override
            public BaseBean<MyCenterBean.DataBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<MyCenterBean.DataBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<MyCenterBean.DataBean> bean) {
                // On failure or missing data, the points already shown stay as they are.
                if (bean.isSuccessful() && bean.getData() != null) {
                    tvIntegral.setText(bean.getData().getIntegral());
                }
            }
        });
    }

    /**
     * 积分商品，第一页时替换列表
     */
    private void apiProductLists() {
        // Hides any no-data page left by an earlier empty first page before loading.
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", PAGE_LIMIT);
        RxHtpp.INSTANCE.rxPost("product/lists", map, new HtppCallBack<List<IntegralProductBean>>() {
            @Override
            public BaseBean<List<IntegralProductBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<IntegralProductBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<IntegralProductBean>> bean) {
                // A null data list is treated as empty, so the checks below never see null.
                List<IntegralProductBean> list = bean.getData() == null ? new ArrayList<>() : bean.getData();
                if (page == 1) {
                    // The old items are cleared only when the first-page reply arrives, so the
                    // grid keeps showing them while the refresh runs.
                    adapter.getData().clear();
                    if (list.isEmpty()) {
                        showNodataPage();
                    }
                }
                // A failed load-more steps page back. For example, a failed request for page 3
                // returns page to 2, so the next load-more asks for page 3 again.
                if (!bean.isSuccessful() && page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                // A successful page shorter than PAGE_LIMIT ends paging; with a limit of 10, a
                // reply of 7 items turns off load-more. A failed reply only finishes the
                // load-more, so it can be tried again.
                if (bean.isSuccessful() && list.size() < PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Appends the new items; on page 1 the list was emptied above, so this replaces
                // the grid.
                adapter.addData(list);
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.integral_mall_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "积分商城";
    }

    class MyAdapter extends BaseQuickAdapter<IntegralProductBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.integral_mall_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralProductBean item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvIntegralNum = helper.getView(R.id.tv_integral_num);
            // img can hold several comma-separated paths. Only the first is shown, and a null or
            // empty img gives an empty path.
            String img = StringUtils.isEmpty(item.getImg()) ? "" : item.getImg().split(",")[0];
            ImageLoad.INSTANCE.load(IntegralMallActivity.this, ivImg, img, R.mipmap.news_placeholder, R.mipmap.news_error);
            tvName.setText(item.getProduct_name());
            tvIntegralNum.setText(item.getExchange_integral());
        }
    }
}
