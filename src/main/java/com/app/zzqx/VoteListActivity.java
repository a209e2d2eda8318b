/*
 * Shows vote candidates and lets the user vote for each. initDataM posts vote/get_list and either
 * fills the list or shows a no-data page. Each row's vote button calls vote, which posts vote/vote
 * with the candidate id behind a loading popup. A successful vote reloads the whole list through
 * initDataM, so counts and button states come from the server. A response flagged for re-login
 * opens the login page instead.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.VoteBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 投票：投票活动的候选，每个可投一票（需登录）
 */
public class VoteListActivity extends AppActivity {

    private BaseQuickAdapter<VoteBean, BaseViewHolder> adapter;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new BaseQuickAdapter<VoteBean, BaseViewHolder>(R.layout.vote_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, VoteBean item) {
                ImageLoad.INSTANCE.load(VoteListActivity.this, helper.<ImageView>getView(R.id.iv_cover), item.getCover(), R.mipmap.news_placeholder, R.mipmap.news_error);
                helper.<TextView>getView(R.id.tv_name).setText(item.getName());
                helper.<TextView>getView(R.id.tv_introduce).setText(item.getIntroduce());
                // Shows the count followed by 票; for example, 12 becomes "12票".
                helper.<TextView>getView(R.id.tv_num).setText(item.getNum() + "票");
                TextView tv_vote = helper.getView(R.id.tv_vote);
                // is_vote 1 means already voted: the button reads 已投票, is disabled and gets the
                // home_text_sub background. Any other value shows an enabled 投票 button on
                // home_section.
                tv_vote.setText(item.getIs_vote() == 1 ? "已投票" : "投票");
                // All three properties are set in both states because rows are reused.
                tv_vote.setEnabled(item.getIs_vote() != 1);
                tv_vote.setBackgroundResource(item.getIs_vote() == 1 ? R.color.home_text_sub : R.color.home_section);
                // Clicks within 600 ms after the first are dropped, so a quick double tap sends
                // one vote request.
                RxView.clicks(tv_vote).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> vote(item));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDataM() {
        RxHtpp.INSTANCE.rxPost("vote/get_list", new HashMap<>(), new HtppCallBack<List<VoteBean>>() {
            @Override
            public BaseBean<List<VoteBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<VoteBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<VoteBean>> bean) {
                // A failure, null data and an empty list all end on the no-data page. The text is
                // 暂无数据 for an empty success and the server's error message otherwise.
                if (!bean.isSuccessful() || bean.getData() == null || bean.getData().isEmpty()) {
                    showNodataPage(R.mipmap.ic_0322_1_8, bean.isSuccessful() ? "暂无数据" : bean.getErrmsg());
                    return;
                }
                // Needed because an earlier load may have left the no-data page showing.
                showContentPage();
                adapter.setNewData(bean.getData());
            }
        });
    }

    private void vote(VoteBean item) {
        Map<Object, Object> map = new HashMap<>();
        map.put("id", item.getId());
        loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("vote/vote", map, new HtppCallBack<Object>() {
            @Override
            public BaseBean<Object> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<Object>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<Object> bean) {
                // Dismissing first closes the popup on every response, including the login
                // redirect.
                loadingPopup.dismiss();
                if (bean.isAgainLogin()) {
                    startActivity(new Intent(VoteListActivity.this, LoginActivity.class));
                    return;
                }
                // The server message is shown for both success and failure.
                ToastUtils.showShortToast(VoteListActivity.this, bean.getErrmsg());
                if (bean.isSuccessful()) {
                    // Reloading rather than patching the item keeps counts and states in line with
                    // the server.
                    initDataM();
                }
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.vote_list_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "投票";
    }
}
