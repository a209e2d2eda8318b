/*
 * Shows a paged, refreshable list of entertainment entries whose name matches a search text taken
 * from the launching Intent. initViewM wires the search bar, the refresh and load-more listener
 * and the adapter, then calls autoRefresh, which runs onRefresh and so the first apiData call.
 * apiData posts the current page, PAGE_LIMIT and the search text to "entertainment/get_list", and
 * onCall clears, steps back or appends according to the shared page field. Both listener callbacks
 * change that same page field before each request. Tapping a row opens RecreationDetailsActivity
 * with that entry's id.
 */
package com.app.zzqx.page.recreation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.SearchActivity;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.EntertainmentGetListBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecreationListSearchActivity extends AppActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;
    @BindView(R.id.ll_search)
    View ll_search;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_search)
    TextView tv_search;
    private MyAdapter adapter;
    /**
     * One-based number of the page being requested: set to 1 by refresh, raised by load-more, and
     * lowered again in onCall when a later page fails.
     */
    private int page = 1;
    /**
     * getStringExtra returns null when the extra is absent, so this can be null after
     * initParameterM, both on screen and in the request.
     */
    private String searchText="";
    @Override
    public void initParameterM() {
        super.initParameterM();
        searchText = getIntent().getStringExtra("searchText");
    }
    @Override
    public int initVariableIdM() {
        return R.layout.recreation_list_search_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        tv_search.setText(searchText);
        // Only the first tap within 600 ms counts, so a double tap opens one SearchActivity; this
        // screen then finishes, so the search screen takes its place.
        RxView.clicks(ll_search)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent t = new Intent(RecreationListSearchActivity.this, SearchActivity.class);
                        t.putExtra("pageType", 2);
                        startActivityForResult(t, 33333);
                        finish();
                    }
                });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so apiData sends the next page number.
                page++;
                apiData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                apiData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.recreation_list_item_food);
        recyclerView.setAdapter(adapter);
        // autoRefresh runs onRefresh, so the first load takes the same page = 1 path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    Disposable mDisposable;

    private void apiData() {
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        // Only page, limit and name carry values from this screen; the other filters are sent as
        // empty strings.
        map.put("type", "");

        map.put("page", page);
        map.put("limit", PAGE_LIMIT);
        map.put("radius", "");
        map.put("category", "");
        map.put("log", "");
        map.put("lat", "");
        map.put("name", searchText);

        // onTransition parses the reply JSON into a BaseBean holding a list, and onCall then
        // updates the list and refresh state from it.
        mDisposable = RxHtpp.INSTANCE.rxPost("entertainment/get_list", map, new HtppCallBack<List<EntertainmentGetListBean>>() {
            @Override
            public BaseBean<List<EntertainmentGetListBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<EntertainmentGetListBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<EntertainmentGetListBean>> data) {
                // A null list becomes empty, so the isEmpty and size checks below need no null
                // guard.
                if (data.getData() == null) {
                    data.setData(new ArrayList<>());
                }

                // On the first page, the old rows are dropped before the new ones are added, so a
                // refresh replaces the list rather than growing it; an empty first page shows the
                // no-data page.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    if (data.getData().isEmpty()) {
                        showNodataPage(R.mipmap.ic_0322_1_4);
                    }
                }
                // A failed later page is stepped back, so the next load-more asks for it again.
                if (!data.isSuccessful() && page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                // A page shorter than PAGE_LIMIT is taken as the last one. With a limit of 10, a
                // page of 7 items turns load-more off. A failed reply leaves load-more on.
                if (data.isSuccessful() && data.getData() != null && data.getData() != null && data.getData().size() < PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Rows are appended after the existing ones, so load-more pages build up in
                // request order.
                if (data.getData() != null && data.getData() != null) {
                    adapter.addData(data.getData());
                } else {
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Binds one EntertainmentGetListBean to each row of the recreation_list_item_food layout.
     */
    class MyAdapter extends BaseQuickAdapter<EntertainmentGetListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EntertainmentGetListBean item) {
            ImageView iv_cover = helper.getView(R.id.iv_cover);
            ImageView iv_tubiao = helper.getView(R.id.iv_tubiao);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_address = helper.getView(R.id.tv_address);
            // The image address is the entry's suffix joined directly to its cover.
            ImageLoad.INSTANCE.load(iv_cover, item.getSuffix() + item.getCover(), R.mipmap.news_placeholder, R.mipmap.news_error);
            // "1".equals(...) also handles a null type, which then gets the ic_lvyou icon like any
            // value other than "1".
            if ("1".equals(item.getType())) {
                iv_tubiao.setImageResource(R.mipmap.dianpu);
            } else {
                iv_tubiao.setImageResource(R.mipmap.ic_lvyou);
            }
            tv_name.setText(item.getName());
            tv_phone.setText("电话：" + item.getTelephone());
            tv_address.setText("地址：" + item.getAddress());
            // Each time this row is bound, a new throttled click subscription is made on the row
            // view; within 600 ms only the first tap opens the details screen for this item's id.
            RxView.clicks(helper.itemView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Intent t = new Intent(RecreationListSearchActivity.this, RecreationDetailsActivity.class);
                            t.putExtra("id", item.getId());
                            startActivity(t);
                        }
                    });


        }

    }
}
