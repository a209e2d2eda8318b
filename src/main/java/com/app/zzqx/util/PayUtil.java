/*
 * Starts Alipay and WeChat payments and notifies the app when the Alipay flow returns. `alipay`
 * runs the blocking SDK call on a new thread and hands the result to `mHandler`. The handler posts
 * a `RefreshOrder` event and then calls the consumer given to `setPayCall`. Call `setPayCall`
 * before paying, or no callback runs. `apiOrderPay` posts an order-payment request while a loading
 * popup is shown.
 */
package com.app.zzqx.util;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.app.zzqx.AppActivity;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallOrderListBeanList;
import com.app.zzqx.bean.PayWxTypeBean;
import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.wxapi.WXUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 方便【支付】功能管理 商城模块 存在的可能
 */
public class PayUtil {

    /**
     * The `msg.what` value that marks an Alipay result in `mHandler`.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The Handler binds to the Looper of the thread that constructs this PayUtil, so
     * `handleMessage` runs there. That thread therefore needs a Looper, such as the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            KLog.i("mlzh", "AlipayUtil====" + msg);
            switch (msg.what) {
                // The result map in `msg.obj` is not read here, so the refresh and `payCall`
                // happen for every result the SDK returns.
                case SDK_PAY_FLAG: {
                    //刷新订单列表
                    RxBus.getDefault().post(new RefreshOrder());

                    if (payCall != null) {
                        // `Consumer.accept` declares `Exception`, so a failing callback is only
                        // printed and does not stop message handling.
                        try {
                            payCall.accept("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                }
            }
            // Returning false lets Handler fall through to its own `handleMessage`, which does
            // nothing by default.
            return false;
        }
    });

    private Consumer<String> payCall;

    public void setPayCall(Consumer<String> payCall) {
        this.payCall = payCall;
    }

    public void alipay(AppActivity appActivity, String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //支付宝支付的数据
                PayTask alipay = new PayTask(appActivity);
                // `payV2` blocks until the user finishes or leaves the payment screen, which is
                // why this runs on `payThread`.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Moves the result back to the handler's thread, where `payCall` and the RxBus
                // post run.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Delegates directly to `WXUtils.payReq` with the server-issued parameters; no callback is
     * wired here.
     */
    public void wxpay(AppActivity appActivity, PayWxTypeBean.DataBean dataBean) {
        WXUtils.INSTANCE.payReq(dataBean);
    }

    private void apiOrderPay(AppActivity appActivity, String out_trade_no, String pay_type,
                             Consumer<String> callback) {
        // The popup stays visible until `onCall` dismisses it.
        appActivity.loadingPopup.show();
        HashMap<Object, Object> parameters = new HashMap<>();
        parameters.put("out_trade_no", out_trade_no);
        parameters.put("pay_type", pay_type);
        parameters.put("app_type", "Adnroid");

        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/order/pay", parameters,
                new HtppCallBack<MallOrderListBeanList>() {
                    @Override
                    public BaseBean<MallOrderListBeanList> onTransition(String callJson) {
                        // The anonymous `TypeToken` keeps the generic argument
                        // `MallOrderListBeanList`, which plain `BaseBean.class` would lose.
                        return GsonUtils.fromJson(callJson,
                                new TypeToken<BaseBean<MallOrderListBeanList>>() {
                                }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<MallOrderListBeanList> callInfo) {
                        appActivity.loadingPopup.dismiss();
                    }
                });

    }
}
