/*
 * Shows a centered confirm-receipt prompt and reports the choice through an Integer callback: the
 * confirm button sends 1 and the close area sends 0. Both listeners are bound in beforeShow, and
 * each dismisses the dialog before calling back.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.view.View;

import com.app.zzqx.R;
import com.frank.ffmpeg.util.ScreenUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * function: 订单--确认收货提示弹框
 */
public class OrderConfirmReceiptPopupView extends CenterPopupView {
    /**
     * Called directly by both handlers, so it must be non-null before a tap.
     */
    Consumer<Integer> call;

    public OrderConfirmReceiptPopupView(Context context, Consumer<Integer> call) {
        super(context);
        this.call = call;
    }

    @Override
    protected int getMaxWidth() {
        // Width is capped at 90% of the screen width, truncated to an int.
        return (int) (0.9 * ScreenUtil.INSTANCE.getScreenWidth(getContext()));
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        View confirm = findViewById(R.id.tv_confirm);
        View close = findViewById(R.id.ll_close);
        // Only the first tap in each 600 ms window passes, so confirm cannot fire twice from a
        // double tap.
        RxView.clicks(confirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                call.accept(1);
            }
        });
        RxView.clicks(close).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                call.accept(0);
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.order_confirm_receipt_popup_view;
    }
}
