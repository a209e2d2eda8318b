package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.app.zzqx.page.mall.order.MallOrderPayActivity;
import com.app.zzqx.page.mall.order.MallOrderPaySuccessActivity;
import com.app.zzqx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.OrdersApi;

public class OrdersTest extends AppTest {

    @Test
    public void payEndsUnpaidUntilThePaymentIsMadeThenShowsSuccess() {
        Activity home = start(MainActivity.class);
        login(home, "13800000002");
        Intent intent = new Intent();
        intent.putExtra("out_trade_no", "T17000000010007");
        intent.putExtra("total_price", "64.00");
        AppActivity pay = (AppActivity) start(MallOrderPayActivity.class, intent);
        assertEquals("64.00", text(pay, R.id.tv_total_price));
        waitFor(() -> !pay.loadingPopup.isShow());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_alipay).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_wxpay).getVisibility());

        // Alipay: the SDK returns without paying, pay/status says unpaid.
        click(pay, R.id.tv_confirm);
        waitForShown("订单未支付");
        assertEquals(OrdersApi.UNPAID, orders().order(7).orderStatus);

        // WeChat: the parameters go to WeChat; its answer comes back through WXPayEntryActivity.
        click(pay, R.id.ll_wxpay);
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_wxpay)).isChecked());
        click(pay, R.id.tv_confirm);
        waitFor(() -> !pay.loadingPopup.isShow());
        orders().markPaid("T17000000010007", "wechatpay");
        PayResp resp = new PayResp();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.app.zzqx";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx88888888";
        args.bundle = bundle;
        MMessageActV2.send(pay, args);
        Intent fromWx = shadowOf(pay).getNextStartedActivity();
        fromWx.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = start(WXPayEntryActivity.class, fromWx);
        assertTrue(entry.isFinishing());
        waitFor(pay::isFinishing);
        assertEquals(MallOrderPaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(OrdersApi.TO_SEND, orders().order(7).orderStatus);
    }

    private OrdersApi orders() {
        return server.area(OrdersApi.class);
    }

    /** Waits for a toast with this text (blankj ToastUtils puts it in the toast's own view). */
    private void waitForShown(String text) {
        waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && toast.getView() != null && hasText(toast.getView(), text);
        });
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
