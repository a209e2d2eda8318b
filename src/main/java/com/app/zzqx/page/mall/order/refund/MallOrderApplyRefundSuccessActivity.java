/*
 * A confirmation screen shown after a refund request has been accepted. Its only action is the
 * confirm button: a tap closes every other activity except MainActivity, which takes the user back
 * to the home screen. The title and layout come from the base class hooks at the bottom of the
 * class.
 */
package com.app.zzqx.page.mall.order.refund;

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

/**
 * 申请退款成功
 */
public class MallOrderApplyRefundSuccessActivity extends AppActivity {
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;


    /**
     * Only calls super; this screen reads no intent extras.
     */
    @Override
    public void initParameterM() {
        super.initParameterM();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        // Taps are throttled to one per 600 ms, so a fast double tap runs finishOtherActivities
        // only once.
        RxView.clicks(tv_confirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//600毫秒内只处理一次点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //所有页面回首页
                        ActivityUtils.finishOtherActivities(MainActivity.class);
                    }
                });





    }

    @Override
    public String barTitleM() {
        return "申请退款";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_apply_refund_success_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }
}
