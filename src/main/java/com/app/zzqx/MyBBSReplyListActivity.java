package com.app.zzqx;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MyCommentBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.TimeCut;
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
 * 帖子评论（pageType 1）：自己在帖子下的评论和帖子标题（forum/my_comments）。新闻评论用同样的列表，换接口和标题
 */
public class MyBBSReplyListActivity extends AppActivity {

    private int page = 1;
    private int pageType;
    MyAdapter adapter;
    SmartRefreshLayout smart_refresh_layout;

    @Override
    public void initParameterM() {
        super.initParameterM();
        pageType = getIntent().getIntExtra("pageType", 1);
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        smart_refresh_layout = findViewById(R.id.smart_refresh_layout);
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        adapter = new MyAdapter(R.layout.my_comment_item);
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
        RxHtpp.INSTANCE.rxPost(listPath(), map, new HtppCallBack<List<MyCommentBean>>() {
            @Override
            public BaseBean<List<MyCommentBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<MyCommentBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<MyCommentBean>> t) {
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
        return "forum/my_comments";
    }

    @Override
    public String barTitleM() {
        return pageType == 1 ? "帖子评论" : "";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.my_bbs_list_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    class MyAdapter extends BaseQuickAdapter<MyCommentBean, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCommentBean bean) {
            ((TextView) helper.getView(R.id.tv_content)).setText(bean.getContent());
            ((TextView) helper.getView(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) helper.getView(R.id.tv_time)).setText(TimeCut.INSTANCE.cut(bean.getCreate_time()));
        }
    }
}
