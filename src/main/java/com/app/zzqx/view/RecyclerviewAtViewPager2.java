/*
 * Lets a RecyclerView nested inside a swiping parent keep a gesture while it can still scroll that
 * way, and hand the gesture back otherwise. On touch-down it records the start point and tells the
 * parent not to intercept. On each move it compares horizontal and vertical distance from that
 * point, and lets the parent intercept again once this list can't scroll further in the dominant
 * direction. Up or cancel releases the parent, and every event still goes on to the normal
 * RecyclerView dispatch.
 */
package com.app.zzqx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerviewAtViewPager2 extends RecyclerView {
    /**
     * Touch-down coordinates, truncated to int pixels; each move in the gesture is measured
     * against them.
     */
    private int startX;
    private int startY;

    public RecyclerviewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerviewAtViewPager2(@NonNull Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerviewAtViewPager2(@NonNull Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // Claims the gesture before the parent can start its own swipe; the move branch
                // may give it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,50), move to (40,60) gives |-60| > |10|, so the horizontal
                // branch asks canScrollHorizontally(60); if the list is already at its end, the
                // parent may intercept. Equal distances take the vertical branch.
                int dx = (int) ev.getX();
                int dy = (int) ev.getY();
                //水平滑动
                if (Math.abs(dx - startX) > Math.abs(dy - startY)) {
                    //还能在该方向滚动时由子view拦截，否则交给父view
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - dx));
                } else {
                    //还能在该方向滚动时由子view拦截，否则交给父view
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - dy));
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }

        // Returns the superclass result in every case, so the list still scrolls and handles
        // clicks itself.
        return super.dispatchTouchEvent(ev);
    }
}
