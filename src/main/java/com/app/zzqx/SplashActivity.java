package com.app.zzqx;

import android.content.Intent;

/**
 * 启动页，打开首页
 */
public class SplashActivity extends AppActivity {

    @Override
    public void initDataM() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
