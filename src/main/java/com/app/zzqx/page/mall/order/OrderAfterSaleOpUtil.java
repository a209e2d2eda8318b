/*
 * Drives the after-sale buttons of one refunded order item. The host passes in the ids and the
 * button views, and each view setter attaches a throttled click handler that uses whatever ids are
 * stored when the click happens. setOrder_status_action parses the server's action JSON;
 * bindViewClick then hides all four buttons and shows only those whose events appear among the
 * member actions. The logistics and platform buttons open their screens with order_goods_id and
 * site_id, while the cancel button asks for confirmation and posts a refund cancel.
 */
package com.app.zzqx.page.mall.order;

import android.content.Intent;
import android.view.View;

import com.app.zzqx.AppActivity;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.OrderActionBean;
import com.app.zzqx.bean.OrderStatusActionBean;
import com.app.zzqx.beanBus.RefreshOrderRefund;
import com.app.zzqx.page.mall.order.refund.MallOrderRefundFillingLogisticsActivity;
import com.app.zzqx.page.mall.order.refund.platform.MallOrderRefundPlatformApplyActivity;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单售后逻辑帮助类
 */
public class OrderAfterSaleOpUtil {

    //填写物流消息
    View m_fill_in_shipping_logistics = null;
    //取消申请
    View m_cancel = null;
    //修改申请
    View m_modify = null;
    //平台介入
    View m_platform_intervene = null;

    //退款状态id
    String refund_status = "";
    /**
     * Raw action JSON, parsed into orderStatusActionBean, which bindViewClick reads.
     */
    String order_status_action = "";
    String order_id = "";
    String order_goods_id = "";
    String order_no = "";

    String site_id = "";
    /**
     * Null until a non-empty action string is parsed; while it is null, bindViewClick leaves every
     * button hidden.
     */
    OrderStatusActionBean orderStatusActionBean = null;

    /**
     * Host screen, used to start activities, build the dialog and show its loadingPopup.
     */
    AppActivity activity = null;

    public OrderAfterSaleOpUtil(AppActivity activity) {
        this.activity = activity;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setM_fill_in_shipping_logistics(View m_fill_in_shipping_logistics) {
        this.m_fill_in_shipping_logistics = m_fill_in_shipping_logistics;
        // The handler reads order_goods_id and site_id at click time, so ids set after this call
        // are still used.
        RxView.clicks(m_fill_in_shipping_logistics).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(activity, MallOrderRefundFillingLogisticsActivity.class);
                intent.putExtra("order_goods_id", order_goods_id);
                intent.putExtra("site_id", site_id);
                activity.startActivity(intent);
            }
        });
    }

    public void setM_platform_intervene(View m_platform_intervene) {
        this.m_platform_intervene = m_platform_intervene;
        RxView.clicks(m_platform_intervene).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(activity, MallOrderRefundPlatformApplyActivity.class);
                intent.putExtra("order_goods_id", order_goods_id);
                intent.putExtra("site_id", site_id);
                activity.startActivity(intent);
            }
        });
    }

    public View getM_cancel() {
        return m_cancel;
    }

    public void setM_cancel(View m_cancel) {
        this.m_cancel = m_cancel;

        // A click first opens a confirm dialog that is destroyed on dismiss; only confirming sends
        // the cancel request.
        RxView.clicks(m_cancel).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new XPopup.Builder(activity).isDestroyOnDismiss(true)
                        .asConfirm("", "取消申请退款？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                apiOrderrefundCancel();
                            }
                        }).show();
            }
        });
    }

    public void setM_modify(View m_modify) {
        this.m_modify = m_modify;
        RxView.clicks(m_modify).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
    }

    public String getOrder_status_action() {
        return order_status_action;
    }

    public void setOrder_status_action(String order_status_action) {
        this.order_status_action = order_status_action;

        // An empty value skips parsing, so a bean parsed from an earlier value is kept.
        if (!StringUtils.isEmpty(this.order_status_action))
            orderStatusActionBean = GsonUtils.fromJson(this.order_status_action,
                    new TypeToken<OrderStatusActionBean>() {
                    }.getType());
    }

    /**
     * Call this after the views and the action string are set. It starts from all buttons hidden,
     * then shows one button per matching event.
     */
    public void bindViewClick() {
        hideAllView();

        KLog.i("mlzh", "this.orderStatusActionBean=========" + orderStatusActionBean);
        if (orderStatusActionBean == null) {
            return;
        }

        List<OrderActionBean> member_action = orderStatusActionBean.getMember_action();
        KLog.i("mlzh", "member_action=========" + member_action);
        if (member_action == null) {
            return;
        }

        for (int i = 0; i < member_action.size(); i++) {
            OrderActionBean orderActionBean = member_action.get(i);
            String event = orderActionBean.getEvent();
            // A null event becomes empty so the string switch does not throw. Unknown events show
            // nothing, and no event here reveals the modify or platform buttons.
            if (event == null)
                event = "";
            switch (event) {
                case "orderRefundCancel":
                    showView(m_cancel);
                    break;
                case "orderRefundDelivery":
                    showView(m_fill_in_shipping_logistics);
                    break;
            }
        }
    }

    public void hideAllView() {
        hideView(m_fill_in_shipping_logistics);
        hideView(m_cancel);
        hideView(m_modify);
        hideView(m_platform_intervene);
    }

    /**
     * Null views are ignored, so buttons the host never supplied are skipped.
     */
    public void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    public void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * 取消订单申请退款
     */
    private void apiOrderrefundCancel() {
        // Shows the host's loading popup, which onCall dismisses, and sends only order_goods_id.
        activity.loadingPopup.show();
        HashMap<Object, Object> params = new HashMap<>();
        params.put("order_goods_id", this.order_goods_id);

        RxHtpp.INSTANCE.rxPost("https://shop.example/index.php/api/orderrefund/cancel", params, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<String>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {
                activity.loadingPopup.dismiss();
                // The server message is shown on success and failure alike; only success posts
                // RefreshOrderRefund to refresh refund lists.
                ToastUtils.showShort(bean.getMessage());
                if (bean.isSuccessfulShop()) {
                    EventBus.getDefault().post(new RefreshOrderRefund());
                }
            }
        });
    }
}
