/*
 * Returns a scan result to the caller. On confirm it reads the text field and finishes with
 * RESULT_OK, setting result_type to 1 when text was entered and to 2 when it is empty after
 * trimming.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 扫一扫，返回 result_type（1 识别成功，2 识别失败）和 result_string。
 * 相机是设备，这里没有：扫到的内容由输入框给出（扫码器的替身），内容为空时按识别失败返回
 */
public class ScanActivity extends AppActivity {

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        EditText et_result = findViewById(R.id.et_result);
        RxView.clicks(findViewById(R.id.tv_confirm)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Because of trim, input of only spaces counts as empty and yields result_type 2 with
            // an empty result_string.
            String result = et_result.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("result_type", result.isEmpty() ? 2 : 1);
            intent.putExtra("result_string", result);
            // RESULT_OK is set in both cases, so callers must read result_type to tell success
            // from failure. Leaving with back never reaches this and keeps the default canceled
            // result.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.scan_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "扫一扫";
    }
}
