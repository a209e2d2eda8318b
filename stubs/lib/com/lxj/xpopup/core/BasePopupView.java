// Stand-in for the XPopup library (not served here): only the members this app calls, written from its calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.KeyboardUtils;

/**
 * A layer over the whole activity window (added to its decor view), dimmed when hasShadowBg. The
 * popup's own view (getImplLayoutId) sits in a container, centred unless a subclass or atView
 * places it elsewhere, sized by getPopupWidth/Height and capped by getMaxWidth/Height.
 * Show and dismiss run at once, without animation.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    /**
     * Holds the popup's own view.
     */
    protected FrameLayout implContainer;
    private boolean isCreated;
    private boolean isShowing;
    private boolean isDismissing;

    public BasePopupView(Context context) {
        super(context);
        setFitsSystemWindows(true);
        implContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(limit(widthMeasureSpec, getPopupWidth(), getMaxWidth()),
                        limit(heightMeasureSpec, getPopupHeight(), getMaxHeight()));
            }
        };
        // Taps on the popup itself are not taps outside; focus inside it brings the back key here.
        implContainer.setClickable(true);
        implContainer.setFocusableInTouchMode(true);
        addView(implContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(BasePopupView.this);
                if (popupInfo.isDismissOnTouchOutside) dismiss();
            }
        });
    }

    private static int limit(int spec, int size, int max) {
        int mode = MeasureSpec.getMode(spec);
        if (size > 0) {
            return MeasureSpec.makeMeasureSpec(max > 0 ? Math.min(size, max) : size, MeasureSpec.EXACTLY);
        }
        if (max <= 0) return spec;
        int available = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(spec));
        return MeasureSpec.makeMeasureSpec(available, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Once, before the first show, after the popup's own view is inflated.
     */
    protected void onCreate() {
    }

    /**
     * Before every show, with the views in place.
     */
    protected void beforeShow() {
    }

    protected void doAfterShow() {
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
    }

    protected void onShow() {
    }

    public BasePopupView show() {
        if (isShowing) return this;
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        if (popupInfo.atView != null) {
            // Drops down under the anchor, full width (placed in onLayout).
            implContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestApplyInsets();
        isShowing = true;
        if (!isCreated) {
            isCreated = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), implContainer, true);
            }
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        beforeShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        implContainer.requestFocus();
        EditText editText = popupInfo.autoFocusEditText ? findEditText(implContainer) : null;
        if (editText != null) KeyboardUtils.showSoftInput(editText);
        doAfterShow();
        return this;
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText && child.getVisibility() == VISIBLE) return (EditText) child;
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo != null && popupInfo.atView != null) {
            int[] at = new int[2];
            int[] self = new int[2];
            popupInfo.atView.getLocationInWindow(at);
            getLocationInWindow(self);
            implContainer.setTranslationY(at[1] + popupInfo.atView.getHeight() - self[1] - implContainer.getTop());
        }
    }

    public boolean isShow() {
        return isShowing;
    }

    public void dismiss() {
        if (!isShowing || isDismissing) return;
        isDismissing = true;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        KeyboardUtils.hideSoftInput(this);
        ((ViewGroup) getParent()).removeView(this);
        isShowing = false;
        isDismissing = false;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) onDestroy();
    }

    /**
     * Closes the keyboard and the popup together.
     */
    public void smartDismiss() {
        dismiss();
    }

    /**
     * Drops the popup's views; a later show builds them again.
     */
    public void onDestroy() {
        implContainer.removeAllViews();
        isCreated = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed
                && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed(this))) {
            dismiss();
        }
        return true;
    }
}
