/*
 * Lists the user's letters page by page with pull-to-refresh and load-more, and opens a letter's
 * detail on tap. Both gestures set page and call apiData, which posts emailBox/my_list with page
 * and limit. The callback ends the refresh or load-more, clears the list on page 1 and appends the
 * results. page is the shared state: refresh resets it to 1, load-more raises it first, and a
 * failed later page lowers it back. Loading starts from autoRefresh at view setup and again on
 * retry.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.EmailboxGetlistBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.TimeCut;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 我的信件：自己写的信和回复，点击看详情
 */
public class TouSuHuiFuActivity extends AppActivity {

    private SmartRefreshLayout refresh;
    private MyAdapter adapter;
    /**
     * The page last requested; the callback reads it to tell a refresh (1) from a load-more.
     */
    private int page = 1;
    /**
     * Also the end-of-list threshold: a successful page shorter than 20 means there is nothing
     * more to load.
     */
    private int limit = 20;

    @Override
    public String barTitleM() {
        return "我的信件";
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.tou_su_hui_fu_activity;
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        refresh = findViewById(R.id.refresh);
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.tou_su_hui_fu_item);
        recycler_view.setAdapter(adapter);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before the request so apiData asks for the next page; the
                // callback undoes it on failure.
                page++;
                apiData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                apiData();
            }
        });
        // autoRefresh triggers onRefresh, which performs the first load.
        refresh.autoRefresh();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // Retry goes through the same refresh path, so it starts again from page 1.
        refresh.autoRefresh();
    }

    private void apiData() {
        // Shows the content page before each request so an earlier no-data page does not stay over
        // the list.
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        RxHtpp.INSTANCE.rxPost("emailBox/my_list", map, new HtppCallBack<EmailboxGetlistBean>() {
            @Override
            public BaseBean<EmailboxGetlistBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<EmailboxGetlistBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<EmailboxGetlistBean> info) {
                // A failure is only toasted; the code below still runs so the refresh or load-more
                // indicator is closed.
                if (!info.isSuccessful()) {
                    ToastUtils.showShort(info.getErrmsg());
                }
                // Null data or a null list count as zero items, so the checks below need no null
                // handling.
                int size = info.getData() == null || info.getData().getList() == null ? 0 : info.getData().getList().size();
                if (page == 1) {
                    // Clearing happens inside the callback, so the old rows stay visible until the
                    // first page answers.
                    adapter.getData().clear();
                    refresh.finishRefresh();
                    if (size == 0) {
                        showNodataPage();
                    }
                }
                // Example: if page 3 fails, page drops back to 2 and the next load-more asks for 3
                // again. A failed page 1 is not lowered.
                if (!info.isSuccessful() && page > 1) {
                    page--;
                }
                // Example with limit 20: a successful page of 20 keeps load-more open, while a
                // page of 5 marks the end. A failure takes the else branch, so loading more stays
                // possible.
                if (info.isSuccessful() && size < limit) {
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    refresh.finishLoadMore();
                }
                if (size > 0) {
                    adapter.addData(info.getData().getList());
                } else {
                    // With no new items the list is still notified, which redraws it after the
                    // clear on page 1.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    class MyAdapter extends BaseQuickAdapter<EmailboxGetlistBean.ListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmailboxGetlistBean.ListBean item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_state = helper.getView(R.id.tv_state);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_reply = helper.getView(R.id.tv_reply);
            tv_title.setText(item.getTitle());
            tv_time.setText(item.getType() + "  " + TimeCut.INSTANCE.cut(item.getCreate_time()));
            tv_content.setText(item.getContent());
            // is_final 1 shows 已回复, 2 shows 已转发, and any other value, including 0, shows 未处理.
            if (item.getIs_final() == 1) {
                tv_state.setText("已回复");
            } else if (item.getIs_final() == 2) {
                tv_state.setText("已转发");
            } else {
                tv_state.setText("未处理");
            }
            // The reply line is hidden for a null or empty reply. Visibility is set both ways
            // because rows are reused.
            if (TextUtils.isEmpty(item.getReply())) {
                tv_reply.setVisibility(View.GONE);
            } else {
                tv_reply.setVisibility(View.VISIBLE);
                tv_reply.setText("回复内容：" + item.getReply());
            }
            // A tap opens the detail page with the letter's id; clicks within 600 ms of the first
            // are dropped.
            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Intent intent = new Intent(TouSuHuiFuActivity.this, EmailBoxDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                }
            });
        }
    }
}
