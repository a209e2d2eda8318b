/*
 * Connects a custom number keyboard view to one text field. setmKeyboardView loads the number key
 * layout into the view and sends its key events to a single listener. attachTo chooses the
 * EditText that receives the keys, and the two setters supply the done and cancel handlers. Keys
 * edit the field's text directly, without going through an input method. Call setmKeyboardView and
 * attachTo, and set both handlers, before any key can be pressed.
 */
package com.app.zzqx.view.numberkeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

import com.app.zzqx.R;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 数字键盘：按键输入到绑定的 EditText，删除键删掉最后一个字符，确定/取消回调监听。
 */
public class KeyboardUtil {

    private final Activity mActivity;
    private MyKeyBoardView mKeyboardView;
    private EditText mEditText;
    private OnOkClick mOnOkClick;
    private onCancelClick mOnCancelClick;

    /**
     * The flag's meaning is not known from the only caller (it passes false); nothing here
     * depends on it.
     */
    public KeyboardUtil(Activity activity, boolean flag) {
        mActivity = activity;
    }

    public void setmKeyboardView(MyKeyBoardView keyboardView) {
        mKeyboardView = keyboardView;
        mKeyboardView.setKeyboard(new Keyboard(mActivity, R.xml.keyboard_number));
        // Turns off the enlarged pop-up of a pressed key.
        mKeyboardView.setPreviewEnabled(false);
        // The listener field is filled in at construction, so it is already set by the time this
        // setter can run.
        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Keys type into this EditText from now on; the system keyboard is closed.
     */
    public void attachTo(EditText editText) {
        // onKey reads this field on every key, so attaching another field sends all later keys to
        // it.
        mEditText = editText;
        KeyboardUtils.hideSoftInput(mActivity);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        mOnOkClick = onOkClick;
    }

    public void setOnCancelClick(onCancelClick onCancelClick) {
        mOnCancelClick = onCancelClick;
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = mEditText.getText();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable.length() > 0) {
                    // Only the last character goes, wherever the cursor is; an empty field is left
                    // as is.
                    editable.delete(editable.length() - 1, editable.length());
                }
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                mOnOkClick.onOkClick();
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                mOnCancelClick.onCancellClick();
            } else {
                // Any other code is taken as a character code and appended at the end; for
                // example, a key with code 48 appends '0'.
                editable.append((char) primaryCode);
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public interface OnOkClick {
        void onOkClick();
    }

    public interface onCancelClick {
        void onCancellClick();
    }
}
