/*
 * A KeyboardView with only the context-and-attributes constructor, the one used when a layout
 * inflates it from XML.
 */
package com.app.zzqx.view.numberkeyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 数字键盘视图（布局 keyboard_popup_view 里的 keyboard_view），键盘由 KeyboardUtil 设置
 */
public class MyKeyBoardView extends KeyboardView {

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
