/*
 * Shows the About screen and opens WebActivity with a fixed page address and title when the
 * privacy-policy or the user-agreement text is tapped. The base class inflates about_activity,
 * binds the two TextViews, shows the back button and sets the bar title, all before this class
 * attaches its click streams.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 关于
 */
public class AboutActivity extends AppActivity {

    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        // Must run first: the base call sets the content view and binds the TextViews, so both
        // fields are still null before it.
        super.initViewM(savedInstanceState);

        // throttleFirst keeps only the first tap in each 600 ms window, so a double tap opens one
        // page, not two.
        RxView.clicks(tv_privacy_policy).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("url", "https://www.app-site.example/privacy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });


        RxView.clicks(tv_user_agreement).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("url", "https://www.app-site.example/privacyb.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initDataM() {
        super.initDataM();

    }

    @Override
    public int initVariableIdM() {
        return R.layout.about_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "关于";
    }
}
