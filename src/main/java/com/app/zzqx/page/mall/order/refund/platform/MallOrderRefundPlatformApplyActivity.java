/*
 * Lets a buyer ask the platform to step in on an order item's refund. The item id comes from the
 * launching intent, a reason is picked from a popup list, and a remark may be typed. The reason
 * popup writes its choice into tv_cause, and the confirm button reads that text back, so the label
 * itself holds the chosen reason. On submit the three values are posted to the complaint endpoint.
 * A successful reply posts a RefreshOrderRefund event so listening screens can reload, then closes
 * this screen.
 */
package com.app.zzqx.page.mall.order.refund.platform;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.beanBus.RefreshOrderRefund;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.view.pup.OrderRefundCauseChoosePopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MallOrderRefundPlatformApplyActivity extends AppActivity {
    @BindView(R.id.ll_cause)
    LinearLayout ll_cause;
    @BindView(R.id.tv_cause)
    TextView tv_cause;
    @BindView(R.id.ec_dec)
    TextView ec_dec;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Id of the order item under complaint, read from the intent extra "order_goods_id". If the
     * extra is absent it stays null and is put into the request map as is.
     */
    String order_goods_id;

    @Override
    public void initParameterM() {
        super.initParameterM();
        order_goods_id=getIntent().getStringExtra("order_goods_id");
    }

    @Override
    public String barTitleM() {
        return "申请平台介入";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_refund_platform_apply_activity;
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        // The popup is built once per screen and reused, so each tap on ll_cause shows the same
        // instance with the same four reasons.
        OrderRefundCauseChoosePopupView causeChoosePopupView = new OrderRefundCauseChoosePopupView(MallOrderRefundPlatformApplyActivity.this);

        List<String> infos = new ArrayList<>();
        infos.add("未按约定时间发货");
        infos.add("拍错/多拍/不喜欢");
        infos.add("协商一致退款");
        infos.add("其他");
        causeChoosePopupView.setInfos(infos);
        // Picking a reason fills tv_cause and switches it to dark text. That text is what
        // apiOrdercomplainComplain later checks and sends.
        causeChoosePopupView.setCall(new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
               tv_cause.setText(o);
                tv_cause.setTextColor(Color.parseColor("#333333"));
            }
        });
        BasePopupView basePopupView =new XPopup.Builder(MallOrderRefundPlatformApplyActivity.this).autoFocusEditText(false)
                .asCustom(causeChoosePopupView);


        // throttleFirst lets one tap through per 600 ms window, so a quick double tap opens the
        // popup only once. The confirm button below uses the same window so it submits only once.
        RxView.clicks(ll_cause).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                basePopupView.show();
            }
        });

        RxView.clicks(tv_confirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                apiOrdercomplainComplain();
            }
        });
    }

    private void apiOrdercomplainComplain() {
        // The reason is read from the label rather than a stored field. Only an empty label is
        // rejected. The remark is not checked and may be sent empty.
        String cause =  tv_cause.getText().toString();
        String remark =   ec_dec.getText().toString();
        if (StringUtils.isEmpty(cause)){
            ToastUtils.showShort("请选择维权原因");
            return;
        }

        // loadingPopup belongs to AppActivity and is dismissed as the first step of onCall.
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("order_goods_id",order_goods_id);
        map.put("complain_reason",cause);
        map.put("complain_remark",remark);
        RxHtpp.INSTANCE.<String>rxPost("http://shop.example/index.php/api/ordercomplain/complain", map, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String s) {
                // Parses the raw reply into BaseBean<String>. The anonymous TypeToken keeps the
                // generic argument that Gson needs.
                return GsonUtils.fromJson(s, new TypeToken<BaseBean<String>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<String> info) {
                loadingPopup.dismiss();
                // The server's message is shown whether or not the complaint succeeded.
                ToastUtils.showShort(info.getMessage());
                // On success the refresh event is posted before finish(), so subscribers can
                // reload while this screen closes. On failure the screen stays open for another
                // try.
                if (info.isSuccessfulShop()){
                    EventBus.getDefault().post(new RefreshOrderRefund());
                    finish();
                }


            }
        });
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }
}
