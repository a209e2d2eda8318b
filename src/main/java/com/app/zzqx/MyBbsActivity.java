package com.app.zzqx;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.adapter.ForumFragmentAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.ForumHotListBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的帖子：自己发的帖子，审核中的标出（forum/my_posts）。我的收藏、我的审核用同样的列表，换接口和标题
 */
public class MyBbsActivity extends AppActivity {

    private int page = 1;
    MyAdapter adapter;
    SmartRefreshLayout smart_refresh_layout;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        smart_refresh_layout = findViewById(R.id.smart_refresh_layout);
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        adapter = new MyAdapter(R.layout.forum_fragment_item);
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
        smart_refresh_layout.autoRefresh();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        smart_refresh_layout.autoRefresh();
    }

    private void apiList() {
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", PAGE_LIMIT);
        RxHtpp.INSTANCE.rxPost(listPath(), map, new HtppCallBack<List<ForumHotListBean>>() {
            @Override
            public BaseBean<List<ForumHotListBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<ForumHotListBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<ForumHotListBean>> t) {
                if (!t.isSuccessful()) {
                    ToastUtils.showShort(t.getErrmsg());
                }
                if (t.getData() == null) {
                    t.setData(new ArrayList<>());
                }
                if (page == 1) {
                    if (t.getData().size() < PAGE_LIMIT) {
                        smart_refresh_layout.finishRefreshWithNoMoreData();
                    } else {
                        smart_refresh_layout.finishRefresh();
                    }
                    if (t.getData().size() == 0) {
                        showNodataPage();
                    }
                    adapter.getData().clear();
                } else if (t.getData().size() < PAGE_LIMIT) {
                    smart_refresh_layout.finishLoadMoreWithNoMoreData();
                } else {
                    smart_refresh_layout.finishLoadMore();
                }
                adapter.addData(t.getData());
            }
        });
    }

    /**
     * 列表的接口
     */
    protected String listPath() {
        return "forum/my_posts";
    }

    /**
     * 绑定一行帖子
     */
    protected void bindItem(BaseViewHolder helper, ForumHotListBean bean) {
        ForumFragmentAdapter.bindPost(helper.itemView, bean);
    }

    @Override
    public String barTitleM() {
        return "我的帖子";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.my_bbs_list_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    class MyAdapter extends BaseQuickAdapter<ForumHotListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ForumHotListBean bean) {
            bindItem(helper, bean);
        }
    }
}
