/*
 * Shows the details of one refund or return entry, found by the "order_goods_id" extra read from
 * the starting intent. Pulling to refresh, or calling autoRefresh, posts that id to the refund
 * detail endpoint. A successful reply is stored in info, and fillInfo copies its fields into the
 * bound views. fillInfo then passes the status and ids to OrderAfterSaleOpUtil, which wires the
 * shipping, cancel and modify buttons. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. In between, any posted RefreshOrderRefund event starts the same
 * reload, so other screens can ask this one to refresh.
 */
package com.app.zzqx.page.mall.order.refund;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.OrderrefundDetailBean;
import com.app.zzqx.beanBus.RefreshOrderRefund;
import com.app.zzqx.page.mall.order.OrderAfterSaleOpUtil;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退换单详情
 */
public class MallOrderRefundDetailsActivity extends AppActivity {


    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "退换单详情";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_refund_details;
    }

    /**
     * Set once in initParameterM and sent as the only request parameter. It is null when the
     * starting intent carries no such extra.
     */
    private String order_goods_id;

    @Override
    public void initParameterM() {
        super.initParameterM();
        order_goods_id = getIntent().getStringExtra("order_goods_id");
    }

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.tv_refund_pay)
    TextView tv_refund_pay;
    @BindView(R.id.tv_refund_price)
    TextView tv_refund_price;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_refund_no)
    TextView tv_refund_no;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_refund_type)
    TextView tv_refund_type;
    @BindView(R.id.tv_cause)
    TextView tv_cause;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.ll_boew)
    View ll_boew;
    @BindView(R.id.tv_fill_in_shipping_logistics)
    View tv_fill_in_shipping_logistics;
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    @BindView(R.id.tv_modify)
    View tv_modify;


    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // The screen shows a single record, so only pull-to-refresh is enabled and paging is
        // switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                apiOrderrefundDetail();
            }
        });
        // autoRefresh animates the header and fires the listener above, so this call is what makes
        // the first request.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus keeps a reference to each registered subscriber until it is unregistered, so
        // the unregister in onDestroy has to match this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread whatever thread posted it, so autoRefresh can
     * touch the refresh layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(RefreshOrderRefund message) {
        refreshLayout.autoRefresh();
    }

    /**
     * 拉取数据
     */
    private void apiOrderrefundDetail() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("order_goods_id", order_goods_id);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/orderrefund/detail", map, new HtppCallBack<OrderrefundDetailBean>() {
            @Override
            public BaseBean<OrderrefundDetailBean> onTransition(String respString) {
                // The TypeToken keeps the generic BaseBean<OrderrefundDetailBean> type at runtime,
                // so Gson can build the nested data object.
                return GsonUtils.fromJson(respString, new TypeToken<BaseBean<OrderrefundDetailBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<OrderrefundDetailBean> t) {
                // Stopped before the success check, so the spinner ends both on success and on a
                // server-reported failure.
                refreshLayout.finishRefresh();
                if (!t.isSuccessfulShop()) {
                    ToastUtils.showShort(t.getMessage());
                } else {
                    // Each successful refresh replaces the whole bean, and fillInfo re-reads every
                    // field from it.
                    info = t.getData();
                    fillInfo();
                }
            }
        });
    }

    private OrderrefundDetailBean info;

    private void fillInfo() {
        // The server sends a relative image path, which is appended to the shop host. The two
        // mipmap images are shown while loading and on failure.
        ImageLoad.INSTANCE.load(this, iv_img, "http://shop.example/" + info.getSku_image(), R.mipmap.news_placeholder, R.mipmap.news_error);
        tv_state.setText(info.getRefund_status_name());
        tv_goods_name.setText(info.getSku_name());
        tv_goods_price.setText(info.getGoods_money());
        tv_goods_num.setText("共" + info.getNum() + "件");
        tv_refund_pay.setText("原支付返回（1-3个工作日到账）");
        tv_refund_price.setText("¥" + info.getRefund_apply_money());
        tv_order_number.setText(info.getOrder_no());
        tv_refund_no.setText(info.getRefund_no());
        // refund_time is in seconds. The long literal 1000L makes the product a long, so
        // 1700000000 becomes 1700000000000 ms without int overflow. The formatter uses the
        // device's default time zone.
        tv_time.setText(TimeUtils.millis2String(info.getRefund_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        // Type "1" shows refund only and "2" shows return plus refund. Any other value leaves
        // whatever text the view already had, from the layout or from an earlier refresh.
        if ("1".equals(info.getRefund_type()))
            tv_refund_type.setText("仅退款");
        else if ("2".equals(info.getRefund_type()))
            tv_refund_type.setText("退货/退款");
        tv_cause.setText(info.getRefund_reason());
        // An empty or null remark is overwritten on the bean itself, so info keeps the placeholder
        // text afterwards.
        if (StringUtils.isEmpty(info.getRefund_remark()))
            info.setRefund_remark("无备注信息...");
        tv_desc.setText(info.getRefund_remark());
        tv_pay_type.setText("原支付返回");
        // A fresh helper is built on every fill. bindViewClick runs after every setter, so the
        // values it reads belong to this record.
        OrderAfterSaleOpUtil afterSaleOpUtil = new OrderAfterSaleOpUtil(this);
        afterSaleOpUtil.setM_fill_in_shipping_logistics(tv_fill_in_shipping_logistics);
        afterSaleOpUtil.setM_cancel(tv_cancel);
        afterSaleOpUtil.setM_modify(tv_modify);
        afterSaleOpUtil.setOrder_status_action(info.getRefund_status_action());
        afterSaleOpUtil.setOrder_id(info.getOrder_id());
        afterSaleOpUtil.setOrder_no(info.getOrder_no());
        afterSaleOpUtil.setOrder_goods_id(info.getOrder_goods_id());
        afterSaleOpUtil.setRefund_status(info.getRefund_status());
        afterSaleOpUtil.setSite_id(info.getSite_id());
        afterSaleOpUtil.bindViewClick();
        // Both containers become visible only after a successful load. After a failure they keep
        // their layout visibility.
        ll_content.setVisibility(View.VISIBLE);
        ll_boew.setVisibility(View.VISIBLE);
    }

}
