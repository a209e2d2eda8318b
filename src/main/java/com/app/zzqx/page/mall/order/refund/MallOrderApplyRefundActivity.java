/*
 * A refund request form for one ordered item. The item is passed in the intent as a Serializable
 * extra "info", together with the order's status. initViewM shows the item's details, limits the
 * refund type when the status is "1", sets up a cause-picker popup whose choice is written into
 * tv_cause, and connects the confirm button to apiOrderrefundRefund. That method checks that a
 * refund type and a cause were chosen and then posts the request. On success it posts RefreshOrder
 * so open order lists reload, opens the success screen and finishes this activity.
 */
package com.app.zzqx.page.mall.order.refund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallOrderListBeanOrderGood;
import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.view.pup.OrderRefundCauseChoosePopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MallOrderApplyRefundActivity extends AppActivity {
    @BindView(R.id.iv_img)
    RoundedImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ll_cause)
    LinearLayout ll_cause;
    @BindView(R.id.tv_cause)
    TextView tv_cause;
    @BindView(R.id.tv_order_refund_price)
    TextView tv_order_refund_price;
    @BindView(R.id.ec_dec)
    TextView ec_dec;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.rb_type1)
    RadioButton rb_type1;
    @BindView(R.id.rb_type2)
    RadioButton rb_type2;


    /**
     * Read in initParameterM and used straight away in initViewM, so the launching intent must
     * carry the "info" extra.
     */
    MallOrderListBeanOrderGood info;
    String order_status;

    @Override
    public void initParameterM() {
        super.initParameterM();
        info = (MallOrderListBeanOrderGood) getIntent().getSerializableExtra("info");
        // Only compared with "1" below; any other value, null included, leaves both refund types
        // visible.
        order_status = getIntent().getStringExtra("order_status");
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        ImageLoad.INSTANCE.load(this, iv_img,"http://shop.example/"+info.getSku_image(),
                R.mipmap.news_placeholder, R.mipmap.news_error);
        tv_name.setText(info.getSku_name());
        tv_price.setText(info.getPrice());
        tv_num.setText("共"+info.getNum()+"件");
        tv_order_refund_price.setText("¥"+info.getReal_goods_money());

        // With status "1" only the first refund type is shown, and it is pre-checked, so the
        // refund-type check in apiOrderrefundRefund passes without the user choosing.
        if ("1".equals(order_status)) {
            rb_type2.setVisibility(View.GONE);
            rb_type1.setChecked(true);
        }


        OrderRefundCauseChoosePopupView orderRefundCauseChoosePopupView = new OrderRefundCauseChoosePopupView(this);
        orderRefundCauseChoosePopupView.setCall(new Consumer<String>() {
            @Override
            public void accept(String cause) throws Exception {
                tv_cause.setText(cause);
                // The cause text turns dark once a cause has been picked from the popup.
                tv_cause.setTextColor(Color.parseColor("#333333"));
            }
        });
        // The popup is built once here and shown again on each throttled tap of ll_cause.
        BasePopupView basePopupView = new XPopup.Builder(this)
                .autoFocusEditText(false)
                .asCustom(orderRefundCauseChoosePopupView);
        RxView.clicks(ll_cause)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//600毫秒内只处理一次点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        basePopupView.show();
                    }
                });




        RxView.clicks(tv_confirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//600毫秒内只处理一次点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Taps are throttled to one per 600 ms before they reach this call, which
                        // keeps one double tap from sending two requests.
                        apiOrderrefundRefund();
                    }
                });

    }

    /**
     * 0 means neither radio button was checked. Because this is a field, a type set on one tap is
     * kept for later taps.
     */
    int refund_type = 0;//0未选择
    /**
     * 请求申请退款
     */
    private void apiOrderrefundRefund(){
        String cause = tv_cause.getText().toString();
        String remark = ec_dec.getText().toString();
        if (rb_type1.isChecked()) {
            refund_type = 1;
        } else if (rb_type2.isChecked()) {
            refund_type = 2;
        }
        if (refund_type==0) {
            ToastUtils.showShort("请选择是否已收货");
            return;
        }
        // This check passes only once tv_cause has text, which the popup callback sets.
        if (StringUtils.isEmpty(cause)) {
            ToastUtils.showShort("请选择退款原因");
            return;
        }

        // The loading popup is dismissed at the start of onCall, whether the request succeeds or
        // fails.
        loadingPopup.show();
        HashMap map=new HashMap();
        // The refund is filed for the single order-goods line, with type 1 or 2, the chosen reason
        // and the free-text remark.
        map.put("order_goods_id",info.getOrder_goods_id());
        map.put("refund_type",refund_type);
        map.put("refund_reason",cause);
        map.put("refund_remark",remark);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/orderrefund/refund",map,new HtppCallBack<String> (){

            @Override
            public BaseBean<String> onTransition(String json) {
                return  GsonUtils.fromJson(json,new TypeToken<BaseBean<String>>(){}.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {


                loadingPopup.dismiss();
                if (!bean.isSuccessfulShop()) {
                    // On failure the server's message is shown and the form stays open, so the
                    // user can try again.
                    ToastUtils.showShort(bean.getMessage());
                }else{
                    //发送事件总线--刷新订单列表
                    EventBus.getDefault().post(new RefreshOrder());

                    // This activity finishes after starting the success screen, so going back does
                    // not return to a form that was already submitted.
                    Intent intent = new Intent(MallOrderApplyRefundActivity.this, MallOrderApplyRefundSuccessActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }




    @Override
    public String barTitleM() {
        return "申请退款";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_apply_refund_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }
}
