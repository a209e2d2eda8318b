/*
 * Bottom popup hosting a custom numeric keyboard that types into an EditText supplied by the
 * caller. beforeShow creates a KeyboardUtil for the activity, gives it the keyboard view, attaches
 * it to the field, and closes the popup with smartDismiss on both OK and cancel.
 */
package com.app.zzqx.view.pup;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.app.zzqx.R;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.numberkeyboard.KeyboardUtil;
import com.app.zzqx.view.numberkeyboard.MyKeyBoardView;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.BottomPopupView;

/**
 *  数字键盘
 */
public class KeyboardPopupView extends BottomPopupView {

    KeyboardUtil keyboardUtil;
    /**
     * Must be set through setEt_num before showing, because beforeShow attaches the keyboard to
     * it.
     */
    public EditText et_num;
    public KeyboardPopupView(@NonNull Context context) {
        super(context);
    }

    public EditText getEt_num() {
        return et_num;
    }

    public void setEt_num(EditText et_num) {
        this.et_num = et_num;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.keyboard_popup_view;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();



        MyKeyBoardView mKeyboardView = findViewById(R.id.keyboard_view);

        // Casts the context to Activity, so the popup needs an Activity context.
        keyboardUtil = new KeyboardUtil(((Activity)getContext()), false);
        keyboardUtil.setmKeyboardView(mKeyboardView);

        keyboardUtil.attachTo(et_num);

        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                KLog.i("onOkClick===========");
                smartDismiss();
            }
        });

        keyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                KLog.i("setOnCancelClick===========");
                smartDismiss();
            }
        });


    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the screen height.
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }



}
