/*
 * Last step of a password reset. It validates a new password and its confirmation, then posts them
 * to empower/password with type reset and the values handed over by the previous screen. Network
 * callbacks switch to the main thread before touching the popup or toasts. The screen closes with
 * the reset result code only when errno is 0.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.widget.EditText;

import com.app.zzqx.bean.ForgetPsdBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * 忘记密码设置新密码页，extras：phone、code、primary、logintype。设置成功后返回 54321
 */
public class ForgetPsdFinishActivity extends AppActivity {

    private EditText etPassword;
    private EditText etPassword2;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        etPassword = findViewById(R.id.et_password);
        etPassword2 = findViewById(R.id.et_password2);
        RxView.clicks(findViewById(R.id.btn_finish)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> setPassword());
    }

    private void setPassword() {
        String password = etPassword.getText().toString().trim();
        // String.matches needs the whole trimmed password to fit PASSWORDTELREGEX, not just part
        // of it.
        if (!password.matches(Utils.PASSWORDTELREGEX)) {
            ToastUtils.showLongToast(this, "请输入6-20位数字、字母或下划线的密码");
            return;
        }
        // The confirmation is trimmed too, so surrounding spaces in either field do not cause a
        // mismatch.
        if (!password.equals(etPassword2.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "两次输入的密码不一致");
            return;
        }
        loadingPopup.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "reset");
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("code", getIntent().getStringExtra("code"));
        map.put("primary", getIntent().getStringExtra("primary"));
        map.put("password", password);
        Api.apiPost(this, "empower/password", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the popup, so the user stays here and can press
                // finish again.
                runOnUiThread(() -> loadingPopup.dismiss());
            }

            @Override
            public void onResponse(String json) {
                // Parsing happens on the callback thread; only the UI work below is posted to the
                // main thread.
                ForgetPsdBean bean = new Gson().fromJson(json, ForgetPsdBean.class);
                runOnUiThread(() -> {
                    loadingPopup.dismiss();
                    ToastUtils.showLongToast(ForgetPsdFinishActivity.this, bean.getErrmsg());
                    if (bean.getErrno() == 0) {
                        setResult(Utils.FORGETPSD);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.activity_forget_psd_finish;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "设置密码";
    }
}
