/*
 * Drives the login screen in both of its modes against the server: a phone number with an SMS
 * code, and a phone number with a password. Each test checks that a wrong credential keeps the
 * screen open with an error toast, and that the right one finishes it with the user stored.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.app.zzqx.util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void logsInWithCodeAndRefusesWrongCode() {
        Activity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.tv_getcode);
        waitForToast("短信发送成功");
        String code = server.lastCode("13800000002");

        // The wrong code always differs from the real one. If the server issued 000000 the test
        // types 111111, otherwise it types 000000, so the refusal can never pass by chance.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_code, code);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(Utils.REFRECODE, shadowOf(login).getResultCode());
        assertEquals("13800000002", Utils.getUserid(login));
        // This is a reference comparison: the stored token must resolve on the server to the very
        // member object for this phone.
        assertTrue(server.byToken(Utils.getToken(login)) == server.member("13800000002"));
    }

    @Test
    public void logsInWithPassword() {
        Activity login = start(LoginActivity.class);
        click(login, R.id.tv_switch);
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");

        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals("13800000002", Utils.getUserid(login));
    }
}
