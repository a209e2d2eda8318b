package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.ForumHotListBean;
import com.app.zzqx.adapter.ForumFragmentAdapter;
import com.app.zzqx.util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ForumApi;
import standin.Member;

/**
 * Helpers of the forum tests: views found by text (popups included), list rows, toasts, pulls.
 */
public abstract class ForumAppTest extends AppTest {

    /** A published post of member 2 made just now on the server. */
    ForumApi.Post addPost(String title) {
        ForumApi forum = server.area(ForumApi.class);
        ForumApi.Post p = new ForumApi.Post();
        p.id = 100 + forum.data.posts.size();
        p.plateId = 1;
        p.memberId = 2;
        p.title = title;
        p.content = "<p>" + title + "</p>";
        p.status = 1;
        p.createTime = System.currentTimeMillis() / 1000;
        forum.data.posts.add(p);
        return p;
    }

    /** Waits for a toast with this text; the app's toast helper shows its text in its own view. */
    void toast(String text) {
        waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && (text.equals(ShadowToast.getTextOfLatestToast())
                    || t.getView() != null && find(t.getView(), text) != null);
        });
    }

    static void pullUp(View refresh) {
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The shown view with exactly this text in the activity's window (popups included), or null. */
    static View viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
