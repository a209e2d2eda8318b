/*
 * First step of a password reset: requests an SMS code for a phone number, then checks the number
 * and code with the server before opening ForgetPsdFinishActivity. The get-code tap posts to
 * "empower/verify" and stores the returned primary token. The next tap requires that token, posts
 * it with the phone and code to "empower/password", and forwards all three plus logintype. Network
 * callbacks parse the reply, then post UI work through runOnUiThread. When the finish screen
 * returns FORGETPSD this screen closes too, passing REFRECODE back when logintype is 0.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.bean.ForgetPsdBean;
import com.app.zzqx.bean.GetCodeBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.CountDownTimerUtils;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 忘记密码获取验证码页
 */
public class ForgetPsdActivity extends AppActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;

    /**
     * 验证码获取的凭据，需要客户端提交验证时需要提交次参数
     */
    private String primary = "";
    /**
     * Read from the "logintype" extra, default 0. With 0, the phone field is locked to the stored
     * user id and a finished reset reports REFRECODE to the caller. Other values leave the field
     * editable and set no result.
     */
    private int logintype = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psd);
        ButterKnife.bind(this);
        logintype = getIntent().getIntExtra("logintype", 0);
        if (logintype == 0) {
            etPhone.setEnabled(false);
            etPhone.setFocusable(false);
            etPhone.setFocusableInTouchMode(false);
            etPhone.setKeyListener(null);
            etPhone.setClickable(false);
            etPhone.setText(Utils.getUserid(this));
        }
    }


    @OnClick({R.id.back, R.id.tv_getcode, R.id.btn_next})
    public void onViewClicked(View view) {
        // All three buttons are handled only when Utils.isFastClick() returns true; otherwise the
        // tap is dropped.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.tv_getcode:
                    String phone = etPhone.getText().toString().trim();
                    if (phone.isEmpty()) {
                        ToastUtils.showLongToast(this, "请输入手机号");
                        return;
                    }
                    // The popup is dismissed in both callbacks, so a failed or rejected request
                    // does not leave it showing.
                    loadingPopup.show();
                    Map<Object, Object> map = new HashMap<>();
                    map.put("type", "message");
                    map.put("action", "password_reset");
                    map.put("phone", phone);
                    Api.apiPost(ForgetPsdActivity.this, "empower/verify", map, new MyCallBack() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingPopup.dismiss();
                                    ToastUtils.showLongToast(ForgetPsdActivity.this, "网络连接失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(String json) {
                            // Parsing happens on the callback's thread. Only the toasts, the
                            // primary field and the timer are touched inside runOnUiThread.
                            GetCodeBean bean = new Gson().fromJson(json, GetCodeBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingPopup.dismiss();
                                    if (bean.getErrno() == 0) {
                                        // Replaced on each successful request, so the next step
                                        // sends the token of the latest code.
                                        primary = bean.getData().getPrimary();
                                        ToastUtils.showShortToast(ForgetPsdActivity.this, "短信发送成功");
                                        // Counts down 60000 ms in 1000 ms steps on the get-code
                                        // label, i.e. 60 ticks.
                                        new CountDownTimerUtils(tvGetcode, 60000, 1000).start();
                                        Utils.closeActivityInput(ForgetPsdActivity.this);
                                    } else {
                                        ToastUtils.showLongToast(ForgetPsdActivity.this, bean.getErrmsg());
                                    }
                                }
                            });
                        }
                    });

                    break;

                case R.id.btn_next:
                    String phone1 = etPhone.getText().toString().trim();
                    if (phone1.isEmpty()) {
                        ToastUtils.showLongToast(this, "请输入手机号");
                        return;
                    }
                    String code = etCode.getText().toString().trim();

                    // An empty primary means no code was ever sent successfully, so the check is
                    // refused locally even if a code was typed.
                    if (primary.isEmpty()) {
                        ToastUtils.showLongToast(this, "请先获取验证码");
                        return;
                    }
                    if (code.isEmpty()) {
                        ToastUtils.showLongToast(this, "请输入验证码");
                        return;
                    }

                    Map<Object, Object> map2 = new HashMap<>();
                    map2.put("type", "reset_check");
                    map2.put("phone", phone1);
                    map2.put("code", code);
                    map2.put("primary", primary);

                    Api.apiPost(ForgetPsdActivity.this, "empower/password", map2, new MyCallBack() {
                        @Override
                        public void onResponse(String json) {
                            ForgetPsdBean bean = new Gson().fromJson(json, ForgetPsdBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean.getErrno() == 0) {
                                        ToastUtils.showLongToast(ForgetPsdActivity.this, "手机号验证成功");
                                        Intent intent = new Intent(ForgetPsdActivity.this, ForgetPsdFinishActivity.class);
                                        intent.putExtra("phone", phone1);
                                        intent.putExtra("code", code);
                                        intent.putExtra("primary", primary);
                                        intent.putExtra("logintype", logintype);
                                        // The request code FORGETPSD is matched in
                                        // onActivityResult, and the finish screen must also set
                                        // resultCode FORGETPSD for this screen to close.
                                        startActivityForResult(intent, Utils.FORGETPSD);
                                    } else {
                                        ToastUtils.showLongToast(ForgetPsdActivity.this, "手机号验证失败");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(() -> ToastUtils.showLongToast(ForgetPsdActivity.this, "网络连接失败"));
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal FORGETPSD. Any other result leaves this screen open so the user
        // can try again.
        if (requestCode == Utils.FORGETPSD && resultCode == Utils.FORGETPSD) {
            if (logintype == 0) {
                setResult(Utils.REFRECODE);
            }
            finish();
        }
    }
}
