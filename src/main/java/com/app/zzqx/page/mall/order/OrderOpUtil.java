/*
 * Shows or hides the action buttons of one mall order and handles what happens when each is
 * tapped. The caller builds it with an AppActivity, sets the order data through the setters, and
 * attaches each button view with its setM_ setter, which subscribes a throttled click handler. It
 * then calls bindViewClick, which reads the parsed action beans and the status to decide which
 * buttons are visible. Taps open popups or activities, or post a request to the server; successful
 * receipt and cancel requests post RefreshOrder on EventBus. Repurchase adds the goods to the cart
 * one request at a time, tracked by cartIndex and isCart.
 */
package com.app.zzqx.page.mall.order;

import android.content.Intent;
import android.view.View;

import com.app.zzqx.AppActivity;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallOrderListBeanOrderGood;
import com.app.zzqx.bean.OrderActionBean;
import com.app.zzqx.bean.OrderStatusActionBean;
import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.page.mall.MallCartActivity;
import com.app.zzqx.page.mall.order.evaluation.MallOrderEvaluationAddActivity;
import com.app.zzqx.page.mall.order.refund.MallOrderApplyRefundActivity;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.view.pup.OrderCancelPopupView;
import com.app.zzqx.view.pup.OrderConfirmReceiptPopupView;
import com.app.zzqx.view.pup.OrderRefundGoodsChoosePopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单的按钮管理工具类
 */
public class OrderOpUtil {

    //申请评价
    View m_evaluate = null;
    //取消订单
    View m_cancel = null;
    //申请退款
    View m_apply_refund = null;
    //支付订单
    View m_pay = null;
    //确认收货
    View m_confirm_receipt = null;
    //再次购买
    View m_repurchase = null;
    //查看物流
    View m_check_logistics = null;

    /**
     * Starts as "-1", which bindViewClick treats as a closed order, so the repurchase button shows
     * if the status is never set.
     */
    String order_status = "-1";
    /**
     * Raw JSON strings; setOrder_status_action and setRefund_status_action parse them into the two
     * beans below, which are what bindViewClick actually reads.
     */
    String order_status_action = "";
    String refund_status_action = "";
    String order_id = "";
    String order_no = "";
    String evaluate_status = "";
    String total_price = "";
    /**
     * Only replaced when a non-empty string is parsed, so setting an empty or null string keeps
     * the bean parsed earlier.
     */
    OrderStatusActionBean orderStatusActionBean = null;
    OrderStatusActionBean orderRefundStatusActionBean = null;
    /**
     * Shared by the evaluate, refund and repurchase handlers; those handlers read this field when
     * tapped, so a later setter call changes what they use.
     */
    List<MallOrderListBeanOrderGood> order_goods = null;

    /**
     * Supplies the context for popups and intents, startActivity, and the loadingPopup shown
     * during requests.
     */
    AppActivity activity = null;

    public OrderOpUtil(AppActivity activity) {
        this.activity = activity;
    }

