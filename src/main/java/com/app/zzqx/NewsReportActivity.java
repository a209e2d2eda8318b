/*
 * Screen for reporting an article or post. The user picks at most one reason from ten
 * row-and-radio-button pairs, types a description, and confirms. Each row's throttled click stream
 * toggles its button and keeps the checked one in rb_selected, which apiArticleTipOff later sends
 * as the problem text. The intent extras read in initParameterM decide whether the report targets
 * a news id (type 1) or a post id (type 3). On success it opens NewsReportSuccessfulActivity and
 * closes itself; otherwise it toasts the server's error message.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.bean.ArticleGetLiveBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 举报文章界面
 */
public class NewsReportActivity extends AppActivity {
    @BindView(R.id.rl_1)
    View rl_1;
    @BindView(R.id.rb_1)
    RadioButton rb_1;

    @BindView(R.id.rl_2)
    View rl_2;
    @BindView(R.id.rb_2)
    RadioButton rb_2;

    @BindView(R.id.rl_3)
    View rl_3;
    @BindView(R.id.rb_3)
    RadioButton rb_3;

    @BindView(R.id.rl_4)
    View rl_4;
    @BindView(R.id.rb_4)
    RadioButton rb_4;

    @BindView(R.id.rl_5)
    View rl_5;
    @BindView(R.id.rb_5)
    RadioButton rb_5;

    @BindView(R.id.rl_6)
    View rl_6;
    @BindView(R.id.rb_6)
    RadioButton rb_6;

    @BindView(R.id.rl_7)
    View rl_7;
    @BindView(R.id.rb_7)
    RadioButton rb_7;

    @BindView(R.id.rl_8)
    View rl_8;
    @BindView(R.id.rb_8)
    RadioButton rb_8;

    @BindView(R.id.rl_9)
    View rl_9;
    @BindView(R.id.rb_9)
    RadioButton rb_9;

    @BindView(R.id.rl_10)
    View rl_10;
    @BindView(R.id.rb_10)
    RadioButton rb_10;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * The single checked radio button, or null when none is; the row handlers keep this in step so
     * at most one of the ten is checked at a time.
     */
    RadioButton rb_selected;

    /**
     * A missing "newsId" extra is read as 0, and any value not above 0 sends posts_id with type 3
     * instead of newsId with type 1.
     */
    private long newsId = -1;
    private String posts_id = "-1";

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "举报";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.news_report_activity;
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        newsId = getIntent().getLongExtra("newsId", 0);
        posts_id = getIntent().getStringExtra("posts_id");
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        setRbCheckedChangeListener(rl_1, rb_1);
        setRbCheckedChangeListener(rl_2, rb_2);
        setRbCheckedChangeListener(rl_3, rb_3);
        setRbCheckedChangeListener(rl_4, rb_4);
        setRbCheckedChangeListener(rl_5, rb_5);
        setRbCheckedChangeListener(rl_6, rb_6);
        setRbCheckedChangeListener(rl_7, rb_7);
        setRbCheckedChangeListener(rl_8, rb_8);
        setRbCheckedChangeListener(rl_9, rb_9);
        setRbCheckedChangeListener(rl_10, rb_10);

        // Taps on confirm that come less than 600 ms after an accepted tap are dropped, so a quick
        // double tap sends one report.
        RxView.clicks(tv_confirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//在一定时间内不响应连续的点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        apiArticleTipOff();
                    }
                });
    }

    /**
     * Makes the whole row the touch target. The radio button itself is set unclickable so its
     * state changes only through this handler. The 600 ms throttle stops a fast double tap from
     * checking and then at once unchecking it.
     */
    private void setRbCheckedChangeListener(View rl, RadioButton rb) {
        rb.setClickable(false);
        RxView.clicks(rl)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//在一定时间内不响应连续的点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Tapping the checked row clears the selection. Tapping another row first
                        // unchecks the previous one, which gives single-choice behaviour without
                        // relying on the buttons' own click handling.
                        if (rb.isChecked()) {
                            rb_selected = null;
                            rb.setChecked(false);
                        } else {
                            // Must run before rb_selected is reassigned; otherwise the old
                            // reference is lost and its button stays checked.
                            rbSelectedCheckedChange(false);
                            rb_selected = rb;
                            rb.setChecked(true);
                        }
                    }
                });
    }

    /**
     * Applies the given state to the current selection only; a null selection is ignored, so the
     * first pick has nothing to uncheck.
     */
    private void rbSelectedCheckedChange(boolean isChecked) {
        if (rb_selected != null) rb_selected.setChecked(isChecked);
    }

    /**
     * Both checks return early with a toast before the keyboard is hidden or the loading popup is
     * shown, so invalid input starts neither a request nor a spinner.
     */
    public void apiArticleTipOff() {
        if (rb_selected == null) {
            ToastUtils.showShortToast(NewsReportActivity.this, "请选择反馈内容问题");
            return;
        }
        if (StringUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.showShortToast(NewsReportActivity.this, "请填写你的建议");
            return;
        }

        KeyboardUtils.hideSoftInput(this);
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        // The chosen button's label text, not an index, is sent as the problem, so changing the
        // layout strings changes what the server receives.
        map.put("problem", rb_selected.getText().toString());
        map.put("reason", et_content.getText().toString());
        // Example: newsId 42 sends reason_id 42 with type 1, while newsId 0 with posts_id "7"
        // sends reason_id "7" with type 3.
        if (newsId > 0) {
            map.put("reason_id", newsId);
            map.put("type", 1);
        } else {
            map.put("reason_id", posts_id);
            map.put("type", 3);
        }
        RxHtpp.INSTANCE.rxPost("article/tip_off", map, new HtppCallBack<List<ArticleGetLiveBean>>() {
            @Override
            public BaseBean<List<ArticleGetLiveBean>> onTransition(String body) {
                return GsonUtils.fromJson(body, new TypeToken<BaseBean<List<ArticleGetLiveBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<ArticleGetLiveBean>> bean) {
                // Dismissed before branching so the popup closes on both success and a server-side
                // error.
                loadingPopup.dismiss();
                if (bean.isSuccessful()) {
                    Intent intent = new Intent(NewsReportActivity.this, NewsReportSuccessfulActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showShortToast(NewsReportActivity.this, bean.getErrmsg());
                }
            }
        });
    }
}
