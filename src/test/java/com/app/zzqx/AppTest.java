package com.app.zzqx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.zzqx.util.Api;
import com.app.zzqx.util.Utils;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.Member;
import standin.StandInServer;

/**
 * Base of the app's tests: a stand-in server on a free port for each test, the app's setting
 * pointed at it, and helpers that wait for replies by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;
    /** RxJava's computation time (click throttles, timers), moved on by the tests. */
    protected static final TestScheduler time = new TestScheduler();

    @Before
    public void startServer() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        // The gallery ignores an opening within 600 ms of the last one by the device clock, which
        // starts again with each test: forget the last opening of an earlier test.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        forgetFastClick(); // an earlier test may have just clicked
        server = new StandInServer().start(0);
        Api.SERVER = server.baseUrl();
    }

    @After
    public void stopServer() {
        settle(); // the test's requests end inside the test, so no late reply runs in the next one
        server.stop();
    }

    /** Forgets Utils.isFastClick's last click, which makes it ignore a click within 500 ms of real time. */
    protected static void forgetFastClick() {
        try {
            Field last = Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until no request of the app runs and nothing is left to do (at most 10 s). */
    protected static void settle() {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        } while ((Api.client.dispatcher().runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < deadline);
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    protected void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.yield();
        }
    }

    /** Waits until a toast with this text shows (ToastUtils puts its text in the toast's own view). */
    protected void waitForToast(String text) {
        waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && (text.equals(ShadowToast.getTextOfLatestToast())
                    || toast.getView() != null && withText(toast.getView(), text) != null);
        });
    }

    /** The TextView showing this text inside the view, or null. */
    protected static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClassName("com.app.zzqx", type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(); // its first loads have answered
        return controller.get();
    }

    /** Starts the activity that the given one started last. */
    protected Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the member in on the server and stores the token as LoginActivity does. */
    protected Member login(Activity activity, String phone) {
        Member member = server.member(phone);
        Utils.setToken(activity, server.issueToken(member));
        Utils.setUserId(activity, phone);
        return member;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Clicks after the views' click throttles have passed, and lets the requests it makes answer. */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        view.performClick();
        settle();
    }

    /** A pull on the refresh layout: down (dy &gt; 0) refreshes at the top, up loads more at the end. */
    protected static void pull(View refresh, int dy) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        settle();
    }
}
