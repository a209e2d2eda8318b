/*
 * Pays for one order. It reads the order number and amount from the launching Intent and asks the
 * server which payment methods to show. The user ticks one of two mutually exclusive checkboxes,
 * and the server's payment data is then handed to PayUtil. When PayUtil calls back, or when a
 * WxPay event arrives on EventBus, the status endpoint is queried; a status of "2" posts
 * RefreshOrder, opens the success screen and finishes this one. The activity stays registered with
 * EventBus from onCreate to onDestroy, and loadingPopup is shown before each request path and
 * dismissed in each response callback.
 */
package com.app.zzqx.page.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.PayTypeBean;
import com.app.zzqx.bean.PayWxTypeBean;
import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.beanBus.WxPay;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.PayUtil;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.view.pup.OrderCancelPopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderPayActivity extends AppActivity {
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    //微信
    @BindView(R.id.ll_wxpay)
    LinearLayout ll_wxpay;
    //支付宝
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    //微信
    @BindView(R.id.cb_wxpay)
    CheckBox cb_wxpay;
    //支付宝
    @BindView(R.id.cb_alipay)
    CheckBox cb_alipay;
    //取消
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    //确定
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    //订单号码
    private String out_trade_no;
    //订单支付需要的钱
    private String total_price;

    @Override
    public void initParameterM() {
        // Both extras are read as plain strings and are null if the launcher did not supply them.
        // out_trade_no is later sent unchanged in both the pay request and the status request.
        super.initParameterM();
        //订单号码
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        //订单支付需要的钱
        total_price = getIntent().getStringExtra("total_price");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so eventBusMessage receives WxPay events only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // The amount is shown exactly as the Intent passed it, with no formatting.
        tv_total_price.setText(total_price);
        // Each click stream uses throttleFirst, so only the first click in any 600 ms window is
        // handled. A quick double tap on confirm therefore starts one payment request, not two.
        RxView.clicks(ll_wxpay)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {//微信
                        // Ticking one method unticks the other, keeping at most one box checked.
                        // apiOrderPay relies on this; if both were checked, alipay would win
                        // there.
                        cb_alipay.setChecked(false);
                        cb_wxpay.setChecked(true);
                    }
                });
        RxView.clicks(ll_alipay)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {//支付宝
                        cb_alipay.setChecked(true);
                        cb_wxpay.setChecked(false);
                    }
                });
        RxView.clicks(tv_confirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception { //确定
                        apiOrderPay();
                    }
                });

        RxView.clicks(tv_cancel)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception { //取消
                        // A new popup is built on every cancel click. The integer it reports is
                        // passed to this callback.
                        OrderCancelPopupView popupView = new OrderCancelPopupView(MallOrderPayActivity.this, new Consumer<Integer>() {
                            @Override
                            public void accept(Integer v) throws Exception {
                                switch (v) {
                                    case 1:
                                        break;
                                    case 2:
                                        break;
                                }
                            }
                        });
                        // The popup can be closed only through its own controls, since back
                        // presses and outside touches are ignored. It is destroyed on dismiss,
                        // matching the fresh instance built per click.
                        new XPopup.Builder(MallOrderPayActivity.this)
                                .isDestroyOnDismiss(true)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(popupView)
                                .show();
                    }
                });
    }


    @Override
    public void initDataM() {
        super.initDataM();
        // Payment methods are fetched once, when the screen's data initialises. Until the reply
        // arrives, both rows keep the visibility set in the layout.
        apiPayType();
    }

    /**
     * 获取可用的支付方式
     */
    private void apiPayType() {
        loadingPopup.show();
        // The payment-type endpoint is sent an empty parameter map.
        HashMap<Object, Object> map = new HashMap<>();

        RxHtpp.INSTANCE
                .rxPost("http://shop.example/index.php/api/pay/type", map, new HtppCallBack<PayTypeBean>() {
                    @Override
                    public BaseBean<PayTypeBean> onTransition(String result) {
                        // Parses the raw reply through a TypeToken, because the generic
                        // BaseBean<PayTypeBean> type cannot be passed as a plain class.
                        return GsonUtils.fromJson(result,
                                new TypeToken<BaseBean<PayTypeBean>>() {
                                }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<PayTypeBean> data) {
                        loadingPopup.dismiss();
                        // On success, each row's visibility follows its server flag, so a hidden
                        // method cannot be tapped. On failure, the server message is toasted and
                        // both rows stay as they were.
                        if (data.isSuccessfulShop()) {
                            if (data.getData().showWxPay()) {
                                ll_wxpay.setVisibility(View.VISIBLE);
                            } else {
                                ll_wxpay.setVisibility(View.GONE);
                            }
                            if (data.getData().showAlipay()) {
                                ll_alipay.setVisibility(View.VISIBLE);
                            } else {
                                ll_alipay.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 付款
     */
    private void apiOrderPay() {
        // Maps the checkboxes to a value: alipay checked gives "alipay", otherwise wxpay checked
        // gives "wechatpay". If neither is checked the value stays empty, and the method stops
        // with a toast before any popup or request.
        String pay_type = "";
        if (cb_alipay.isChecked()) {
            pay_type = "alipay";
        } else if (cb_wxpay.isChecked()) {
            pay_type = "wechatpay";
        }
        if (StringUtils.isEmpty(pay_type)) {
            ToastUtils.showShort("请选择支付方式。");
            return;
        }
        // Shown here; the response callback in alipayApi or wxpayApi dismisses it.
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);//订单号码
        map.put("pay_type", pay_type);//alipay 或 wechatpay
        map.put("app_type", "app");
        map.put("trade_type", "");

        // Repeats the checkbox test used for pay_type, so "alipay" requests go to alipayApi and
        // "wechatpay" requests go to wxpayApi. Both post to the same endpoint and differ only in
        // the bean type the reply is parsed into.
        if (cb_alipay.isChecked()) {
            alipayApi("http://shop.example/index.php/api/pay/pay", map);
        } else {
            wxpayApi("http://shop.example/index.php/api/pay/pay", map);
        }
    }

    /**
     * Alipay API
     */
    private void alipayApi(String api, HashMap<Object, Object> map) {
        RxHtpp.INSTANCE
                .rxPost(api, map, new HtppCallBack<PayTypeBean>() {
                    @Override
                    public BaseBean<PayTypeBean> onTransition(String result) {
                        return GsonUtils.fromJson(result,
                                new TypeToken<BaseBean<PayTypeBean>>() {
                                }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<PayTypeBean> data) {
                        loadingPopup.dismiss();
                        if (data.isSuccessfulShop()) {
                            PayUtil payUtil = new PayUtil();
                            // A new PayUtil is made for each payment, and the nested data string
                            // from the reply is passed to it unchanged.
                            String str = data.getData().getData();
                            payUtil.alipay(MallOrderPayActivity.this, str);
                            // The string PayUtil passes back is ignored. Only the server's status
                            // reply decides whether the order counts as paid.
                            payUtil.setPayCall(new Consumer<String>() {
                                @Override
                                public void accept(String data) throws Exception {
                                    apiPayStatus();
                                }
                            });
                        } else {
                            ToastUtils.showShort(data.getMessage());
                        }
                    }
                });
    }

    /**
     * WeChat API
     */
    private void wxpayApi(String api, HashMap<Object, Object> map) {
        RxHtpp.INSTANCE
                .rxPost(api, map, new HtppCallBack<PayWxTypeBean>() {
                    @Override
                    public BaseBean<PayWxTypeBean> onTransition(String result) {
                        return GsonUtils.fromJson(result,
                                new TypeToken<BaseBean<PayWxTypeBean>>() {
                                }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<PayWxTypeBean> data) {
                        loadingPopup.dismiss();
                        if (data.isSuccessfulShop()) {
                            PayUtil payUtil = new PayUtil();
                            // This branch parses the reply as PayWxTypeBean. A result can arrive
                            // through this callback or through a WxPay event in eventBusMessage,
                            // and both paths call apiPayStatus.
                            payUtil.wxpay(MallOrderPayActivity.this, data.getData().getData());
                            payUtil.setPayCall(new Consumer<String>() {
                                @Override
                                public void accept(String data) throws Exception {
                                    apiPayStatus();
                                }
                            });
                        } else {
                            ToastUtils.showShort(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取支付状态
     */
    private void apiPayStatus() {
        // Queries the status once per call, with no retry. The popup is dismissed again in onCall.
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);//订单号码

        RxHtpp.INSTANCE
                .rxPost("http://shop.example/index.php/api/pay/status", map, new HtppCallBack<PayTypeBean>() {
                    @Override
                    public BaseBean<PayTypeBean> onTransition(String result) {
                        return GsonUtils.fromJson(result,
                                new TypeToken<BaseBean<PayTypeBean>>() {
                                }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<PayTypeBean> data) {
                        loadingPopup.dismiss();
                        if (data.isSuccessfulShop()) {
                            // Only a pay_status of "2" leads on: RefreshOrder is posted to
                            // EventBus, the success screen is started, and this activity finishes.
                            // Any other status leaves the user here with no message, free to press
                            // confirm again.
                            if ("2".equals(data.getData().getPay_status())) {
                                EventBus.getDefault().post(new RefreshOrder());
                                Intent intent = new Intent(MallOrderPayActivity.this, MallOrderPaySuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtils.showShort(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "付款";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_pay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; without this, EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so apiPayStatus can show the popup and update views. Every
     * WxPay event, whatever it holds, triggers one status query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(WxPay event) {
        apiPayStatus();
    }
}
