// Stand-in for the XPopup library (not served here): only the members this app calls, written from its calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * The options set on XPopup.Builder, shared with the popup it builds.
 */
public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean autoFocusEditText = true;
    public boolean isDestroyOnDismiss = false;
    public View atView;
    /**
     * 0 means unset: each popup type picks its own width.
     */
    public int maxWidth;
    /**
     * Corner radius in dp of the popups this library draws itself (confirm, loading, list).
     */
    public float borderRadius = 15;
    public XPopupCallback xPopupCallback;
}
