/*
 * Screen where the user enters an invitation code and submits it to member/invitation. The trimmed
 * input is checked locally first, and the request is made only for a non-empty code. The screen
 * closes with the refresh result code only when the server reports success.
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
 * 填写邀请码 member/invitation，成功后返回 33333
 */
public class BindInviteCodeActivity extends AppActivity {

    private EditText etCode;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        etCode = findViewById(R.id.et_code);
        // Submissions are throttled to one per 600 ms, so a double tap sends a single request.
        RxView.clicks(findViewById(R.id.btn_confirm)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> bindInviteCode());
    }

    private void bindInviteCode() {
        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.showLongToast(this, "请输入邀请码");
            // Returning before loadingPopup.show() leaves no popup to dismiss.
            return;
        }
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("invitation_code", code);
        RxHtpp.INSTANCE.rxPost("member/invitation", map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String jsonStr) {
                return GsonUtils.fromJson(jsonStr, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> bean) {
                // The popup is dismissed and the server message shown on every reply, successful
                // or not, so a rejected code leaves the user on this screen to try again.
                loadingPopup.dismiss();
                ToastUtils.showLongToast(BindInviteCodeActivity.this, bean.getErrmsg());
                if (bean.isSuccessful()) {
                    setResult(Utils.REFRECODE);
                    finish();
                }
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.bind_invite_code_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "填写邀请码";
    }
}
