/*
 * Base for the member's own paged lists: subclasses give the endpoint, row layout, Gson type and
 * row binding, and this class does the paging. Pull-to-refresh resets page to 1 and load-more
 * advances it, and both call apiList, which posts page and limit. In onCall, apiList finishes the
 * refresh layout, marks the end of data and appends rows to the adapter. The first load comes from
 * autoRefresh in initViewM.
 */
package com.app.zzqx;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员自己的列表（我的帖子、评论、收藏、审核）：分页、下拉刷新、上拉加载，子类给出接口、行布局和绑定
 */
public abstract class MemberListActivity<T> extends AppActivity {

    /**
     * One-based page number shared by the refresh listener and the reply handler; it is changed
     * before the request is sent.
     */
    private int page = 1;
    MyAdapter adapter;
    SmartRefreshLayout smart_refresh_layout;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        smart_refresh_layout = findViewById(R.id.smart_refresh_layout);
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        adapter = new MyAdapter(itemLayout());
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        smart_refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                apiList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                apiList();
            }
        });
        // autoRefresh fires onRefresh, which makes the first request.
        smart_refresh_layout.autoRefresh();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        smart_refresh_layout.autoRefresh();
    }

    private void apiList() {
        // Clears any no-data page left from an earlier empty result before the new request goes
        // out.
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", PAGE_LIMIT);
        RxHtpp.INSTANCE.rxPost(listPath(), map, new HtppCallBack<List<T>>() {
            @Override
            public BaseBean<List<T>> onTransition(String json) {
                // The base class cannot name the concrete type because T is erased at runtime, so
                // the subclass's Type tells Gson what to build.
                return GsonUtils.fromJson(json, listType());
            }

            @Override
            public void onCall(BaseBean<List<T>> t) {
                if (!t.isSuccessful()) {
                    ToastUtils.showShort(t.getErrmsg());
                }
                // A null list becomes an empty one, so the size checks and addData below need no
                // null handling.
                if (t.getData() == null) {
                    t.setData(new ArrayList<>());
                }
                if (page == 1) {
                    // A short page means the server has nothing more. For example, with a limit of
                    // 10, a first page of 7 rows ends the refresh with no more data, while 10 rows
                    // leave load-more open.
                    if (t.getData().size() < PAGE_LIMIT) {
                        smart_refresh_layout.finishRefreshWithNoMoreData();
                    } else {
                        smart_refresh_layout.finishRefresh();
                    }
                    if (t.getData().size() == 0) {
                        showNodataPage();
                    }
                    // Rows are cleared only once the reply arrives, so old rows stay visible
                    // during a refresh; a failed refresh still clears them and adds nothing.
                    adapter.getData().clear();
                } else if (!t.isSuccessful()) {
                    // A failed load-more steps the page back, so the next pull asks for it again.
                    page--;
                    smart_refresh_layout.finishLoadMore();
                } else if (t.getData().size() < PAGE_LIMIT) {
                    smart_refresh_layout.finishLoadMoreWithNoMoreData();
                } else {
                    smart_refresh_layout.finishLoadMore();
                }
                // Runs on every branch; after a failed load-more the list is empty, so nothing is
                // added.
                adapter.addData(t.getData());
            }
        });
    }

    /**
     * 列表的接口
     */
    protected abstract String listPath();

    /**
     * 一行的布局
     */
    protected abstract int itemLayout();

    /**
     * 返回数据的类型 BaseBean<List<T>>
     */
    protected abstract Type listType();

    /**
     * 绑定一行
     */
    protected abstract void bindItem(BaseViewHolder helper, T bean);

    @Override
    public int initVariableIdM() {
        return R.layout.my_bbs_list_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    /**
     * Routes the adapter's convert to the subclass's bindItem, so subclasses never write their own
     * adapter.
     */
    class MyAdapter extends BaseQuickAdapter<T, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, T bean) {
            bindItem(helper, bean);
        }
    }
}
