package com.app.zzqx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.zzqx.page.mall.order.MallOrderPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTest {

    @Test
    public void payWithAlipayEndsUnpaid() {
        Activity home = start(MainActivity.class);
        login(home, "13800000002");
        Intent intent = new Intent();
        intent.putExtra("out_trade_no", "T17000000010007");
        intent.putExtra("total_price", "64.00");
        Activity pay = start(MallOrderPayActivity.class, intent);
        click(pay, R.id.tv_confirm);
        waitForShown("订单未支付");
        assertEquals(0, server.area(standin.OrdersApi.class).order(7).orderStatus);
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
