/*
 * Shows a paged list of exchange records fetched from "product/exchange_record". Each row shows
 * the product name, the exchange points, the status and the first image, and a tap opens
 * OrderDetailsActivity with the record id. onCreateView inflates the layout and binds the fields.
 * initViewM sets the refresh and load-more listeners and the adapter, then calls autoRefresh to
 * load page 1. Refresh sets page to 1 and load-more raises it. Each request's onCall clears rows
 * on page 1, steps page back after a failed later page, ends both states and appends the records.
 */
package com.app.zzqx.page.mall.order.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.OrderDetailsActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.OrderListBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 积分订单列表
 */
public class IntegralOrderListFragment extends AppFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    MyAdapter adapter;

    /**
     * 1-based page shared by the listeners and onCall; it is changed before each request.
     */
    private int page = 1;


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.integral_order_list_fragment, container, false);
        // Fills the @BindView fields from the inflated root, so they are set once this view
        // exists.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViewM(View rootView) {
        super.initViewM(rootView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes onCall clear old rows before adding, so a refresh replaces the
                // list.
                page = 1;
                initDataM();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; onCall lowers it again if this page fails, so the
                // same page is retried on the next load-more.
                page = page + 1;
                initDataM();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter(R.layout.order_list_item);
        recyclerView.setAdapter(adapter);
        // autoRefresh shows the header and fires the refresh listener above, so the first load
        // goes through the page-1 path.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initDataM() {
        super.initDataM();
        apiProductExchangeRecord();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // Retry uses the same refresh path, so page goes back to 1 and old rows are cleared.
        refreshLayout.autoRefresh();
    }

    private void apiProductExchangeRecord() {
        // Replaces any no-data page from an earlier empty reply; onCall shows it again if page 1
        // is still empty.
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        // This endpoint takes the page size as "limit".
        map.put("limit", AppActivity.PAGE_LIMIT);

        RxHtpp.INSTANCE.rxPost("product/exchange_record", map, new HtppCallBack<List<OrderListBean>>() {
            @Override
            public BaseBean<List<OrderListBean>> onTransition(String str) {
                return GsonUtils.fromJson(str, new TypeToken<BaseBean<List<OrderListBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<OrderListBean>> baseBean) {
                // A null list becomes empty, so only its size decides the branches below.
                if (baseBean.getData() == null) baseBean.setData(new ArrayList<OrderListBean>());
                if (page == 1 && (baseBean.getData() == null || baseBean.getData().size() == 0)) {
                    showNodataPage();
                }

                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                // Example: a failed page 2 sets page back to 1 without clearing the rows; page 1
                // itself is never lowered.
                if (!baseBean.isSuccessful() && page > 1) {
                    page -= 1;
                }
                // Ends the refresh state for every reply, load-more replies included.
                refreshLayout.finishRefresh();

                // Fewer than PAGE_LIMIT records in a successful reply ends load-more. A failed
                // reply keeps it on, so the stepped-back page is asked for again.
                if (baseBean.isSuccessful() && baseBean.getData() != null && baseBean.getData() != null && baseBean.getData().size() < AppActivity.PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }


                if (baseBean.getData() != null && baseBean.getData() != null && baseBean.getData() != null)
                    adapter.addData(baseBean.getData());

            }
        });
    }


    class MyAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderListBean item) {
            final OrderListBean listBean = item;

            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_integral_num = helper.getView(R.id.tv_integral_num);
            TextView tv_state = helper.getView(R.id.tv_state);
            ImageView iv_img = helper.getView(R.id.iv_img);

            String im = "";
            // img may list several comma-separated paths; only the first is shown, so
            // "x.png,y.png" gives "x.png". An empty img passes "" to the loader.
            if (!StringUtils.isEmpty(listBean.getImg())) im = listBean.getImg().split(",")[0];
            ImageLoad.INSTANCE.load(getActivity(), iv_img, im,
                    R.mipmap.news_placeholder, R.mipmap.news_error);

            tv_name.setText(listBean.getProduct_name());
            tv_integral_num.setText(listBean.getExchange_integral());
            tv_state.setText(listBean.getStatus());

            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    // Passes the record's id under the extra "id".
                    intent.putExtra("id", listBean.getId());
                    startActivity(intent);
                }
            });
        }
    }
}
