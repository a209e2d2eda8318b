/*
 * Login screen with two modes toggled by tv_switch: phone plus SMS code, or phone plus password.
 * isPassword decides which input panel is visible and which fields login sends to empower/login.
 * primary is filled by a successful code request through the static sendCode, which
 * BindMobilePhoneActivity also calls with its own action. On errno 0 the values from the reply are
 * saved and the screen closes with the refresh result code.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zzqx.bean.GetCodeBean;
import com.app.zzqx.bean.LoginBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.CountDownTimerUtils;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import okhttp3.Call;

/**
 * 登录：手机号加验证码，或手机号加密码。成功后保存 token、用户ID（手机号）和登录方式，返回 33333
 */
public class LoginActivity extends AppActivity {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvGetcode;
    private TextView tvSwitch;
    private View llCode;
    private View llPassword;

    /**
     * 验证码的凭据，登录时和验证码一起提交
     */
    private String primary = "";
    /**
     * true 为密码登录
     */
    private boolean isPassword = false;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvGetcode = findViewById(R.id.tv_getcode);
        tvSwitch = findViewById(R.id.tv_switch);
        llCode = findViewById(R.id.ll_code);
        llPassword = findViewById(R.id.ll_password);

        RxView.clicks(tvGetcode).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> getCode());
        RxView.clicks(findViewById(R.id.btn_login)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> login());
        // Not throttled: each click flips the mode once, hiding one panel, showing the other and
        // relabelling the switch.
        RxView.clicks(tvSwitch).subscribe(o -> {
            isPassword = !isPassword;
            llCode.setVisibility(isPassword ? View.GONE : View.VISIBLE);
            llPassword.setVisibility(isPassword ? View.VISIBLE : View.GONE);
            tvSwitch.setText(isPassword ? "验证码登录" : "密码登录");
        });
        RxView.clicks(findViewById(R.id.tv_forget)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(LoginActivity.this, ForgetPsdActivity.class);
            intent.putExtra("logintype", 1);
            startActivity(intent);
        });
    }

    private void getCode() {
        sendCode(this, "login", etPhone, tvGetcode, value -> primary = value);
    }

    /**
     * 发送验证码（empower/verify，action 为用途）：手机号为空时提示；成功后把凭据交给 onPrimary，按钮倒计时 60 秒
     */
    static void sendCode(AppActivity activity, String action, EditText etPhone, TextView tvGetcode, Consumer<String> onPrimary) {
        // Takes the activity, the phone field and the code button as arguments, so the same flow
        // serves any AppActivity; action tells the server what the code is for.
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.showLongToast(activity, "请输入手机号");
            return;
        }
        activity.loadingPopup.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "message");
        map.put("action", action);
        map.put("phone", phone);
        Api.apiPost(activity, "empower/verify", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the popup, and no countdown starts, so the code
                // button can be pressed again.
                activity.runOnUiThread(() -> activity.loadingPopup.dismiss());
            }

            @Override
            public void onResponse(String json) {
                GetCodeBean bean = new Gson().fromJson(json, GetCodeBean.class);
                activity.runOnUiThread(() -> {
                    activity.loadingPopup.dismiss();
                    if (bean.getErrno() == 0) {
                        try {
                            // onPrimary is an RxJava Consumer whose accept may throw a checked
                            // Exception, so the call is wrapped in a RuntimeException here.
                            onPrimary.accept(bean.getData().getPrimary());
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        ToastUtils.showShortToast(activity, "短信发送成功");
                        // Counts down 60000 ms in 1000 ms steps on the code button, which is 60
                        // ticks.
                        new CountDownTimerUtils(tvGetcode, 60000, 1000).start();
                    } else {
                        ToastUtils.showLongToast(activity, bean.getErrmsg());
                    }
                });
            }
        });
    }

    /**
     * Validates the inputs for the current mode, builds the request map and posts it. Every early
     * return happens before the popup is shown, so nothing is left to dismiss.
     */
    private void login() {
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.showLongToast(this, "请输入手机号");
            return;
        }
        // phone is sent in both modes; type, and then either password or code and primary, are
        // added according to the mode.
        Map<Object, Object> map = new HashMap<>();
        map.put("phone", phone);
        if (isPassword) {
            String password = etPassword.getText().toString().trim();
            if (password.isEmpty()) {
                ToastUtils.showLongToast(this, "请输入密码");
                return;
            }
            map.put("type", "password");
            map.put("password", password);
        } else {
            String code = etCode.getText().toString().trim();
            // primary is checked before the code, so a user who typed a code without requesting
            // one is told to request it first.
            if (primary.isEmpty()) {
                ToastUtils.showLongToast(this, "请先获取验证码");
                return;
            }
            if (code.isEmpty()) {
                ToastUtils.showLongToast(this, "请输入验证码");
                return;
            }
            map.put("type", "code");
            map.put("code", code);
            map.put("primary", primary);
        }
        loadingPopup.show();
        Api.apiPost(this, "empower/login", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike sendCode, a failed login also tells the user that the connection failed.
                runOnUiThread(() -> {
                    loadingPopup.dismiss();
                    ToastUtils.showLongToast(LoginActivity.this, "网络连接失败");
                });
            }

            @Override
            public void onResponse(String json) {
                LoginBean bean = new Gson().fromJson(json, LoginBean.class);
                runOnUiThread(() -> {
                    loadingPopup.dismiss();
                    if (bean.getErrno() == 0) {
                        // The three values are stored before setResult and finish, so they are
                        // saved by the time the caller gets the result.
                        Utils.setToken(LoginActivity.this, bean.getData().getToken());
                        Utils.setUserId(LoginActivity.this, bean.getData().getUser_id());
                        Utils.setLoginType(LoginActivity.this, bean.getData().getLogin_type());
                        ToastUtils.showShortToast(LoginActivity.this, "登录成功");
                        setResult(Utils.REFRECODE);
                        finish();
                    } else {
                        ToastUtils.showLongToast(LoginActivity.this, bean.getErrmsg());
                    }
                });
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "登录";
    }
}
