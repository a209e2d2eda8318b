/*
 * Drives two popups inside a started activity with simulated input and checks what they produce.
 * The number keyboard popup writes its keys into an EditText handed to it before it is shown. The
 * report popup must reject a confirm until options and a reason are given, and only then pass a
 * map to its callback. Both tests show the popup with XPopup.Builder.asCustom before looking up
 * its views. Keys are reached through tap. Toasts and plain clicks go through helpers inherited
 * from AppTest.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.app.zzqx.view.numberkeyboard.MyKeyBoardView;
import com.app.zzqx.view.pup.KeyboardPopupView;
import com.app.zzqx.view.pup.NewsReportPopupView;
import com.lxj.xpopup.XPopup;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

public class PopupTest extends AppTest {

    @Test
    public void numberKeyboardTypesDigitsDeletesAndOkCloses() {
        Activity activity = start(AboutActivity.class);
        EditText etNum = new EditText(activity);
        KeyboardPopupView popup = new KeyboardPopupView(activity);
        // The EditText is bound before the popup is shown, so every key press below has a target
        // to edit.
        popup.setEt_num(etNum);
        new XPopup.Builder(activity).asCustom(popup).show();
        MyKeyBoardView keyboard = popup.findViewById(R.id.keyboard_view);

        // Character literals double as key codes, so each digit key must carry its character as
        // codes[0]. Trace: '1' gives 1, '2' gives 12, delete leaves 1, then '5' and '0' give 150.
        for (int code : new int[]{'1', '2', Keyboard.KEYCODE_DELETE, '5', '0'}) {
            tap(keyboard, code);
        }
        assertEquals("150", etNum.getText().toString());
        // The done key must also dismiss the popup, which isShow reports.
        tap(keyboard, Keyboard.KEYCODE_DONE);
        assertFalse(popup.isShow());
    }

    /**
     * Finds the first key whose first code matches and sends a down then up touch at its centre,
     * straight to onTouchEvent. Key positions are relative to the content area, so padding is
     * added: a key at x 0, width 120, with left padding 10, is touched at x 70. With no matching
     * key it throws AssertionError instead of passing silently.
     */
    private static void tap(MyKeyBoardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    @Test
    public void reportPopupChecksThenJoinsSelectedOptions() {
        Activity activity = start(AboutActivity.class);
        // Holds whatever map the popup hands to its callback; it stays null while validation
        // fails.
        AtomicReference<HashMap<Object, Object>> sent = new AtomicReference<>();
        NewsReportPopupView popup = new NewsReportPopupView(activity, sent::set);
        new XPopup.Builder(activity).asCustom(popup).show();

        // Confirming with nothing selected must only toast.
        click(popup.findViewById(R.id.tv_confirm));
        waitForToast("请选择反馈内容问题");
        click(popup.findViewById(R.id.tv_4)); // 涉及赌博
        click(popup.findViewById(R.id.tv_1)); // 色情低俗
        click(popup.findViewById(R.id.tv_5)); // 涉嫌诈骗, then unselected again
        // A second tap on the same option unselects it, so two options remain chosen.
        click(popup.findViewById(R.id.tv_5));
        click(popup.findViewById(R.id.tv_confirm));
        // With options chosen but no reason typed, a different toast appears and the callback
        // still has not run.
        waitForToast("请填写举报理由");
        assertNull(sent.get());

        ((EditText) popup.findViewById(R.id.et_content)).setText("理由");
        click(popup.findViewById(R.id.tv_confirm));
        // The problem value is one comma-joined string; comparing it as a set keeps the test
        // independent of the order of joining.
        assertEquals(new HashSet<>(Arrays.asList("赌博", "色情低俗")),
                new HashSet<>(Arrays.asList(((String) sent.get().get("problem")).split(","))));
        assertEquals("理由", sent.get().get("reason"));
        assertFalse(popup.isShow());
    }
}
