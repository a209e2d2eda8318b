/*
 * Admin list of posts waiting for review, built on MyBbsActivity with its own list endpoint and
 * layout. Each item gets a click that asks for confirmation. Confirming posts the item's id to
 * forum/review, and a successful reply reloads the list through the inherited refresh layout.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.ForumHotListBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的审核（管理员）：等待审核的帖子，点一条确认后通过（forum/review）；上面的“信件转发”打开信件审核
 */
public class BbsMyReviewActivity extends MyBbsActivity {

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // Clicks on tv_letter are throttled to one per 600 ms, so a double tap opens a single
        // letter screen.
        RxView.clicks(findViewById(R.id.tv_letter)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startActivity(new Intent(BbsMyReviewActivity.this, BBSLetterForwardedActivity.class));
            }
        });
    }

    @Override
    protected String listPath() {
        // Endpoint for this screen's list, used in place of the base class's.
        return "forum/review_list";
    }

    @Override
    protected void bindItem(BaseViewHolder helper, ForumHotListBean bean) {
        // super fills in the shared item content; this override only adds the review click on the
        // whole item view.
        super.bindItem(helper, bean);
        RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new XPopup.Builder(BbsMyReviewActivity.this)
                        .isDestroyOnDismiss(true)
                        .asConfirm("", "是否通过此帖子的审核？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                apiReview(bean);
                            }
                        }).show();
            }
        });
    }

    private void apiReview(ForumHotListBean bean) {
        loadingPopup.show();
        // Only the post id is sent. The reply's data list is parsed, but only errmsg and the
        // success flag are read.
        HashMap<Object, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        RxHtpp.INSTANCE.rxPost("forum/review", map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> t) {
                loadingPopup.dismiss();
                // The server message is shown whether or not the review succeeded.
                ToastUtils.showShort(t.getErrmsg());
                if (t.isSuccessful()) {
                    // autoRefresh triggers the layout's refresh, so the list is fetched again
                    // after a successful review.
                    smart_refresh_layout.autoRefresh();
                }
            }
        });
    }

    @Override
    public String barTitleM() {
        return "我的审核";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.bbs_my_review_activity;
    }
}
