/*
 * Screen for adding a new delivery address or editing an existing one, chosen by whether an "id"
 * extra arrives in the launching intent. initParameterM reads the id and, for edits, the stored
 * address; initViewM wires the delete, region-picker and confirm buttons and pre-fills the form.
 * Confirm validates the form, then posts an add or edit request, and, if the default box is
 * ticked, chains a set-default request before finishing with RESULT_OK. The region ids picked in
 * the bottom dialog are kept in fields and read later when the request is built.
 */
package com.app.zzqx.page.mall.delivery_address;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallDeliveryAddressListBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.view.addressSelector.widget.MallBottomDialog;
import com.app.zzqx.view.addressSelector.widget.OnAddressSelectedListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.bean.CustomCityData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.KeyboardUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Edit mode is keyed on id being non-empty, and info holds the address being edited; both stay
 * null when adding.
 */
public class MallDeliveryAddressAddActivity extends AppActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_detailed_address)
    EditText et_detailed_address;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.cb_df)
    CheckBox cb_df;
    @BindView(R.id.tv_right)
    TextView tv_right;

    private MallBottomDialog bottomDialog;
    private String id;
    /**
     * Filled by the region dialog; in edit mode only the three ids are copied from info, so the
     * names stay null until the user picks a region again.
     */
    private String provinceId, provinceName, cityId, cityName, countyId, countyName;
    private MallDeliveryAddressListBean info;

    @Override
    public int initVariableIdM() {
        return R.layout.mall_delivery_address_add_activity;
    }

    /**
     * The title depends on id, which is set in initParameterM, so it shows the edit title only if
     * the base class calls initParameterM before asking for the title.
     */
    @Override
    public String barTitleM() {
        if (!StringUtils.isEmpty(id)) {
            return "修改地址";
        } else {
            return "添加地址";
        }
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            // The serialized address is read only when an id was passed, so an "info" extra
            // without an id is ignored and the screen stays in add mode.
            if (!StringUtils.isEmpty(id)) {
                info = (MallDeliveryAddressListBean) getIntent().getSerializableExtra("info");
            }
        }
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        tv_right.setText("删除");
        // Every button here uses throttleFirst(600 ms), so only the first tap in each 600 ms
        // window acts, which stops a double tap from sending two requests.
        RxView.clicks(tv_right)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Deletion runs only after the user confirms the popup, and the popup is
                        // destroyed on dismiss rather than reused.
                        new XPopup.Builder(MallDeliveryAddressAddActivity.this)
                                .isDestroyOnDismiss(true)
                                .asConfirm("", "删除地址？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        apiMemberaddressDelete();
                                    }
                                })
                                .show();
                    }
                });

        bottomDialog = new MallBottomDialog(this);
        // The listener receives four levels, but only province, city and county are read; the
        // street argument is ignored.
        bottomDialog.setHierarchy(3);
        RxView.clicks(tv_area)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The keyboard is hidden first so it does not cover the bottom dialog.
                        KeyboardUtils.hideSoftInput(getWindow());
                        bottomDialog.show();
                    }
                });
        bottomDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(CustomCityData province, CustomCityData city, CustomCityData county, CustomCityData street) {
                provinceId = province.getId();
                provinceName = province.getName();
                cityId = city.getId();
                cityName = city.getName();
                countyId = county.getId();
                countyName = county.getName();
                // The label joins the names with spaces, while the request later joins them
                // without, e.g. picking A, B, C shows "A B C" but sends full_address "ABC".
                tv_area.setText(province.getName() + " " + city.getName() + " " + county.getName());
            }
        });

        RxView.clicks(tv_confirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KeyboardUtils.hideSoftInput(getWindow());
                        apiMemberAddAddress();
                    }
                });

        // Pre-fill runs only in edit mode; the delete button is made visible here and nowhere else
        // in this class.
        if (info != null) {
            et_name.setText(info.getName());
            et_phone.setText(info.getMobile());
            tv_area.setText(info.getFull_address());
            et_detailed_address.setText(info.getAddress());
            provinceId = info.getProvince_id();
            cityId = info.getCity_id();
            countyId = info.getDistrict_id();
            // The default flag is compared as the string "1"; any other value leaves the box as
            // the layout set it.
            if ("1".equals(info.is_default())) {
                cb_df.setChecked(true);
            }
            tv_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fields are checked in form order and the first empty one stops the request with a toast, so
     * the loading popup is shown only once all four have text.
     */
    private void apiMemberAddAddress() {
        String name = et_name.getText().toString();
        String mobile = et_phone.getText().toString();
        String fullAddress = tv_area.getText().toString();
        String address = et_detailed_address.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入收货人姓名。");
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入收货人手机号。");
            return;
        }
        // The area check reads the label text, so in edit mode the pre-filled full address passes
        // even if the ids were never re-picked.
        if (StringUtils.isEmpty(fullAddress)) {
            ToastUtils.showShort("请选择省/市/县。");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址。");
            return;
        }
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();

        map.put("mobile", mobile);
        map.put("telephone", "");
        map.put("community_id", "");
        map.put("longitude", "");
        map.put("latitude", "");
        map.put("is_default", "");
        map.put("province_id", provinceId);
        map.put("city_id", cityId);
        map.put("district_id", countyId);
        map.put("address", address);
        // When editing without picking a new region, keep the stored area text
        if (StringUtils.isEmpty(provinceName) && info != null) {
            map.put("full_address", info.getFull_address());
        } else {
            map.put("full_address", provinceName + cityName + countyName);
        }
        map.put("name", name);

        // A non-empty id both adds the "id" parameter and switches the endpoint from add to edit.
        String url;
        if (!StringUtils.isEmpty(id)) {
            map.put("id", id);
            url = "https://shop.example/index.php/api/memberaddress/edit";
        } else {
            url = "https://shop.example/index.php/api/memberaddress/add";
        }

        RxHtpp.INSTANCE.rxPost(url, map, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String responseJson) {
                return GsonUtils.fromJson(responseJson, new TypeToken<BaseBean<String>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {
                // On success the loading popup stays open when a set-default call follows, because
                // that call dismisses it; on failure the screen stays open so the user can retry.
                if (bean.isSuccessfulShop()) {
                    setResult(RESULT_OK);
                    if (cb_df.isChecked()) {
                        // A new address has no id yet, so the id returned in the add response's
                        // data is used; an edit reuses the existing id.
                        if (StringUtils.isEmpty(id)) {
                            apiMemberaddressSetdefault(bean.getData());
                        } else {
                            apiMemberaddressSetdefault(id);
                        }
                    } else {
                        loadingPopup.dismiss();
                        ToastUtils.showShort(bean.getMessage());
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    loadingPopup.dismiss();
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    /**
     * The id parameter hides the field of the same name, so this posts whichever id the caller
     * passes, not necessarily this.id.
     */
    private void apiMemberaddressSetdefault(String id) {
        HashMap<Object, Object> map = new HashMap<>();

        map.put("id", id);

        RxHtpp.INSTANCE.rxPost("https://shop.example/index.php/api/memberaddress/setdefault", map, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String responseJson) {
                return GsonUtils.fromJson(responseJson, new TypeToken<BaseBean<String>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {
                loadingPopup.dismiss();
                ToastUtils.showShort(bean.getMessage());
                // The message toast is shown whatever the outcome, but the screen closes with
                // RESULT_OK only when the call succeeds.
                if (bean.isSuccessfulShop()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void apiMemberaddressDelete() {
        HashMap<Object, Object> map = new HashMap<>();

        // This uses the id field, which is set only in edit mode, the only mode in which the
        // delete button is made visible.
        map.put("id", id);

        loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("https://shop.example/index.php/api/memberaddress/delete", map, new HtppCallBack<String>() {
            @Override
            public BaseBean<String> onTransition(String responseJson) {
                return GsonUtils.fromJson(responseJson, new TypeToken<BaseBean<String>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<String> bean) {
                loadingPopup.dismiss();
                ToastUtils.showShort(bean.getMessage());
                if (bean.isSuccessfulShop()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
