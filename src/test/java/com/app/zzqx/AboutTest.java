/*
 * Checks that the About screen's two entries open the web page screen with the right title and the
 * right url extra.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class AboutTest extends AppTest {

    @Test
    public void aboutOpensPrivacyPolicyAndUserAgreement() {
        Activity about = start(AboutActivity.class);
        assertEquals("关于", text(about, R.id.tv_title));

        click(about, R.id.tv_privacy_policy);
        Activity privacy = startNext(about);
        assertEquals("隐私政策", text(privacy, R.id.tv_title));
        assertEquals("https://www.app-site.example/privacy.html", privacy.getIntent().getStringExtra("url"));

        // The same About activity is clicked again. startNext takes the next activity it started,
        // here the agreement page.
        click(about, R.id.tv_user_agreement);
        Activity agreement = startNext(about);
        assertEquals("用户协议", text(agreement, R.id.tv_title));
        assertEquals("https://www.app-site.example/privacyb.html", agreement.getIntent().getStringExtra("url"));
    }
}
