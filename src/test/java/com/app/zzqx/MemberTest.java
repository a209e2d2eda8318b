/*
 * Drives the member area end to end under Robolectric against the test server. Each test starts
 * MainActivity or a single screen, logs a member in, clicks and types into views, waits for the
 * server round trip, and then checks both the screen text and the member record the server holds.
 * Robolectric only records started intents, so tests build the next screen with startNext and hand
 * its result back with returnTo; that returned result is what makes the calling screen reload.
 * Views of the mine tab are looked up through its fragment. Views whose handlers run the
 * fast-click check are clicked through tap.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import standin.ApiException;
import standin.Member;
import standin.UploadApi;

/**
 * The member area, from the "mine" tab: profile, sign-in, signature, profile editing, settings,
 * password, phone and invite code, deleting the account and logging out.
 */
public class MemberTest extends AppTest {

    /**
     * Signature line the mine tab shows with nobody logged in; the logout and deletion tests
     * compare against it to prove the tab went back to its guest state.
     */
    private static final String GUEST_TEXT = "还没有登录哦~登录后使用更多功能！";

    @Test
    public void profileTabShowsGuestThenTheMemberAfterLogin() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_my);
        View mine = mine(main);
        // The grid fills after the tab loads, so its six guest entries are awaited before their
        // order is compared.
        waitFor(() -> gridNames(main).size() == 6);
        assertEquals(List.of("我的帖子", "帖子评论", "新闻评论", "我的信件", "我的订单", "设置"), gridNames(main));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(GUEST_TEXT, text(mine, R.id.tv_personalSignature));

        // A guest tapping the orders entry is sent to login. getNextStartedActivity pops that
        // intent, so startNext below gets the one started by tv_login.
        click(gridItem(main, "我的订单"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(mine.findViewById(R.id.tv_login));
        Activity login = startNext(main);
        assertTrue(login instanceof LoginActivity);
        click(login, R.id.tv_switch);
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        // The login screen finishes itself. returnTo then feeds its result to main, which triggers
        // the profile reload awaited on the next lines.
        waitFor(login::isFinishing);
        returnTo(main, login);

        waitFor(() -> "张三".equals(text(mine, R.id.tv_username)));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());
        // This member starts with 30 points; the sign-in test expects 30 + 5 = 35.
        assertEquals("30", text(mine, R.id.tv_jifen));
        assertEquals("签到", text(mine, R.id.tv_sign));
        assertEquals("还没有编辑个性签名，快去编辑！", text(mine, R.id.tv_personalSignature));
    }

    @Test
    public void profileTabKeepsTheLoginWhenTheServerCantBeReached() {
        MainActivity main = start(MainActivity.class);
        login(main, "13800000002");
        // With the server stopped after login, the tab's profile request fails. The stored user id
        // and the hidden login button show that a failed load does not log the member out.
        server.stop();
        click(main, R.id.tab_my);
        assertEquals("13800000002", Utils.getUserid(main));
        assertEquals(View.GONE, mine(main).findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void closingTheAppWhileTheProfileLoadsDoesNotCrash() throws Exception {
        // asked opens once the overview request reaches the server. answer holds the handler until
        // the activity is destroyed, so the login error reply arrives after the screen is gone.
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        server.main("member/overview", r -> {
            asked.countDown();
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            throw ApiException.login();
        });
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are collected here instead of ending the run. The
        // previous handler is put back in finally so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // Built with its own controller rather than start, so the test can pause, stop and
            // destroy this activity while the request is still pending.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            login(controller.get(), "13800000002");
            controller.get().findViewById(R.id.tab_my).performClick();
            waitFor(() -> asked.getCount() == 0);
            // OkHttp names a thread after its call while the call runs.
            List<Thread> calls = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getName().startsWith("OkHttp http")).collect(Collectors.toList());
            // Destroying before releasing the handler is the point of the test. Reversed, the
            // reply would reach a live screen.
            controller.pause().stop().destroy();
            answer.countDown();
            // Each call's thread dies with a crash, or goes back to OkHttp's pool when done.
            waitFor(() -> calls.stream().allMatch(t -> t.getState() == Thread.State.TERMINATED
                    || t.getState() == Thread.State.TIMED_WAITING));
            // An empty list means no call thread died from the late reply.
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void signsInOnceADay() {
        MainActivity main = start(MainActivity.class);
        Member member = login(main, "13800000002");
        click(main, R.id.tab_my);
        View mine = mine(main);
        waitFor(() -> "张三".equals(text(mine, R.id.tv_username)));

        tap(mine.findViewById(R.id.ll_sign));
        // The reward dialog appears once the server has added 5 points to the member record, 30 to
        // 35.
        waitFor(() -> withText(main.getWindow().getDecorView(), "获得积分+5分") != null);
        assertEquals(35, member.integral);
        click(withText(main.getWindow().getDecorView(), "知道了"));
        waitFor(() -> "已签到".equals(text(mine, R.id.tv_sign)));
        assertEquals("35", text(mine, R.id.tv_jifen));
        // After a successful sign-in the row stops taking clicks; the tap below goes through
        // performClick anyway.
        assertFalse(mine.findViewById(R.id.ll_sign).isClickable());

        // A tap that still reaches the button the same day: the server refuses it.
        tap(mine.findViewById(R.id.ll_sign));
        // The server's refusal shows as a toast and the points stay at 35.
        waitForToast("今天已经签到过了");
        assertEquals(35, member.integral);
    }

    @Test
    public void signatureLoadsAndSavesWithItsChecks() {
        // Logs in on a login screen, then starts the profile editor directly without going through
        // the tab.
        Activity info = startLoggedIn(ModifyInfoActivity.class, "13800000001");
        click(info, R.id.ll_signature);
        Activity signature = startNext(info);
        assertEquals("个性签名", text(signature, R.id.tv_title));
        waitFor(() -> "为大家服务".equals(text(signature, R.id.et_personalSignature)));

        // Whitespace alone counts as no content.
        type(signature, R.id.et_personalSignature, "   ");
        tap(signature, R.id.tv_modify);
        waitForToast("请输入内容");
        // 101 characters, one past the limit of 100 named by the toast.
        type(signature, R.id.et_personalSignature, "字".repeat(101));
        tap(signature, R.id.tv_modify);
        waitForToast("个性签名最多100个字");
        // Neither refused attempt reached the server record.
        assertEquals("为大家服务", server.member("13800000001").autograph);

        // Surrounding spaces are trimmed before saving, as the stored value on the last line
        // shows.
        type(signature, R.id.et_personalSignature, " 天天向上 ");
        tap(signature, R.id.tv_modify);
        waitFor(signature::isFinishing);
        waitForToast("修改成功");
        // The signature screen answers with REFREGXQM, not the REFRECODE the other editors return.
        assertEquals(Utils.REFREGXQM, shadowOf(signature).getResultCode());
        assertEquals("天天向上", server.member("13800000001").autograph);
    }

    @Test
    public void editsProfileFromTheTabAndTheTabRefreshes() {
        MainActivity main = start(MainActivity.class);
        login(main, "13800000001");
        click(main, R.id.tab_my);
        View mine = mine(main);
        // This member's grid has an extra review entry that the guest grid lacks. The wait covers
        // both the signature and that entry.
        waitFor(() -> "为大家服务".equals(text(mine, R.id.tv_personalSignature)) && gridItem(main, "我的审核") != null);
        click(gridItem(main, "我的审核"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BbsMyReviewActivity.class.getName(), nextStarted(main));

        tap(mine.findViewById(R.id.img_head));
        Activity info = startNext(main);
        assertTrue(info instanceof ModifyInfoActivity);
        waitFor(() -> "管理员".equals(text(info, R.id.tv_name)));
        assertEquals("为大家服务", text(info, R.id.tv_signature));

        click(info, R.id.ll_signature);
        Activity signature = startNext(info);
        waitFor(() -> "为大家服务".equals(text(signature, R.id.et_personalSignature)));
        type(signature, R.id.et_personalSignature, "新的签名");
        tap(signature, R.id.tv_modify);
        waitFor(signature::isFinishing);
        returnTo(info, signature);
        // The editor reloads once it gets the signature screen's result, and then sets REFRECODE
        // itself so the tab reloads in turn.
        waitFor(() -> "新的签名".equals(text(info, R.id.tv_signature)));
        assertEquals(Utils.REFRECODE, shadowOf(info).getResultCode());

        info.finish();
        returnTo(main, info);
        // Finishing the editor and returning its result is what makes the tab show the new
        // signature.
        waitFor(() -> "新的签名".equals(text(mine, R.id.tv_personalSignature)));
    }

    @Test
    public void changesTheNameAndTheHeadAndTheTabShowsThem() throws Exception {
        // Granted up front so the picture selector opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class);
        Member member = login(main, "13800000002");
        click(main, R.id.tab_my);
        View mine = mine(main);
        waitFor(() -> "张三".equals(text(mine, R.id.tv_username)));
        tap(mine.findViewById(R.id.ll_name));
        Activity info = startNext(main);
        assertEquals("修改资料", text(info, R.id.tv_title));
        View window = info.getWindow().getDecorView();

        // the name: an empty one is refused
        click(info, R.id.ll_name);
        // A single space is refused like an empty name, and the server name stays unchanged.
        type(info, R.id.et_input, " ");
        click(withText(window, "确定"));
        waitForToast("请输入昵称");
        assertEquals("张三", member.realname);
        click(info, R.id.ll_name);
        // The name dialog opens filled with the current name.
        assertEquals("张三", text(info, R.id.et_input));
        type(info, R.id.et_input, "张小三");
        click(withText(window, "确定"));
        waitFor(() -> "张小三".equals(text(info, R.id.tv_name)));
        assertEquals("张小三", member.realname);

        // the head: one picture from the gallery, uploaded and saved as the portrait
        click(info, R.id.ll_head);
        // The selector keeps its config in a singleton, so the test reads the single-pick limit
        // there. It then calls the result listener directly with one PNG, as if the user had
        // picked it.
        SelectorConfig gallery = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(1, gallery.maxSelectNum);
        gallery.onResultCallListener.onResult(ForumAppTest.list(ForumAppTest.media(ForumAppTest.png("head.png"), "image/png")));
        waitFor(() -> !member.portrait.isEmpty());
        // The portrait saved on the server is the URL of the first uploaded file.
        assertEquals(server.fileUrl(server.area(UploadApi.class).uploads.get(0).name), member.portrait);
        assertEquals(Utils.REFRECODE, shadowOf(info).getResultCode());

        info.finish();
        returnTo(main, info);
        waitFor(() -> "张小三".equals(text(mine, R.id.tv_username)));
        // The portrait is also kept locally, in the value Utils.getUserHead reads.
        assertEquals(member.portrait, Utils.getUserHead(main));
    }

    @Test
    public void settingsShowBindHintsAndOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        login(main, "13800000002");
        Utils.setLoginType(main, 1);
        Activity settings = openSettings(main);
        assertEquals("设置", text(settings, R.id.tv_title));
        waitFor(() -> "已绑定".equals(text(settings, R.id.tv_phone_hint)));
        // Logged in with WeChat: its row shows as bound, the QQ row is hidden.
        assertEquals("已绑定", text(settings, R.id.tv_wx_hint));
        assertEquals(View.GONE, settings.findViewById(R.id.ll_qq).getVisibility());
        assertEquals("未填写", text(settings, R.id.tv_invite_hint));
        // The version label is the app's version name after the 版本 prefix.
        assertEquals("版本" + AppUtils.getAppVersionName(), text(settings, R.id.tv_banbenhao));

        click(settings, R.id.tv_xgzl);
        assertEquals(ModifyInfoActivity.class.getName(), nextStarted(settings));
        click(settings, R.id.ll_banbenhao);
        assertEquals(AboutActivity.class.getName(), nextStarted(settings));
        click(settings, R.id.tv_privacy_policy);
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://www.company.example/privacy.html", web.getStringExtra("url"));
        // The phone is already bound, so this click starts nothing. That is why only the invite
        // screen's intent is queued before the null check.
        click(settings, R.id.ll_phone);
        click(settings, R.id.ll_invite);
        assertEquals(BindInviteCodeActivity.class.getName(), nextStarted(settings));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void changesPasswordWithTheOldOne() {
        MainActivity main = start(MainActivity.class);
        Member member = login(main, "13800000002");
        Activity settings = openSettings(main);
        waitFor(() -> "已绑定".equals(text(settings, R.id.tv_phone_hint)));
        click(settings, R.id.tv_xgmm);
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Activity modify = startNext(settings);
        assertTrue(modify instanceof ModifyPsdActivity);

        // On an empty form the old password is checked first.
        click(modify, R.id.btn_confirm);
        waitForToast("请输入原密码");
        type(modify, R.id.et_old_password, "wrong1");
        type(modify, R.id.et_password, "newpass1");
        type(modify, R.id.et_password2, "newpass2");
        click(modify, R.id.btn_confirm);
        // The two new passwords are compared before anything is sent, so this refusal comes from
        // the screen itself.
        waitForToast("两次输入的密码不一致");
        type(modify, R.id.et_password2, "newpass1");
        click(modify, R.id.btn_confirm);
        // Only a matching form reaches the server, which rejects the wrong old password and leaves
        // the stored one alone.
        waitForToast("原密码错误");
        assertEquals("abc123", member.password);

        type(modify, R.id.et_old_password, "abc123");
        click(modify, R.id.btn_confirm);
        waitFor(modify::isFinishing);
        assertEquals(Utils.REFRECODE, shadowOf(modify).getResultCode());
        assertEquals("newpass1", member.password);
    }

    @Test
    public void setsPasswordThroughAnSmsCode() {
        // Opened from the login screen, the reset flow needs a phone number before it sends a
        // code.
        Activity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        Activity forgot = startNext(login);
        tap(forgot, R.id.tv_getcode);
        waitForToast("请输入手机号");

        MainActivity main = start(MainActivity.class);
        Member member = login(main, "13800000003");
        Activity settings = openSettings(main);
        waitFor(() -> "已绑定".equals(text(settings, R.id.tv_phone_hint)));
        click(settings, R.id.tv_xgmm);
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Activity reset = startNext(settings);
        assertTrue(reset instanceof ForgetPsdActivity);
        // Opened from settings, the logged-in member's phone is filled in and locked.
        assertEquals("13800000003", text(reset, R.id.et_phone));
        assertFalse(reset.findViewById(R.id.et_phone).isEnabled());

        tap(reset, R.id.btn_next);
        // Next is refused until a code has been requested.
        waitForToast("请先获取验证码");
        tap(reset, R.id.tv_getcode);
        waitForToast("短信发送成功");
        String code = server.lastCode("13800000003");
        tap(reset, R.id.btn_next);
        waitForToast("请输入验证码");
        // Types a code that is surely wrong: 111111 when the sent code is 000000, otherwise
        // 000000.
        type(reset, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(reset, R.id.btn_next);
        waitForToast("手机号验证失败");

        type(reset, R.id.et_code, code);
        tap(reset, R.id.btn_next);
        waitForToast("手机号验证成功");
        // A verified phone opens the password screen, with the phone passed along as an extra.
        Activity finish = startNext(reset);
        assertEquals("13800000003", finish.getIntent().getStringExtra("phone"));
        type(finish, R.id.et_password, "mypass_3");
        type(finish, R.id.et_password2, "mypass_3");
        click(finish, R.id.btn_finish);
        waitFor(finish::isFinishing);
        assertEquals("mypass_3", member.password);
        // Once the password screen's result comes back, the reset screen finishes with REFRECODE.
        returnTo(reset, finish);
        assertTrue(reset.isFinishing());
        assertEquals(Utils.REFRECODE, shadowOf(reset).getResultCode());
    }

    @Test
    public void bindsPhoneAndInviteCode() {
        MainActivity main = start(MainActivity.class);
        // A member with no bound phone, logged in with login type 1.
        Member member = login(main, "wx_oZq8x1");
        Utils.setLoginType(main, 1);
        Activity settings = openSettings(main);
        waitFor(() -> "未绑定".equals(text(settings, R.id.tv_phone_hint)));

        // The address list needs a bound phone: the phone binding opens instead.
        click(settings, R.id.tv_shdz);
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // The address entry shows a toast and opens the phone binding screen instead of the
        // address list.
        waitForToast("请先绑定手机号");
        assertEquals(BindMobilePhoneActivity.class.getName(), nextStarted(settings));
        // Nothing but the phone binding screen was started.
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(settings, R.id.ll_phone);
        Activity bind = startNext(settings);
        type(bind, R.id.et_phone, "13800000002");
        click(bind, R.id.tv_getcode);
        // A phone that already belongs to another member is refused before any SMS is sent.
        waitForToast("该手机号已被绑定");
        type(bind, R.id.et_phone, "13900000009");
        click(bind, R.id.tv_getcode);
        waitForToast("短信发送成功");
        type(bind, R.id.et_code, server.lastCode("13900000009"));
        click(bind, R.id.btn_bind);
        waitFor(bind::isFinishing);
        waitForToast("绑定成功");
        // The same server record is now found under the new phone, and the locally stored user id
        // switches to it as well.
        assertSame(member, server.member("13900000009"));
        assertEquals("13900000009", Utils.getUserid(bind));
        returnTo(settings, bind);
        waitFor(() -> "已绑定".equals(text(settings, R.id.tv_phone_hint)));

        click(settings, R.id.ll_invite);
        Activity invite = startNext(settings);
        type(invite, R.id.et_code, "ZZQX04");
        click(invite, R.id.btn_confirm);
        // ZZQX04 is refused as this member's own code.
        waitForToast("不能填写自己的邀请码");
        type(invite, R.id.et_code, "ZZQX99");
        click(invite, R.id.btn_confirm);
        waitForToast("邀请码不存在");
        // Entered in lower case and stored as ZZQX01, so the code is matched without regard to
        // case.
        type(invite, R.id.et_code, "zzqx01");
        click(invite, R.id.btn_confirm);
        waitFor(invite::isFinishing);
        assertEquals("ZZQX01", member.invitationCode);
        returnTo(settings, invite);
        waitFor(() -> "已填写".equals(text(settings, R.id.tv_invite_hint)));
    }

    @Test
    public void deletesTheAccount() {
        MainActivity main = start(MainActivity.class);
        login(main, "13800000002");
        Activity settings = openSettings(main);
        View mine = mine(main);
        waitFor(() -> "已绑定".equals(text(settings, R.id.tv_phone_hint)));
        click(settings, R.id.tv_cancellation_account);
        // Deletion asks for confirmation first, and only the dialog's confirm button goes on.
        assertTrue(withText(settings.getWindow().getDecorView(), "注销后不能再次注册，确定注销账号？") != null);
        click(withText(settings.getWindow().getDecorView(), "确定"));
        waitFor(settings::isFinishing);
        waitForToast("注销成功");
        // The server drops the record, and the stored token and user id are emptied on the device.
        assertNull(server.member("13800000002"));
        assertEquals("", Utils.getToken(settings));
        assertEquals("", Utils.getUserid(settings));

        returnTo(main, settings);
        // Back on main, the tab shows the login button and the guest signature again.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(GUEST_TEXT, text(mine, R.id.tv_personalSignature));
    }

    @Test
    public void logsOut() {
        MainActivity main = start(MainActivity.class);
        Member member = login(main, "13800000003");
        // Kept so the test can check that the server dropped this session while keeping the member
        // record, unlike deletion.
        String token = Utils.getToken(main);
        Activity settings = openSettings(main);
        View mine = mine(main);
        waitFor(() -> "已绑定".equals(text(settings, R.id.tv_phone_hint)));
        click(settings, R.id.tv_log_out);
        click(withText(settings.getWindow().getDecorView(), "确定"));
        waitFor(settings::isFinishing);
        assertNull(server.byToken(token));
        assertSame(member, server.member("13800000003"));
        assertEquals("", Utils.getUserid(settings));

        returnTo(main, settings);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(GUEST_TEXT, text(mine, R.id.tv_personalSignature));
    }

    // ---- helpers

    private <T extends Activity> T startLoggedIn(Class<T> type, String phone) {
        // Logs in on a throwaway login screen so the target screen starts with a session.
        login(start(LoginActivity.class), phone);
        return start(type);
    }

    /** The mine tab's grid entry 设置, once the member has loaded. */
    private Activity openSettings(MainActivity main) {
        click(main, R.id.tab_my);
        // Settings opens only after the username row is visible and the grid holds the 设置 entry.
        // Before that the tab still shows the guest state.
        waitFor(() -> mine(main).findViewById(R.id.ll_username).getVisibility() == View.VISIBLE && gridItem(main, "设置") != null);
        click(gridItem(main, "设置"));
        Activity settings = startNext(main);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /** Clicks a view whose handler first asks Utils.isFastClick() (500 ms of real time since the last call). */
    private void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private void tap(View view) {
        // Runs before the click so that back-to-back taps in one test are not dropped by the
        // fast-click check.
        forgetFastClick();
        click(view);
    }

    /** Hands the finished activity's result back to the one that started it. */
    private void returnTo(Activity from, Activity done) {
        // Passes done's own intent as the request intent, along with the result code and data that
        // done set before finishing.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        waitFor(() -> true);
    }

    private static String nextStarted(Activity activity) {
        // Pops the intent, so each call consumes one started activity and the next call sees the
        // one after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The mine tab's own view (other tabs use some of the same ids). */
    private static View mine(MainActivity main) {
        // Looks among all attached fragments, because other tabs reuse some of the same ids. It
        // throws if the tab was never opened.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.app.zzqx.fragment.MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("mine tab not shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> gridNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        RecyclerView grid = mine(main).findViewById(R.id.my_recycler_view);
        // Reads only the rows attached to the grid, in their on-screen order, so a grid not yet
        // filled yields a shorter list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static View gridItem(MainActivity main, String name) {
        RecyclerView grid = mine(main).findViewById(R.id.my_recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                return item;
            }
        }
        // Returning null lets callers keep polling with waitFor until the entry shows up.
        return null;
    }
}
