/*
 * Shows a paged list whose first entry is a category header and whose remaining entries are files,
 * with pull-to-refresh, load-more and a back-to-top button. Refresh sets the shared page counter
 * to 1 and load-more increments it, and both call initData. On page 1, initData first fetches
 * categories, clears the adapter list and inserts the header, and only then requests the file
 * list; later pages request the file list alone. The file-list callback closes the refresh and
 * load-more indicators, rolls back the page on failure and appends the returned items.
 */
package com.app.zzqx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.adapter.FragmrntZzqx1Adapter;
import com.app.zzqx.bean.ArticleSystemGetCategoryBean;
import com.app.zzqx.bean.ArticleSystemGetFileListBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Zzqx1Fragment extends AppFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;

    FragmrntZzqx1Adapter adapter;

    /**
     * 1-based page index sent to getFileList. The value 1 also selects the category request that
     * clears the list, and a failed later page is decremented back so the next load-more retries
     * it.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zzqx1, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes initData take the category branch, which empties the
                // adapter list before the first page is appended.
                page = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; the file-list callback undoes this when the
                // reply is unsuccessful.
                page = page + 1;
                initData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FragmrntZzqx1Adapter(getActivity());
        recyclerView.setAdapter(adapter);
        //回到顶部
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    {
                        // Hide the button while the first item is still laid out, show it otherwise
                        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                        if (layoutManager != null && layoutManager.findViewByPosition(0) != null) {
                            if (iv_back_top.getVisibility() != View.GONE) {
                                iv_back_top.setVisibility(View.GONE);
                            }

                        } else {
                            if (iv_back_top.getVisibility() != View.VISIBLE) {
                                iv_back_top.setVisibility(View.VISIBLE);
                            }
                        }

                        break;
                    }
                }

            }
        });
                // throttleFirst passes only the first click in each 600 ms window, so a burst of
                // taps triggers one scroll to the top.
                RxView.clicks(iv_back_top).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                backTop();
            }
        });

        // autoRefresh fires the refresh listener, so the first load goes through the same page-1
        // path as a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * On page 1 two requests are chained: the file list is requested from inside the category
     * callback, so the header entry is already in the list when the first page is appended.
     */
    public void initData() {
        if (page == 1) {
            RxHtpp.INSTANCE.rxPost("articleSystem/getCategory" , null, new HtppCallBack<List<ArticleSystemGetCategoryBean>>() {

                @Override
                public BaseBean<List<ArticleSystemGetCategoryBean>> onTransition(String callBack) {

                    return GsonUtils.fromJson(callBack, new TypeToken<BaseBean<List<ArticleSystemGetCategoryBean>>>() {
                    }.getType());
                }

                @Override
                public void onCall(BaseBean<List<ArticleSystemGetCategoryBean>> bean) {

                    // A null category list is replaced with an empty one, so the header entry
                    // always carries a non-null list.
                    if (bean.getData() == null) {
                        bean.setData(new ArrayList<>());
                    }
                    // The list is emptied only when the category reply arrives, not when refresh
                    // starts.
                    adapter.getContentBeans().clear();
                    // The header is a ListBean marked with item type 1 that carries the category
                    // list in place of file data, and it sits at position 0.
                    ArticleSystemGetFileListBean.ListBean itemBean = new ArticleSystemGetFileListBean.ListBean();
                    itemBean.setItemType(1);
                    itemBean.setArticleSystemGetCategoryBeans(bean.getData());
                    adapter.getContentBeans().add(itemBean);
                    apiArticleSystemGetFileList();
                }
            });
        } else {
            apiArticleSystemGetFileList();
        }
    }

    private void apiArticleSystemGetFileList() {
        Map<Object, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        // The same PAGE_LIMIT sent here is the threshold used below to detect the last page.
        paramMap.put("limit", AppActivity.PAGE_LIMIT);

        RxHtpp.INSTANCE.rxPost("articleSystem/getFileList" , paramMap, new HtppCallBack<ArticleSystemGetFileListBean>() {

            @Override
            public BaseBean<ArticleSystemGetFileListBean> onTransition(String callBack) {

                return GsonUtils.fromJson(callBack, new TypeToken<BaseBean<ArticleSystemGetFileListBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<ArticleSystemGetFileListBean> bean) {

                // Only pages above 1 are rolled back, so the counter never drops below 1.
                if (!bean.isSuccessful() && page > 1) {
                    page--;
                }
                // finishRefresh runs on every reply, including load-more replies.
                refreshLayout.finishRefresh();
                // A short page marks the end of the list: with a limit of 10, a reply of 7 items
                // stops load-more, while a full page of 10 leaves it enabled. A null data or list
                // also ends with a plain finishLoadMore.
                if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() < AppActivity.PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }

                if (bean.getData() != null && bean.getData() != null && bean.getData().getList() != null) {
                    // Items are appended after the existing entries, including the header on page
                    // 1.
                    adapter.addContentBeans(bean.getData().getList());
                }
            }
        });
    }


    /**
     * Hides the button at once and jumps to position 0 without animation. It does nothing if the
     * list view is not bound.
     */
    public void backTop() {
        if (recyclerView == null) return ;
        if  (null != iv_back_top) {
            iv_back_top.setVisibility(View.GONE);
        }
        recyclerView.scrollToPosition(0);

    }
}
