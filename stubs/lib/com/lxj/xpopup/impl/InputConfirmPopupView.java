// Stand-in for the XPopup library (not served here): only the members this app calls, written from its calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.view.View;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * ConfirmPopupView with an input under the message. The input has the app's id "et_input", as
 * the library's own layout gave it, so callers can find it with R.id.et_input.
 */
public class InputConfirmPopupView extends ConfirmPopupView {
    private final CharSequence inputContent;
    private final CharSequence hint;
    private final OnInputConfirmListener inputConfirmListener;
    private EditText et_input;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence inputContent,
                                 CharSequence hint, OnInputConfirmListener inputConfirmListener) {
        super(context, title, content, null, null, null, null, false);
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_input = new EditText(getContext());
        et_input.setId(getResources().getIdentifier("et_input", "id", getContext().getPackageName()));
        et_input.setHint(hint);
        et_input.setText(inputContent);
        et_input.setSelection(et_input.getText().length());
        // Above the button row, the last child.
        box.addView(et_input, box.getChildCount() - 1,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        if (v == tv_confirm) {
            if (inputConfirmListener != null) inputConfirmListener.onConfirm(et_input.getText().toString().trim());
            if (popupInfo.autoDismiss) dismiss();
        } else {
            super.onClick(v);
        }
    }
}
