/*
 * Shows a centered prompt for cancelling an order and reports the choice through an Integer
 * callback. The confirm button sends 1, while the close area and the cancel button both send 0.
 * Listeners are bound in beforeShow, and every path dismisses the dialog before invoking the
 * callback.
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
 * function: 订单--取消订单提示弹框
 */
public class OrderCancelPopupView extends CenterPopupView {
    /**
     * Called directly by every handler, so it must be non-null before any button is tapped.
     */
    Consumer<Integer> call;

    public OrderCancelPopupView(Context context, Consumer<Integer> call) {
        super(context);
        this.call = call;
    }

    @Override
    protected int getMaxWidth() {
        // Caps width at 90% of the screen, truncated to an int; e.g. 1080 px gives 972.
        return (int) (0.9 * ScreenUtil.INSTANCE.getScreenWidth(getContext()));
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        View confirm = findViewById(R.id.tv_confirm);
        View close = findViewById(R.id.ll_close);
        View cancel = findViewById(R.id.tv_cancel);
        // throttleFirst passes only the first tap in each 600 ms window, so a double tap reports
        // once.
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
        RxView.clicks(cancel).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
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
        return R.layout.order_cancel_popup_view;
    }
}
