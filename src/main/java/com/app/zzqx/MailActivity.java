/*
 * Sends a letter, made of a title and a content box, to one of two mailboxes chosen by the
 * pageType extra, which also picks the bar title. A submit tap checks both fields and that a user
 * id is stored, then apiEmailboxAdd posts to emailBox/add behind the loading popup. A successful
 * reply ends the screen with RESULT_OK.
 */
package com.app.zzqx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 写信：标题和内容寄给 pageType 对应的信箱（0 书记信箱，1 县长信箱）
 */
public class MailActivity extends AppActivity {

    private int pageType = 0;
    private EditText et_title;
    private EditText et_content;

    @Override
    public String barTitleM() {
        if (1 == pageType) {
            return "写信给县长";
        }
        return "写信给书记";
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mail_activity;
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        // A missing extra reads as 0, so the screen falls back to the first mailbox and its title.
        pageType = getIntent().getIntExtra("pageType", 0);
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        // throttleFirst keeps only the first tap in each 600 ms window, so a quick double tap
        // posts the letter once.
        RxView.clicks(findViewById(R.id.tv_submit)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Trimming means a title of only spaces counts as empty and is refused.
                String title = et_title.getText().toString().trim();
                String content = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.showShort("请输入标题");
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入内容");
                    return;
                }
                // With no stored user id, the login screen opens with request code Utils.REFRECODE
                // and this tap returns without sending, so the user has to submit again.
                if (StringUtils.isEmpty(Utils.getUserid(MailActivity.this))) {
                    startActivityForResult(new Intent(MailActivity.this, LoginActivity.class), Utils.REFRECODE);
                    return;
                }
                apiEmailboxAdd(title, content);
            }
        });
    }

    private void apiEmailboxAdd(String title, String content) {
        HashMap<Object, Object> map = new HashMap<>();
        // pageType 0 is receiver 1, as in the letter list.
        map.put("receiver", pageType == 0 ? 1 : 2);
        map.put("title", title);
        map.put("content", content);
        // onCall closes the popup on both outcomes.
        loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("emailBox/add", map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> info) {
                loadingPopup.dismiss();
                // The server message is shown on success and on failure. Only a successful reply
                // sets RESULT_OK and closes the screen; a failure leaves the typed text in place
                // for another try.
                ToastUtils.showShort(info.getErrmsg());
                if (info.isSuccessful()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }
}
