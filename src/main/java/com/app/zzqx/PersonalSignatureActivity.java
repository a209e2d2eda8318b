/*
 * Lets the user view and edit a personal signature. On create it binds views, sets the title, and
 * posts type "gain" to member/autograph to prefill the text box. The modify button posts type
 * "update" with the trimmed text. Each network callback switches to runOnUiThread before touching
 * views or toasts. A successful update sets Utils.REFREGXQM as the result code and closes the
 * screen.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.bean.PersonalSignatureBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PersonalSignatureActivity extends AppActivity {
    private static int PERSONALSIGNATURECODE = 5555;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_personalSignature)
    EditText etPersonalSignature;

    private String personalSignature;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_signature);
        // Binding must happen before initData, which writes mTvTitle at once and
        // etPersonalSignature once the response arrives.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mTvTitle.setText("个性签名");
        requestPersonalSignature();
    }

    private void requestPersonalSignature() {
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "gain");
        Api.apiPost(PersonalSignatureActivity.this, "member/autograph", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> ToastUtils.showLongToast(PersonalSignatureActivity.this, "网络连接失败"));
            }

            @Override
            public void onResponse(String result) {
                // Parsing runs in the callback itself; only the view update is posted to the UI
                // thread.
                PersonalSignatureBean personalSignatureBean = new Gson().fromJson(result, PersonalSignatureBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // errno 0 means success; any other value leaves the field unchanged and
                        // shows nothing.
                        if (personalSignatureBean.getErrno() == 0) {
                            etPersonalSignature.setText(personalSignatureBean.getData().getContent());
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_modify})
    public void onViewClick(View view) {
        // Clicks are handled only when Utils.isFastClick() returns true; otherwise both back and
        // modify are ignored.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.tv_modify:
                    // Trimmed before both checks, so text of spaces alone counts as empty and
                    // leading or trailing spaces do not count toward the limit. The trimmed text
                    // is also what gets sent.
                    String content = etPersonalSignature.getText().toString().trim();
                    if (content.isEmpty()) {
                        ToastUtils.showShortToast(PersonalSignatureActivity.this, "请输入内容");
                        return;
                    }
                    // Length counts UTF-16 chars: 100 Chinese characters pass and 101 are
                    // rejected.
                    if (content.length() > 100) {
                        ToastUtils.showShortToast(PersonalSignatureActivity.this, "个性签名最多100个字");
                        return;
                    }
                    Map<Object, Object> map = new HashMap<>();
                    map.put("type", "update");
                    map.put("content", content);
                    Api.apiPost(PersonalSignatureActivity.this, "member/autograph", map, new MyCallBack() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(() -> ToastUtils.showLongToast(PersonalSignatureActivity.this, "网络连接失败"));
                        }

                        @Override
                        public void onResponse(String result) {
                            PersonalSignatureBean personalSignatureBean = new Gson().fromJson(result, PersonalSignatureBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (personalSignatureBean.getErrno() == 0) {
                                        ToastUtils.showShortToast(PersonalSignatureActivity.this, "修改成功");
                                        // The caller receives Utils.REFREGXQM only on a saved
                                        // change; leaving through back sets no result here.
                                        setResult(Utils.REFREGXQM);
                                        finish();
                                    } else {
                                        ToastUtils.showLongToast(PersonalSignatureActivity.this, "修改失败");
                                    }
                                }
                            });
                        }
                    });
                    break;
            }
        }
    }
}