    public List<MallOrderListBeanOrderGood> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<MallOrderListBeanOrderGood> order_goods) {
        this.order_goods = order_goods;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setEvaluate_status(String evaluate_status) {
        this.evaluate_status = evaluate_status;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public View getM_evaluate() {
        return m_evaluate;
    }

    public void setM_evaluate(View m_evaluate) {
        this.m_evaluate = m_evaluate;
        // throttleFirst lets the first tap in each 600 ms window through and drops the rest, so a
        // double tap opens one screen. This applies to every button setter here. Each setter
        // subscribes once per call.
        RxView.clicks(m_evaluate).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //申请评价
                Intent intent = new Intent(activity, MallOrderEvaluationAddActivity.class);
                // The goods list goes to the evaluation screen as JSON under "infoJson", next to
                // the order id and number.
                intent.putExtra("order_id", order_id);
                intent.putExtra("order_no", order_no);
                intent.putExtra("infoJson", GsonUtils.toJson(order_goods));
                activity.startActivity(intent);
            }
        });
    }

    public View getM_cancel() {
        return m_cancel;
    }

    public void setM_cancel(View m_cancel) {
        this.m_cancel = m_cancel;
        RxView.clicks(m_cancel).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //取消订单

                OrderCancelPopupView view = new OrderCancelPopupView(activity, new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The cancel popup reports its choice as an Integer; only 1 sends the
                        // close request, and any other value just lets the popup go.
                        if (1 == integer) {
                            apiOrderClose();
                        }
                    }
                });
                // isDestroyOnDismiss(true) discards the popup when it closes, so each tap builds a
                // fresh one.
                new XPopup.Builder(activity)
                        .isDestroyOnDismiss(true)
                        .autoFocusEditText(false)
                        .asCustom(view)
                        .show();
            }
        });
    }

    public View getM_apply_refund() {
        return m_apply_refund;
    }

    /**
     * Replaces any goods list set earlier. It also derives the order-level refund action from the
     * goods.
     */
    public void setM_apply_refund(View m_apply_refund, List<MallOrderListBeanOrderGood> order_goods) {
        this.m_apply_refund = m_apply_refund;
        this.order_goods = order_goods;

        // Takes the refund action JSON of the first good that contains "orderRefundApply". For
        // example, with goods whose actions are empty, "orderRefundApply…", "orderRefundApply…",
        // the second good's string is parsed. If no good matches, the refund bean keeps its old
        // value, which is null at first, and bindViewClick shows no refund button.
        if (this.order_goods != null) {
            for (int i = 0; i < this.order_goods.size(); i++) {
                String refund_status_action = this.order_goods.get(i).getRefund_status_action();
                if (refund_status_action != null && refund_status_action.contains("orderRefundApply")) {
                    setRefund_status_action(refund_status_action);
                    break;
                }
            }
        }
        // Collects every refundable good at tap time. With two or more, a chooser popup lists
        // them. With exactly one, the refund screen opens directly for that good. With none, a
        // toast says there is nothing to refund. For example, three goods with two refundable show
        // the chooser with those two.
        RxView.clicks(m_apply_refund).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //申请退款
                List<MallOrderListBeanOrderGood> list = new ArrayList<>();
                for (int i = 0; i < order_goods.size(); i++) {
                    String refund_status_action = order_goods.get(i).getRefund_status_action();
                    if (refund_status_action != null && refund_status_action.contains("orderRefundApply")) {
                        list.add(order_goods.get(i));
                    }
                }
                if (list.size() > 1) {
                    OrderRefundGoodsChoosePopupView view = new OrderRefundGoodsChoosePopupView(m_apply_refund.getContext());
                    view.setOrder_goods(list);
                    // The order status is passed along so the refund screens receive the same
                    // status that bindViewClick used.
                    view.setOrder_status(order_status);
                    new XPopup.Builder(m_apply_refund.getContext())
                            .isDestroyOnDismiss(true)
                            .autoFocusEditText(false)
                            .asCustom(view)
                            .show();
                } else if (list.size() == 1) {
                    //直接申请退款

                    Intent intent = new Intent(activity, MallOrderApplyRefundActivity.class);
                    intent.putExtra("info", list.get(0));
                    intent.putExtra("order_status", order_status);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showShort("没有可退的商品。");
                }
            }
        });
    }

    public View getM_pay() {
        return m_pay;
    }

    /**
     * There is no confirmation step: a tap goes straight to apiOrderPay.
     */
    public void setM_pay(View m_pay) {
        this.m_pay = m_pay;
        RxView.clicks(m_pay).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //立即支付
                apiOrderPay();
            }
        });
    }

    public View getM_confirm_receipt() {
        return m_confirm_receipt;
    }

    public void setM_confirm_receipt(View m_confirm_receipt) {
        this.m_confirm_receipt = m_confirm_receipt;
        // The receipt request is only sent from onConfirm. Dismissing the dialog sends nothing.
        RxView.clicks(m_confirm_receipt).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //确认收货
                new XPopup.Builder(activity)
                        .isDestroyOnDismiss(true)
                        .asConfirm("", "确认收货？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                apiOrderTakedelivery();
                            }
                        })
                        .show();
            }
        });
    }

    public View getM_repurchase() {
        return m_repurchase;
    }

    public void setM_repurchase(View m_repurchase) {
        this.m_repurchase = m_repurchase;
        RxView.clicks(m_repurchase).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //再次购买
                cartIndex = 0;
                isCart = false;
                // Both progress fields are reset just above, so every tap starts from the first
                // good. Without the reset, cartIndex would still equal the list size from the last
                // run, and apiCartAdd would jump straight to its finishing branch.
                apiCartAdd();
            }
        });
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_action() {
        return order_status_action;
    }

    /**
     * Must be called before bindViewClick, since only the parsed bean is consulted there. An empty
     * or null string skips parsing.
     */
    public void setOrder_status_action(String order_status_action) {
        this.order_status_action = order_status_action;
        if (!StringUtils.isEmpty(this.order_status_action)) {
            orderStatusActionBean = GsonUtils.fromJson(this.order_status_action
                    , new TypeToken<OrderStatusActionBean>() {
                    }.getType());
        }
    }

    /**
     * Called by setM_apply_refund with the first matching good's JSON. It parses into the same
     * bean type as the order action.
     */
    public void setRefund_status_action(String refund_status_action) {
        this.refund_status_action = refund_status_action;
        if (!StringUtils.isEmpty(refund_status_action)) {
            orderRefundStatusActionBean = GsonUtils.fromJson(this.refund_status_action
                    , new TypeToken<OrderStatusActionBean>() {
                    }.getType());
        }
    }

    public View getM_check_logistics() {
        return m_check_logistics;
    }

    public void setM_check_logistics(View m_check_logistics) {
        this.m_check_logistics = m_check_logistics;
        RxView.clicks(m_check_logistics).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //查看物流
            }
        });
    }

    //开始控制按钮显示状态
    public void bindViewClick() {
        // Hiding everything first matters because the steps below only ever show views. Without
        // it, buttons from a previous binding would stay visible when the same views are bound to
        // another order's data. Visibility comes from three sources in turn: member actions,
        // refund events and the order status.
        hideAllView();

        if (orderStatusActionBean != null) {
            // Each member action name maps to an index, then the index maps to a view. Several
            // actions can each show their own button.
            List<OrderActionBean> member_action = orderStatusActionBean.getMember_action();
            if (member_action != null) {
                for (int i = 0; i < member_action.size(); i++) {
                    String action = member_action.get(i).getAction();
                    // An action not listed below leaves buttonIndex at -1 and shows no button.
                    int buttonIndex = -1;
                    switch (action) {
                        case "orderClose"://正常关闭
                            buttonIndex = 0;
                            break;
                        case "orderPay"://支付订单
                            buttonIndex = 1;
                            break;
                        case "memberTakeDelivery"://确认收货
                            buttonIndex = 2;
                            break;
                        case "trace"://物流查询
                            buttonIndex = 3;
                            break;
                    }
                    // Showing a view that was never attached is harmless, because showView skips
                    // null.
                    switch (buttonIndex) {
                        case 0:
                            showView(m_cancel);
                            break;
                        case 1:
                            showView(m_pay);
                            break;
                        case 2:
                            showView(m_confirm_receipt);
                            break;
                        case 3:
                            showView(m_check_logistics);
                            break;
                    }
                }
            }
        }

        if (orderRefundStatusActionBean != null) {
            // Unlike the block above, refund entries are matched on their event field, not their
            // action field.
            List<OrderActionBean> member_action = orderRefundStatusActionBean.getMember_action();
            if (member_action != null) {
                for (int i = 0; i < member_action.size(); i++) {
                    String event = member_action.get(i).getEvent();
                    switch (event) {
                        case "orderRefundApply"://申请退款
                            showView(m_apply_refund);
                            break;
                    }
                }
            }
        }

        // Status "-1" shows only repurchase. Status "10" shows repurchase, and also evaluate
        // unless evaluate_status is "1". For example, "10" with evaluate_status "0" shows both
        // buttons, and "10" with "1" shows repurchase alone. Any other status adds nothing here.
        switch (order_status) {
            case "-1"://已关闭
                showView(m_repurchase);
                break;
            case "10":
                showView(m_repurchase);
                if (!"1".equals(evaluate_status)) {
                    showView(m_evaluate);
                }
                break;
        }
    }

    /**
     * Covers all seven buttons. Unattached ones are skipped by hideView.
     */
    public void hideAllView() {
        hideView(m_evaluate);
        hideView(m_cancel);
        hideView(m_apply_refund);
        hideView(m_pay);
        hideView(m_confirm_receipt);
        hideView(m_repurchase);
        hideView(m_check_logistics);
    }

    public void hideView(View view) {
        if (view != null) {
            // GONE also frees the button's layout space, so the visible buttons close up.
            view.setVisibility(View.GONE);
        }
    }

    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Index of the next good to add; it advances only after the server accepts the previous add.
     */
    private int cartIndex = 0;//当前加入进度
    /**
     * Becomes true after at least one good was added. The finishing branch needs it to open the
     * cart.
     */
    private boolean isCart = false;//表征是否需要进入购物车

    /**
     * Sends the goods to the cart strictly one after another: each successful reply increments
     * cartIndex and calls this method again. With two goods, it adds good 0, then good 1.
     * cartIndex then reaches 2, the loading popup closes, and the cart opens. A rejected add stops
     * the chain with a toast, so later goods are not sent and the cart does not open. With an
     * empty list, no request is sent and the cart is not opened.
     */
    private void apiCartAdd() {
        if (order_goods == null) {
            return;
        }
        if (cartIndex < order_goods.size()) {
            // Shown again for every good; it is only dismissed at the end or on a failure.
            activity.loadingPopup.show();
            MallOrderListBeanOrderGood orderGood = order_goods.get(cartIndex);
            HashMap<Object, Object> map = new HashMap<>();
            // Each cart entry is built from the good's site, SKU and quantity.
            map.put("site_id", orderGood.getSite_id());
            map.put("sku_id", orderGood.getSku_id());
            map.put("num", orderGood.getNum());
            RxHtpp.INSTANCE.rxPost("https://mall.example/index.php/api/cart/add", map, new HtppCallBack<String>() {
                @Override
                public BaseBean<String> onTransition(String s) {
                    // Turns the raw response text into a BaseBean<String>, which onCall checks
                    // with isSuccessfulShop. The other three requests here parse their replies the
                    // same way.
                    return GsonUtils.fromJson(s
                            , new TypeToken<BaseBean<String>>() {
                            }.getType());
                }

                @Override
                public void onCall(BaseBean<String> bean) {
                    if (bean.isSuccessfulShop()) {
                        cartIndex++;
                        isCart = true;
                        apiCartAdd();
                    } else {
                        activity.loadingPopup.dismiss();
                        ToastUtils.showShort(bean.getMessage());
                    }
                }
            });
        } else {
            activity.loadingPopup.dismiss();
            if (isCart) {
                // Joins the SKU ids with commas and no leading separator, for example "12,34", so
                // the cart screen receives every good from the order.
                StringBuffer sku_id = new StringBuffer();
                for (int i = 0; i < order_goods.size(); i++) {
                    MallOrderListBeanOrderGood orderGood = order_goods.get(i);
                    if (sku_id.length() > 0) {
                        sku_id.append(",");
                    }
                    sku_id.append(orderGood.getSku_id());
                }
                //再次购买功能
                Intent intent = new Intent(activity, MallCartActivity.class);
                intent.putExtra("sku_id", sku_id.toString());
                activity.startActivity(intent);
            }
        }
    }

    //收货
    private void apiOrderTakedelivery() {
        // Posts the order id. On success, RefreshOrder lets listening order lists reload. A popup
        // then offers to evaluate, and choice 1 opens the evaluation screen with the same extras
        // as the evaluate button. On failure, only the server message is shown.
        activity.loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        RxHtpp.INSTANCE.rxPost("https://mall.example/index.php/api/order/takeDelivery", map, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String s) {
                return GsonUtils.fromJson(s
                        , new TypeToken<BaseBean<String>>() {
                        }.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {
                activity.loadingPopup.dismiss();
                if (bean.isSuccessfulShop()) {
                    EventBus.getDefault().post(new RefreshOrder());
                    OrderConfirmReceiptPopupView view = new OrderConfirmReceiptPopupView(activity, new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer == 1) {
                                //申请评价
                                Intent intent = new Intent(activity, MallOrderEvaluationAddActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("order_no", order_no);
                                intent.putExtra("infoJson", GsonUtils.toJson(order_goods));
                                activity.startActivity(intent);
                            }
                        }
                    });
                    new XPopup.Builder(activity)
                            .isDestroyOnDismiss(true)
                            .autoFocusEditText(false)
                            .asCustom(view)
                            .show();
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    //订单取消
    private void apiOrderClose() {
        // Posts the order id to close the order. The server message is shown whatever the outcome.
        // On success, the cancel screen opens and RefreshOrder is posted so order lists reload.
        activity.loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        RxHtpp.INSTANCE.rxPost("https://mall.example/index.php/api/order/close", map, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String s) {
                return GsonUtils.fromJson(s
                        , new TypeToken<BaseBean<String>>() {
                        }.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {
                activity.loadingPopup.dismiss();
                ToastUtils.showShort(bean.getMessage());
                if (bean.isSuccessfulShop()) {
                    Intent intent = new Intent(activity, MallOrderCancelActivity.class);
                    activity.startActivity(intent);
                    EventBus.getDefault().post(new RefreshOrder());
                }
            }
        });
    }

    //确认支付
    private void apiOrderPay() {
        activity.loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        // The key is "order_ids" but it carries the single id of this order.
        map.put("order_ids", order_id);
        RxHtpp.INSTANCE.rxPost("https://mall.example/index.php/api/order/pay", map, new HtppCallBack<String>() {

            @Override
            public BaseBean<String> onTransition(String s) {
                return GsonUtils.fromJson(s
                        , new TypeToken<BaseBean<String>>() {
                        }.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {
                activity.loadingPopup.dismiss();
                // On success, the reply's data becomes "out_trade_no" for the payment screen,
                // together with total_price. total_price is an empty string unless setTotal_price
                // was called.
                if (bean.isSuccessfulShop()) {
                    Intent intent = new Intent(activity, MallOrderPayActivity.class);
                    intent.putExtra("out_trade_no", bean.getData());
                    intent.putExtra("total_price", total_price);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

}
