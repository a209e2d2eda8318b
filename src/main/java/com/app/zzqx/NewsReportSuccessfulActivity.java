/*
 * Shows the report-submitted confirmation page titled 举报 with a back arrow; its back button closes
 * the page.
 */
package com.app.zzqx;

import android.os.Bundle;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 举报提交成功
 */
public class NewsReportSuccessfulActivity extends AppActivity {

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // throttleFirst passes the first click and drops further clicks for 600 ms, so a double
        // tap calls finish only once.
        RxView.clicks(findViewById(R.id.tv_back)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> finish());
    }

    @Override
    public int initVariableIdM() {
        return R.layout.news_report_successful_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "举报";
    }
}
