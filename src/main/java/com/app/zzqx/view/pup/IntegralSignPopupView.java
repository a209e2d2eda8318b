/*
 * A centred popup that shows a points figure, passed in as text, and closes on its confirm button.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.widget.TextView;

import com.app.zzqx.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.concurrent.TimeUnit;

/**
 * 签到成功弹窗，显示获得的积分
 */
public class IntegralSignPopupView extends CenterPopupView {

    /**
     * Starts empty rather than null, so the label shows blank text if the setter is never called.
     */
    private String integralNum = "";

    public IntegralSignPopupView(Context context) {
        super(context);
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_integral)).setText(integralNum);
        // Taps are throttled: one dismiss per 600 ms window, and extra taps are dropped.
        RxView.clicks(findViewById(R.id.tv_confirm)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.integral_sign_popup_view;
    }
}
