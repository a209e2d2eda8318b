/*
 * A text view the user can drag inside its parent, moved by raw screen coordinates from touch
 * events. A gesture that never moves past the touch slop counts as a click. animateRight slides it
 * to the parent's right edge, half outside.
 */
package com.app.zzqx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可拖动的悬浮按钮：拖到哪里停在哪里（不出父布局），没有拖动的一下是点击；animateRight() 滑到右边，露出一半
 */
public class DragFloatActionButton extends AppCompatTextView {

    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance in px a finger may move before the gesture counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = lastX = rawX;
                downY = lastY = rawY;
                // Stops a running slide so it doesn't fight the finger.
                animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved more than the slop from the down point, the gesture
                // stays a drag until the next down.
                if (!isDrag && Math.hypot(rawX - downX, rawY - downY) > touchSlop) {
                    isDrag = true;
                }
                if (isDrag) {
                    View parent = (View) getParent();
                    // Moves by the change since the last event and clamps between 0 and the parent
                    // size minus the view size, so the view never leaves the parent.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + rawX - lastX)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + rawY - lastY)));
                }
                // Updated before the drag starts too, so the first drag step uses only the latest
                // movement and the view doesn't jump by the slop distance.
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (!isDrag) {
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * 滑到父布局右边，一半露在外面
     */
    public void animateRight() {
        View parent = (View) getParent();
        // Sets x to the parent width minus half the view width, so with a parent of 1080 and a
        // view of 200 it ends at 980.
        animate().setDuration(300).x(parent.getWidth() - getWidth() / 2f).start();
    }
}
