/*
 * Shows a centered report dialog where the user toggles any of nine text options and types a
 * reason, then hands both to a callback. doAfterShow binds throttled click listeners to the
 * options, the close icon and the confirm button. Option taps add or remove their label in
 * problemList and recolor the text. confirm reads that map together with the et_content field, and
 * the callback passed to the constructor or setOnClick receives a map with "problem" and "reason"
 * only after both checks pass.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zzqx.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * function: 举报弹框
 */
public class NewsReportPopupView extends CenterPopupView {
    /**
     * Receives the report map when confirm succeeds; confirm calls it directly, so it must be
     * non-null by then.
     */
    private Consumer<HashMap<Object, Object>> onClick;
    /**
     * Selected option labels, each stored as both key and value; the presence of a key is what
     * marks an option as selected.
     */
    private HashMap<String, String> problemList;

    public NewsReportPopupView(Context context, Consumer<HashMap<Object, Object>> onClick) {
        super(context);
        this.onClick = onClick;
        problemList = new HashMap<>();
    }

    public void setOnClick(Consumer<HashMap<Object, Object>> onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tv1 = findViewById(R.id.tv_1);
        TextView tv2 = findViewById(R.id.tv_2);
        TextView tv3 = findViewById(R.id.tv_3);
        TextView tv4 = findViewById(R.id.tv_4);
        TextView tv5 = findViewById(R.id.tv_5);
        TextView tv6 = findViewById(R.id.tv_6);
        TextView tv7 = findViewById(R.id.tv_7);
        TextView tv8 = findViewById(R.id.tv_8);
        TextView tv9 = findViewById(R.id.tv_9);
        TextView confirm = findViewById(R.id.tv_confirm);
        //设置问题选项点击
        tvClicks(tv1);
        tvClicks(tv2);
        tvClicks(tv3);
        tvClicks(tv4);
        tvClicks(tv5);
        tvClicks(tv6);
        tvClicks(tv7);
        tvClicks(tv8);
        tvClicks(tv9);

        // throttleFirst lets only the first tap in each 600 ms window through, so a quick double
        // tap closes or confirms once.
        RxView.clicks(ivClose).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        RxView.clicks(confirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                confirm();
            }
        });
    }

    /**
     * Checks run in order, selection first and then reason, each showing a toast and returning on
     * failure; an empty reason text fails the second check.
     */
    private void confirm() {
        TextView etContent = findViewById(R.id.et_content);
        if (problemList.isEmpty()) {
            ToastUtils.showShortToast(getContext(), "请选择反馈内容问题");
            return;
        }
        if (StringUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showShortToast(getContext(), "请填写举报理由");
            return;
        }
        // Joins the selected labels with commas in HashMap iteration order, which need not match
        // tap order; e.g. two selections A and B give "A,B" or "B,A".
        StringBuffer problem = new StringBuffer();
        for (String s : problemList.keySet()) {
            if (problem.length() != 0) {
                problem.append(",");
            }
            // Any label containing 赌博 or 诈骗 is sent as just that word; other labels pass through
            // unchanged.
            if (s.contains("赌博")) {
                problem.append("赌博");
            } else if (s.contains("诈骗")) {
                problem.append("诈骗");
            } else {
                problem.append(s);
            }
        }
        KeyboardUtils.hideSoftInput(this);
        HashMap<Object, Object> map = new HashMap<>();
        map.put("problem", problem.toString());
        map.put("reason", etContent.getText().toString());
        // The dialog is dismissed before the callback runs; an exception thrown by the callback is
        // printed and swallowed, so it never reaches the click stream.
        dismiss();
        try {
            onClick.accept(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles one option: a tap adds its current text to problemList and switches it to the
     * highlight color, a second tap removes it and restores the default color.
     */
    private void tvClicks(TextView tv) {
        RxView.clicks(tv).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String content = tv.getText().toString();
                if (problemList.get(content) != null) {
                    problemList.remove(content);
                    tv.setTextColor(Color.parseColor("#ff333333"));
                } else {
                    problemList.put(content, content);
                    tv.setTextColor(Color.parseColor("#ffDF1A00"));
                }
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxWidth() {
        // Uses the configured maxWidth when set, otherwise 95% of the app width; e.g. 1080 px
        // gives 1026.
        return popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.95f) : popupInfo.maxWidth;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.news_report_pup;
    }
}
