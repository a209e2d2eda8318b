/*
 * Decides the first screen at launch by asking for the ads of position 1. When any exist it opens
 * the ad page with them as JSON and an advTime of 3; otherwise it opens the main page. It closes
 * itself in both cases.
 */
package com.app.zzqx;

import android.content.Intent;

import com.app.zzqx.bean.AdwareBean;
import com.app.zzqx.util.AdwareManage;
import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

/**
 * 启动页：取开屏广告（位置 1 的广告位 1），有广告时打开广告页，没有时打开首页
 */
public class SplashActivity extends AppActivity {

    @Override
    public void initDataM() {
        new AdwareManage().apiAdwareGetList("1", adwares -> {
            List<AdwareBean> list = adwares.get("1");
            // A missing key and an empty list are treated alike and lead straight to the main
            // page.
            if (list != null && !list.isEmpty()) {
                Intent intent = new Intent(this, AdwareActivity.class);
                intent.putExtra("json", GsonUtils.toJson(list));
                intent.putExtra("advTime", 3L);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // Finishing after the start keeps the splash out of the back stack.
            finish();
        });
    }
}
