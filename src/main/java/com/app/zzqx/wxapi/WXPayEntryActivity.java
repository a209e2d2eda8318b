/*
 * Receives the result WeChat sends back after a payment and turns it into an app event. Both
 * onCreate and onNewIntent pass the incoming intent to the SDK, which calls back onResp. onResp
 * posts a WxPay event only for payment responses, whatever their outcome, and closes the activity
 * in every case.
 */
package com.app.zzqx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.zzqx.beanBus.WxPay;
import com.app.zzqx.util.Utils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的结果由微信打开这里，通知付款页去查支付状态
 */
public class WXPayEntryActivity extends Activity implements com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Utils.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later calls to getIntent return the newest result and not
        // the first one.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, Utils.APP_ID).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WxPay());
        }
        // Finishing for every response type keeps this screen from staying open over the app.
        finish();
    }
}
