/*
 * Shows a centred dialog with an icon, a message and optional cancel and confirm buttons, and
 * reports which button was tapped. showPopupView is the entry point. It builds a new instance,
 * copies its arguments into the fields and hands the instance to an XPopup builder. beforeShow
 * then reads those fields to fill the layout and wire the buttons. Each tap first asks the dialog
 * to close and then passes the button's code to the consumer, if there is one.
 */
package com.app.zzqx.view.pup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.app.zzqx.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 审核的提示框：图标、提示语，取消和确定按钮。确定回调 1，取消回调 0
 */
public class BBSReviewPopupView extends CenterPopupView {

    private int icon;
    private String message;
    private boolean isShowCancel;
    private boolean isShowConfirm;
    /**
     * Optional consumer; when it is null, a button only closes the dialog.
     */
    private Consumer<Integer> call;

    public BBSReviewPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * 显示提示框，callback 可为 null
     */
    public static void showPopupView(Activity activity, @DrawableRes int icon, String message,
                                     boolean isShowCancel, boolean isShowConfirm,
                                     Consumer<Integer> call, SimpleCallback callback) {
        BBSReviewPopupView popupView = new BBSReviewPopupView(activity);
        popupView.icon = icon;
        popupView.message = message;
        popupView.isShowCancel = isShowCancel;
        popupView.isShowConfirm = isShowConfirm;
        popupView.call = call;
        // With destroy-on-dismiss set, each instance serves a single showing, so every call builds
        // a new one.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .setPopupCallback(callback)
                .asCustom(popupView)
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bbs_review_popup_view;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        ImageView iv_icon = findViewById(R.id.iv_icon);
        TextView tv_message = findViewById(R.id.tv_message);
        View tv_cancel = findViewById(R.id.tv_cancel);
        View tv_confirm = findViewById(R.id.tv_confirm);
        iv_icon.setImageResource(icon);
        tv_message.setText(message);
        // A hidden button is GONE and takes no space. With both flags false, no button path
        // reaches the consumer.
        tv_cancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        tv_confirm.setVisibility(isShowConfirm ? View.VISIBLE : View.GONE);
        // throttleFirst lets the first tap through and drops further taps for 600 ms. Two taps 200
        // ms apart give one dismiss and one result.
        RxView.clicks(tv_cancel).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                // The consumer is optional, so it is checked before each use.
                if (call != null) {
                    call.accept(0);
                }
            }
        });
        RxView.clicks(tv_confirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                if (call != null) {
                    call.accept(1);
                }
            }
        });
    }
}
