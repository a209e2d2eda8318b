/*
 * Adds forum helpers on top of AppTest. Media permissions are granted before each test, and posts
 * are put straight into the server's forum data. Other helpers find the forum tab, list rows and
 * views by their text, send a raw upward swipe, and write small image or byte files into the app
 * cache to wrap as picker media. None of these helpers waits for requests; callers settle or
 * waitFor on their own.
 */
package com.app.zzqx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.fragment.ForumFragment;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.ForumApi;

/**
 * Helpers of the forum tests: views found by text (popups included), list rows, toasts, pulls.
 */
public abstract class ForumAppTest extends AppTest {

    /**
     * Granting these up front lets the app's media and camera permission checks pass without a
     * dialog.
     */
    @Before
    public void grantMediaPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** A published post of member 2 made just now on the server. */
    ForumApi.Post addPost(String title) {
        ForumApi forum = server.area(ForumApi.class);
        ForumApi.Post p = new ForumApi.Post();
        // Ids run from 100 upward; with three posts already present, the new id is 103. Ids stay
        // unique as long as posts are only appended.
        p.id = 100 + forum.data.posts.size();
        p.plateId = 1;
        p.memberId = 2;
        p.title = title;
        p.content = "<p>" + title + "</p>";
        p.status = 1;
        // Seconds, not milliseconds.
        p.createTime = System.currentTimeMillis() / 1000;
        forum.data.posts.add(p);
        return p;
    }

    static View forumView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ForumFragment) {
                return fragment.getView();
            }
        }
        // Throwing instead of returning null makes a missing forum tab fail the test at once.
        throw new AssertionError("no forum tab");
    }

    /**
     * Down at y 400, a move to 200, then up at 0: the finger travels 400 px upward. Unlike
     * AppTest.pull, this gesture includes a move and does not settle.
     */
    static void pullUp(View refresh) {
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    static View row(RecyclerView list, int position) {
        // Returns null for a position that is not laid out, so rowText throws for rows off screen.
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
        // GONE and INVISIBLE views are skipped with all their children, so hidden text never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked from last to first, so a view added later, such as a popup over
            // the page, wins over matching text beneath it.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ArrayList<LocalMedia> list(LocalMedia... media) {
        // List.of is fixed-size and rejects nulls; copying it gives an ArrayList that callers can
        // change.
        return new ArrayList<>(List.of(media));
    }

    static LocalMedia media(File file, String mimeType) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // Path and real path both point at the same file, so code reading either one finds it.
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        media.setFileName(file.getName());
        return media;
    }

    static File png(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A small 40 by 30 image; PNG is lossless, so the quality argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File file(String name, byte[] bytes) throws IOException {
        // Written to the app cache under the given name, replacing any file already there.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
