/*
 * Changes the password. modifyPassword checks the three fields in order and stops at the first
 * problem with a long toast. It then posts the old and new passwords to member/password with type
 * update. A successful reply sets the result Utils.REFRECODE and closes the screen, while a
 * failure keeps the form.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.widget.EditText;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 修改密码：原密码和两次新密码，member/password（type update），成功后返回 33333
 */
public class ModifyPsdActivity extends AppActivity {

    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etPassword2;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        etOldPassword = findViewById(R.id.et_old_password);
        etPassword = findViewById(R.id.et_password);
        etPassword2 = findViewById(R.id.et_password2);
        // throttleFirst keeps one tap per 600 ms, so a quick double tap sends a single request.
        RxView.clicks(findViewById(R.id.btn_confirm)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> modifyPassword());
    }

    private void modifyPassword() {
        String oldPassword = etOldPassword.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The old password is only checked for being non-empty; the server decides whether it is
        // right.
        if (oldPassword.isEmpty()) {
            ToastUtils.showLongToast(this, "请输入原密码");
            return;
        }
        // matches requires the whole trimmed string to fit Utils.PASSWORDTELREGEX, not just part
        // of it.
        if (!password.matches(Utils.PASSWORDTELREGEX)) {
            ToastUtils.showLongToast(this, "请输入6-20位数字、字母或下划线的密码");
            return;
        }
        // The confirmation is trimmed the same way, so spaces at either end do not cause a
        // mismatch.
        if (!password.equals(etPassword2.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "两次输入的密码不一致");
            return;
        }
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("type", "update");
        map.put("old_password", oldPassword);
        map.put("password", password);
        RxHtpp.INSTANCE.rxPost("member/password", map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String jsonStr) {
                return GsonUtils.fromJson(jsonStr, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> bean) {
                // The popup closes and the server message is shown on both outcomes.
                loadingPopup.dismiss();
                ToastUtils.showLongToast(ModifyPsdActivity.this, bean.getErrmsg());
                if (bean.isSuccessful()) {
                    setResult(Utils.REFRECODE);
                    finish();
                }
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.modify_psd_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "修改密码";
    }
}
