/*
 * Binds a phone number in two steps. getCode requests an SMS code through LoginActivity.sendCode
 * with the bind_phone action and keeps the returned credential in primary. bindPhone then sends
 * phone, code and primary to member/bind_phone. On success the stored user ID and bound flag are
 * updated before the screen closes with the refresh result code.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


/**
 * 绑定手机号：手机号加验证码，member/bind_phone。成功后用户ID换成该手机号，返回 33333
 */
public class BindMobilePhoneActivity extends AppActivity {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetcode;

    /**
     * 验证码的凭据，绑定时和验证码一起提交
     */
    private String primary = "";

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetcode = findViewById(R.id.tv_getcode);
        RxView.clicks(tvGetcode).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> getCode());
        RxView.clicks(findViewById(R.id.btn_bind)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> bindPhone());
    }

    private void getCode() {
        // The lambda runs on the main thread once the server accepts the code request, and it
        // keeps the credential for the later bind.
        LoginActivity.sendCode(this, "bind_phone", etPhone, tvGetcode, value -> primary = value);
    }

    private void bindPhone() {
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.showLongToast(this, "请输入手机号");
            return;
        }
        String code = etCode.getText().toString().trim();
        // The checks run in the order phone, credential, code, so the first missing step is the
        // one reported.
        if (primary.isEmpty()) {
            ToastUtils.showLongToast(this, "请先获取验证码");
            return;
        }
        if (code.isEmpty()) {
            ToastUtils.showLongToast(this, "请输入验证码");
            return;
        }
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("primary", primary);
        RxHtpp.INSTANCE.rxPost("member/bind_phone", map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String jsonStr) {
                return GsonUtils.fromJson(jsonStr, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> bean) {
                loadingPopup.dismiss();
                ToastUtils.showLongToast(BindMobilePhoneActivity.this, bean.getErrmsg());
                if (bean.isSuccessful()) {
                    // phone is the trimmed value read when the request was made, not the field's
                    // current text.
                    Utils.setUserId(BindMobilePhoneActivity.this, phone);
                    // Both values are stored before finish, so they are saved by the time this
                    // screen closes.
                    Utils.setIsBindPhone(BindMobilePhoneActivity.this, 1);
                    setResult(Utils.REFRECODE);
                    finish();
                }
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.bind_mobile_phone_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "绑定手机号";
    }
}
