/*
 * Shows the order-confirmation screen for the goods passed in the "info" extra, lets the user pick
 * a delivery address, and posts the order to the shop's create endpoint. initParameterM reads the
 * goods and an optional address from the launching intent. initViewM then fills the goods list,
 * wires the address and confirm buttons, takes the address from the extra or from the
 * default-address helper, and computes the total. addressInfo is shared state: setAddressInfo
 * writes it, and apiOrdercreateCreate refuses to submit while it is null. On a successful create,
 * the screen passes the returned trade number and the formatted total to MallOrderPayActivity and
 * closes.
 */
package com.app.zzqx.page.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallDeliveryAddressListBean;
import com.app.zzqx.bean.OrderSubmitPageBean;
import com.app.zzqx.beanBus.RefreshCart;
import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.page.mall.delivery_address.MallDeliveryAddressChooseActivity;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.MallDefaultAddressUtilKt;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.TimeCut;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交订单
 */
public class MallOrderSubmitActivity extends AppActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.ll_address)
    View ll_address;
    @BindView(R.id.ll_choose_addresss)
    View ll_choose_addresss;
    @BindView(R.id.ll_address_info)
    View ll_address_info;
    @BindView(R.id.tv_confirm)
    View tv_confirm;
    @BindView(R.id.tv_address_dec)
    TextView tv_address_dec;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    /**
     * Delivery address currently shown and sent with the order; it stays null until the extra, the
     * default lookup or the chooser supplies one.
     */
    private MallDeliveryAddressListBean addressInfo;
    /**
     * Goods list and order type from the launching intent, read by the adapter, by calculatePrice
     * and by apiOrdercreateCreate.
     */
    private OrderSubmitPageBean info;
    private MyAdapter adapter;
    /**
     * Formatted total written by calculatePrice and forwarded to the pay screen, so both screens
     * show the same string.
     */
    private String total_price = "";

    @Override
    public String barTitleM() {
        return "提交订单";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_submit;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        // The address extra is optional; when it is absent, initViewM falls back to the
        // default-address lookup.
        info = (OrderSubmitPageBean) getIntent().getSerializableExtra("info");
        Serializable serializableExtra = getIntent().getSerializableExtra("address_info");
        if (serializableExtra != null)
            addressInfo = (MallDeliveryAddressListBean) serializableExtra;

        LogUtils.i("info====", GsonUtils.toJson(info));
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        if (info != null)
            adapter.setNewData(info.getGoods());
        recycler_view.setAdapter(adapter);

        // throttleFirst passes only the first click in each 600 ms window, so a quick double tap
        // opens one chooser. The request code 1002 is matched again in onActivityResult.
        RxView.clicks(ll_address).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(MallOrderSubmitActivity.this, MallDeliveryAddressChooseActivity.class);
                startActivityForResult(intent, 1002);
            }
        });
        // The same 600 ms throttle keeps a double tap from sending the create request twice.
        RxView.clicks(tv_confirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                apiOrdercreateCreate();
            }
        });

        // With no address extra, ask the helper for the default address. When the returned bean's
        // id is "-1", the address fields stay hidden and the choose-address prompt is shown
        // instead. ll_address becomes visible only once an answer arrives or an address is already
        // known.
        if (addressInfo == null)
            MallDefaultAddressUtilKt.getMallDefaultAddressInfo(this, false, new Consumer<MallDeliveryAddressListBean>() {
                @Override
                public void accept(MallDeliveryAddressListBean bean) throws Exception {
                    if ("-1".equals(bean.getId())) {
                        ll_choose_addresss.setVisibility(View.VISIBLE);
                    } else {
                        setAddressInfo(bean);
                    }
                    ll_address.setVisibility(View.VISIBLE);
                }

            });
        else {
            setAddressInfo(addressInfo);
            ll_address.setVisibility(View.VISIBLE);
        }

        // The total is computed once, from the goods as passed in.
        calculatePrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the chooser (code 1002 with RESULT_OK) replaces the address;
        // backing out keeps the current one.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setAddressInfo((MallDeliveryAddressListBean) data.getSerializableExtra("info"));
        }
    }

    /**
     * Stores the bean as the order address, fills the four text fields and swaps the choose prompt
     * for the address block.
     */
    private void setAddressInfo(MallDeliveryAddressListBean bean) {
        addressInfo = bean;
        tv_address_dec.setText(addressInfo.getFull_address());
        tv_address.setText(addressInfo.getAddress());
        tv_name.setText(addressInfo.getName());
        tv_phone.setText(addressInfo.getMobile());
        ll_address_info.setVisibility(View.VISIBLE);
        ll_choose_addresss.setVisibility(View.GONE);
    }

    /**
     * Sums price times quantity over the goods, skipping items whose price is empty. Example:
     * price "12.5" with num "2" plus price "3" with num "1" gives 25.0 + 3.0 = 28.0, which
     * TimeCut.INSTANCE.toPrice turns into total_price and the total label.
     */
    private void calculatePrice() {
        List<OrderSubmitPageBean.OrderSubmitGoodsBean> goods = info.getGoods();
        double total_price = 0;
        for (int i = 0; i < goods.size(); i++) {
            OrderSubmitPageBean.OrderSubmitGoodsBean orderSubmitGoodsBean = goods.get(i);
            if (!StringUtils.isEmpty(orderSubmitGoodsBean.getPrice())) {
                // num is a string and is parsed only for priced items, so a priced item needs a
                // numeric num.
                int num = Integer.valueOf(orderSubmitGoodsBean.getNum());
                total_price += Double.parseDouble(orderSubmitGoodsBean.getPrice()) * num;
            }
        }
        this.total_price = TimeCut.INSTANCE.toPrice(total_price);
        tv_total_price.setText(this.total_price);

    }

    /**
     * Builds the create request and posts it; without an address it only shows a toast and sends
     * nothing.
     */
    private void apiOrdercreateCreate() {
        if (addressInfo == null) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }
        loadingPopup.show();
        HashMap<Object, Object> params = new HashMap<>();
        String sku_id = "";
        String num = "";
        String cart_ids = "";
        // Type 0 buys the first goods entry directly by sku and count, and type 1 orders by cart
        // ids. For any other type, sku_id, num and cart_ids all stay empty strings.
        if (info.getType() == 0) {
            OrderSubmitPageBean.OrderSubmitGoodsBean bean = info.getGoods().get(0);
            sku_id = bean.getSku_id();
            num = bean.getNum();
        } else if (info.getType() == 1) {
            cart_ids = info.getCart_ids();
        }

        params.put("sku_id", sku_id);
        params.put("num", num);
        params.put("cart_ids", cart_ids);
        params.put("web_city", "");
        params.put("is_balance", "");
        params.put("pay_password", "");
        params.put("app_type", "app");
        params.put("app_type_name", "app");
        params.put("buyer_message", "");
        params.put("delivery", "");
        params.put("coupon", "");
        // The whole address bean is sent as one JSON string.
        params.put("member_address", GsonUtils.toJson(addressInfo));
        params.put("platform_coupon_id", "");
        params.put("latitude", "");
        params.put("longitude", "");

        RxHtpp.INSTANCE.rxPost("https://shop.example/index.php/api/ordercreate/create", params, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<String>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {
                // The cart and order refresh events are posted whether or not the create
                // succeeded.
                loadingPopup.dismiss();
                EventBus.getDefault().post(new RefreshCart());
                EventBus.getDefault().post(new RefreshOrder());
                if (bean.isSuccessfulShop()) {
                    Intent intent = new Intent(MallOrderSubmitActivity.this, MallOrderPayActivity.class);
                    // The response data is the trade number the pay screen needs.
                    intent.putExtra("out_trade_no", bean.getData());
                    intent.putExtra("total_price", total_price);
                    startActivity(intent);
                    // Finishing here means going back from the pay screen does not return to this
                    // form.
                    finish();
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    //自定义适配器
    class MyAdapter extends BaseQuickAdapter<OrderSubmitPageBean.OrderSubmitGoodsBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.mall_order_submit_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderSubmitPageBean.OrderSubmitGoodsBean bean) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_spec_name = helper.getView(R.id.tv_spec_name);
            View ll_spec = helper.getView(R.id.ll_spec);
            TextView tv_price = helper.getView(R.id.tv_price);
            TextView tv_num = helper.getView(R.id.tv_num);
            EditText et_num = helper.getView(R.id.et_num);
            String img = "";
            img = StringUtils.isEmpty(bean.getSku_image()) ? bean.getGoods_spec_image() : bean.getSku_image();


            ImageLoad.INSTANCE.load(MallOrderSubmitActivity.this, iv_img, "https://shop.example/" + img, R.mipmap.news_placeholder, R.mipmap.news_error);
            tv_name.setText(bean.getSku_name());
            if (StringUtils.isEmpty(bean.getGoods_spec())) {
                ll_spec.setVisibility(View.INVISIBLE);
            } else {
                tv_spec_name.setText(bean.getGoods_spec());
                ll_spec.setVisibility(View.VISIBLE);
            }
            tv_price.setText(bean.getPrice());
            et_num.setText(bean.getNum());
            tv_num.setText("×" + bean.getNum());
        }
    }
}
