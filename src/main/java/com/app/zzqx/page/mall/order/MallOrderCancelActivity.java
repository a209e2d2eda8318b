/*
 * Shows the order-cancel result screen, whose confirm button closes every open activity that is
 * not a MainActivity, including this screen. Taps are throttled to the first one in each 600 ms
 * window, so the close call runs once per quick double tap.
 */
package com.app.zzqx.page.mall.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.MainActivity;
import com.app.zzqx.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MallOrderCancelActivity extends AppActivity {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    public void initParameterM() {
        super.initParameterM();
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        RxView.clicks(tv_confirm).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Finishes all activities except MainActivity instances, leaving the main
                        // screen on top.
                        ActivityUtils.finishOtherActivities(MainActivity.class);
                    }
                });
    }

    @Override
    public String barTitleM() {
        return "订单详情";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_cancel;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }
}
