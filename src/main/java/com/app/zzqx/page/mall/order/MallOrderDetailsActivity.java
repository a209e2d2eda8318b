/*
 * Loads and shows one order, identified by the "order_id" intent extra. Only pull-to-refresh is
 * offered: initDataM's autoRefresh calls apiOrderDetail, whose successful response goes to
 * fillInfo. fillInfo fills the status, goods list, address, order number, time and prices. It then
 * hands the action buttons and order fields to OrderOpUtil. The activity is subscribed to EventBus
 * from onCreate until onDestroy, and any RefreshOrder event reloads the order. The content area
 * and the ll_boew bar are shown only after a successful load.
 */
package com.app.zzqx.page.mall.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallOrderListBeanList;
import com.app.zzqx.bean.MallOrderListBeanOrderGood;
import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderDetailsActivity extends AppActivity {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;

    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_freight_price)
    TextView tv_freight_price;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;

    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_apply_refund)
    TextView tv_apply_refund;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_confirm_receipt)
    TextView tv_confirm_receipt;
    @BindView(R.id.tv_repurchase)
    TextView tv_repurchase;
    @BindView(R.id.tv_check_logistics)
    TextView tv_check_logistics;
    @BindView(R.id.ll_boew)
    LinearLayout ll_boew;
    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Read once in initParameterM and sent as the only request parameter, so every refresh fetches
     * the same order.
     */
    String order_id;

    /**
     * Replaced on every response, even a failed one; fillInfo reads it only after a success.
     */
    MallOrderListBeanList info;

    @Override
    public void initParameterM() {
        super.initParameterM();
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // A detail reply is one order, not a page, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                apiOrderDetail();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so EventBus stops holding this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the refresh can touch views
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(RefreshOrder refreshOrder) { // 注解方式
        initDataM();
    }

    @Override
    public void initDataM() {
        super.initDataM();
        refreshLayout.autoRefresh();
    }

    @Override
    public String barTitleM() {
        return "订单详情";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_details;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    private void apiOrderDetail() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/order/detail", map, new HtppCallBack<MallOrderListBeanList>() {
            @Override
            public BaseBean<MallOrderListBeanList> onTransition(String s) {
                return GsonUtils.fromJson(s, new TypeToken<BaseBean<MallOrderListBeanList>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<MallOrderListBeanList> bean) {
                info = bean.getData();
                // The spinner is stopped on both success and failure; a failure shows the server's
                // message and leaves the screen as it was.
                refreshLayout.finishRefresh();
                if (!bean.isSuccessfulShop()) {
                    ToastUtils.showShort(bean.getMessage());
                } else {
                    fillInfo();
                }
            }
        });
    }

    private void fillInfo() {
        // An evaluate_status of "1" overrides the server's status name with the evaluated label.
        if ("1".equals(info.getEvaluate_status())) {
            tv_state.setText("已评价");
        } else {
            tv_state.setText(info.getOrder_status_name());
        }
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on each fill, so a refresh fully replaces the goods rows.
        MyGoodsAdapter adapter = new MyGoodsAdapter();
        adapter.setNewData(info.getOrder_goods());
        recycler_view.setAdapter(adapter);

        tv_address.setText(info.getFull_address() + " " + info.getAddress());
        tv_name.setText(info.getName());
        tv_phone.setText(info.getMobile());
        tv_order_number.setText(info.getOrder_no());
        // create_time is taken as seconds and multiplied by 1000L, which forces long arithmetic;
        // for example, 1500 becomes 1 500 000 ms before formatting.
        tv_order_time.setText(TimeUtils.millis2String(info.getCreate_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

        // The payment-type row is shown only when a pay type name is present.
        if (!StringUtils.isEmpty(info.getPay_type_name())){
            tv_pay_type.setText(info.getPay_type_name());
            ll_pay_type.setVisibility(View.VISIBLE);
        }else{
            ll_pay_type.setVisibility(View.GONE);
        }
        // Goods and freight amounts get a ¥ prefix; the order total is shown as the server sends
        // it.
        tv_goods_price.setText("¥"+info.getGoods_money());
        tv_freight_price.setText("¥"+info.getDelivery_money());
        tv_order_price.setText(info.getPay_money());

        // OrderOpUtil receives each action button and the order's status, id, number, evaluation
        // state and total; bindViewClick is called last, after all of these are set.
        OrderOpUtil util=new OrderOpUtil(this);

        util.setM_evaluate(tv_evaluate);
        util.setM_cancel(tv_cancel);
        util.setM_apply_refund(tv_apply_refund,info.getOrder_goods());
        util.setM_pay(tv_pay);
        util.setM_confirm_receipt(tv_confirm_receipt);
        util.setM_repurchase(tv_repurchase);
        util.setM_check_logistics(tv_check_logistics);
        util.setOrder_status(info.getOrder_status());
        util.setOrder_status_action(info.getOrder_status_action());
        util.setOrder_id(info.getOrder_id());
        util.setOrder_no(info.getOrder_no());
        util.setEvaluate_status(info.getEvaluate_status());
        util.setTotal_price(info.getPay_money());
        util.bindViewClick();

        // Content and the ll_boew bar appear only after a fill, so a failed first load leaves them
        // in the layout's initial state.
        ll_content.setVisibility(View.VISIBLE);
        ll_boew.setVisibility(View.VISIBLE);
    }

    /**
     * Binds each order line to a row with image, name, price, quantity and refund status.
     */
    class MyGoodsAdapter extends BaseQuickAdapter<MallOrderListBeanOrderGood, BaseViewHolder> {

        public MyGoodsAdapter() {
            super(R.layout.mall_order_list__goods_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallOrderListBeanOrderGood item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_price = helper.getView(R.id.tv_price);
            TextView tv_num = helper.getView(R.id.tv_num);
            TextView tv_refund_status_name = helper.getView(R.id.tv_refund_status_name);

            // The item's sku_image path is appended to the shop host to form the full image
            // address, with placeholder and error images for loading and failure.
            ImageLoad.INSTANCE.load(MallOrderDetailsActivity.this, iv_img, "http://shop.example/"+item.getSku_image(), R.mipmap.news_placeholder, R.mipmap.news_error);

            tv_name.setText(item.getSku_name());
            tv_price.setText(item.getPrice());
            tv_num.setText("×" + item.getNum());
            // An empty refund status sets blank text, so a recycled row does not keep a previous
            // item's label.
            if (StringUtils.isEmpty(item.getRefund_status_name())){
                tv_refund_status_name.setText("");
            }else{
                tv_refund_status_name.setText(item.getRefund_status_name());
            }


            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                        }
                    });
        }
    }
}
