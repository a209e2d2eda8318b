/*
 * Shows one paged article list: pull-to-refresh resets page to 1, load-more increments it, and
 * both call initData, which posts the category, page and limit and hands the parsed rows to the
 * adapter. page is the shared state, and onCall uses it to decide whether to replace or append
 * rows. Tapping a row opens the article screen with its id. onViewCreated ends with autoRefresh,
 * which starts the first load through the refresh listener.
 */
package com.app.zzqx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.NewsInfoActivity;
import com.app.zzqx.R;
import com.app.zzqx.adapter.HomeWorkAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.HomeDataBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 志在渠县：本栏目的文章，分页；下拉刷新，上拉加载更多
 */
public class Zzqx3Fragment extends AppFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    HomeWorkAdapter adapter;

    /**
     * A 1-based page number shared by both listeners and onCall; it is advanced before the request
     * and rolled back when that request returns no data.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zzqx3, container, false);
        // Binds the annotated fields to views in this layout; the listeners set in onViewCreated
        // rely on them being non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before loading so that onCall takes the replace path.
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onCall undoes it when the data comes back null.
                page = page + 1;
                initData();
            }
        });
        adapter = new HomeWorkAdapter();
        adapter.setOnItemClickListener(new HomeWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                // Reads the row from the adapter's current list, so position must index that list;
                // the id goes in as a long extra.
                intent.putExtra("newsid", adapter.getmList().get(position).getId());
                intent.putExtra("pageType", 0);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Starts the refresh animation and fires onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    public void initData() {
        Map<Object, Object> paramMap = new HashMap<>();
        paramMap.put("cate", "ambition");
        paramMap.put("page", page);
        paramMap.put("limit", AppActivity.PAGE_LIMIT);
        RxHtpp.INSTANCE.rxPost("article/get_list", paramMap, new HtppCallBack<List<HomeDataBean.DataBean.WorkTabulationBean>>() {
            @Override
            public BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>> onTransition(String json) {
                // Parses the whole response into BaseBean with a list of article rows; the
                // TypeToken keeps the generic type that a plain class literal would lose.
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>> bean) {
                // Refresh is finished on every response, load-more ones too, so the header never
                // stays spinning.
                refreshLayout.finishRefresh();
                if (bean.getData() == null) {
                    // Null data counts as a failed load: page steps back so the next load-more
                    // asks for the same page again, e.g. page 3 returns null, page becomes 2, and
                    // the next pull asks for 3 once more.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                    return;
                }
                // A short page ends paging: if PAGE_LIMIT were 10, getting 7 rows turns off
                // load-more, while exactly 10 keeps it on, so a following empty page may still be
                // fetched.
                if (bean.getData().size() < AppActivity.PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Page 1 replaces the list and switches between the empty and content views; later
                // pages only append and leave that view as it was.
                if (page == 1) {
                    adapter.setDataList(bean.getData());
                    if (bean.getData().isEmpty()) {
                        showNodataPage();
                    } else {
                        showContentPage();
                    }
                } else {
                    adapter.addData(bean.getData());
                }
            }
        });
    }

    public void backTop() {
        // Does nothing while the list view is not bound, instead of throwing.
        if (recyclerView == null) return;
        // Jumps straight to the first row without a smooth scroll.
        recyclerView.scrollToPosition(0);
    }
}
