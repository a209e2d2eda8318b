/*
 * A form where the user enters the return shipment's tracking number and carrier for one order
 * item. On data init it asks the shop info endpoint for the store named by site_id, then shows
 * that store's name, phone and address. Those can be copied to the clipboard. The scan icon asks
 * for permissions and opens ScanActivity, whose result fills the tracking field in
 * onActivityResult. Confirm checks the two required fields and then posts to the delivery
 * endpoint. On success it posts RefreshOrderRefund on both RxBus and EventBus and then closes. The
 * details screen listens for that event on EventBus and reloads.
 */
package com.app.zzqx.page.mall.order.refund;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.ScanActivity;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.ShopInfoBean;
import com.app.zzqx.beanBus.RefreshOrderRefund;
import com.app.zzqx.fragment.HomeFragment;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxBus;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 填写物流
 */
public class MallOrderRefundFillingLogisticsActivity extends AppActivity {

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "填写物流";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_refund_filling_logistics;
    }

    /**
     * Both ids come from the starting intent. order_goods_id goes with the delivery request, and
     * site_id goes with the shop info request.
     */
    private String order_goods_id;
    private String site_id;

    @Override
    public void initParameterM() {
        super.initParameterM();
        order_goods_id = getIntent().getStringExtra("order_goods_id");
        site_id = getIntent().getStringExtra("site_id");
    }

    @BindView(R.id.ll_address)
    View ll_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_cope)
    TextView tv_cope;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.et_delivery_no)
    EditText et_delivery_no;
    @BindView(R.id.iv_delivery_no)
    ImageView iv_delivery_no;
    @BindView(R.id.et_delivery_name)
    EditText et_delivery_name;
    @BindView(R.id.et_delivery_remark)
    EditText et_delivery_remark;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // throttleFirst lets through the first tap in each 600 ms window. For taps at 0, 200 and
        // 700 ms, only those at 0 and 700 ms pass.
        RxView.clicks(iv_delivery_no).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // When several permissions are requested together, RxPermissions emits a single
                // Boolean that is true only if all of them were granted.
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.VIBRATE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // 已经获取权限
                                    Intent intent = new Intent(MallOrderRefundFillingLogisticsActivity.this, ScanActivity.class);
                                    // The same request code is checked in onActivityResult to pick
                                    // out the scanner's reply.
                                    startActivityForResult(intent, HomeFragment.SCAN_RESULT_CODE);
                                } else {
                                    // 未获取权限
                                    AppUtil.INSTANCE.showAuthorizationRelatedPup(MallOrderRefundFillingLogisticsActivity.this);
                                }
                            }
                        });
            }
        });
        RxView.clicks(tv_cope).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Produces "name phone address" with single spaces between them. If shop info has
                // not loaded yet, it copies whatever text the views hold at that moment.
                StringBuffer buffer = new StringBuffer();
                buffer.append(tv_name.getText().toString()).append(" ");
                buffer.append(tv_phone.getText().toString()).append(" ");
                buffer.append(tv_address.getText().toString());
                ClipboardUtils.copyText(buffer.toString());
                ToastUtils.showShort("已复制");
            }
        });

        RxView.clicks(tv_confirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Validation lives in apiOrderrefundDelivery, so the throttled tap only starts
                // that method.
                apiOrderrefundDelivery();
            }
        });
    }

    @Override
    public void initDataM() {
        super.initDataM();
        // Loads the return address once when the screen starts. It is not reloaded later.
        apiShopInfo();
    }

    /**
     * 拉取数据
     */
    private void apiShopInfo() {
        // The popup is dismissed in onCall on both branches, so every reply closes it.
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("site_id", site_id);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/shop/info", map, new HtppCallBack<ShopInfoBean>() {
            @Override
            public BaseBean<ShopInfoBean> onTransition(String respString) {
                return GsonUtils.fromJson(respString, new TypeToken<BaseBean<ShopInfoBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<ShopInfoBean> t) {
                loadingPopup.dismiss();
                if (t.isSuccessfulShop()) {
                    // The address block appears only when the lookup succeeds. On failure only the
                    // server message is shown.
                    ll_address.setVisibility(View.VISIBLE);
                    tv_address.setText(t.getData().getFull_address());
                    tv_name.setText(t.getData().getSite_name());
                    tv_phone.setText(t.getData().getTelephone());
                } else {
                    ToastUtils.showShort(t.getMessage());
                }
            }
        });
    }

    /**
     * 发货填写物流
     */
    private void apiOrderrefundDelivery() {
        // The texts are not trimmed. StringUtils.isEmpty is true only for null or zero length, so
        // a value made only of spaces passes the checks below.
        String no = et_delivery_no.getText().toString();
        String name = et_delivery_name.getText().toString();
        // The remark is optional and is sent even when empty.
        String remark = et_delivery_remark.getText().toString();
        if (StringUtils.isEmpty(no)) {
            ToastUtils.showShort("请输入物流编号");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入物流名称");
            return;
        }
        HashMap<Object, Object> map = new HashMap<>();
        map.put("order_goods_id", order_goods_id);
        map.put("refund_delivery_no", no);
        map.put("refund_delivery_name", name);
        map.put("refund_delivery_remark", remark);
        // Shown only after validation, so the early returns above leave no popup open.
        loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/orderrefund/delivery", map, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String respString) {
                return GsonUtils.fromJson(respString, new TypeToken<BaseBean<String>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<String> t) {
                loadingPopup.dismiss();
                if (t.isSuccessfulShop()) {
                    // Posting on both buses reaches subscribers of either one. The details
                    // screen's EventBus handler uses it to refresh.
                    RxBus.getDefault().post(new RefreshOrderRefund());
                    EventBus.getDefault().post(new RefreshOrderRefund());
                    // Closes the form only after the events are posted. On failure the form stays
                    // open with the user's input intact.
                    finish();
                } else {
                    ToastUtils.showShort(t.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the scanner closes without returning an Intent, data is null and nothing changes.
        if (requestCode == HomeFragment.SCAN_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Type 1 carries the decoded text, which replaces the tracking field. Type 2 means
            // recognition failed, and any other type is ignored.
            if (bundle.getInt("result_type") == 1) {
                String codeNo = bundle.getString("result_string");
                et_delivery_no.setText(codeNo);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showShort("识别失败，请重试");
            }
        }
    }
}
