/*
 * Walks the launch path from the splash screen through the ad screen to the main screen, then
 * checks the four tabs and tab switching. It then prints the visible texts of the main window and
 * draws the window into a PNG under target. Native graphics mode and the fixed 360x640 dp xhdpi
 * qualifier make decor.draw produce real pixels at a set size.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launcher opens the splash ad and, skipped, MainActivity with its four tabs. Run alone (README), it prints what the main
 * screen shows and saves a screenshot to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainWithTabs() throws Exception {
        Activity splash = start(SplashActivity.class);
        // The splash screen starts its next activity only after some delay, so the test waits
        // until one has been requested.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity adware = startNext(splash);
        assertTrue(adware instanceof AdwareActivity);
        // Tapping the countdown text skips the ad and opens the main screen.
        click(adware, R.id.tv_time);
        Activity main = startNext(adware);
        assertTrue(main instanceof MainActivity);
        assertEquals("首页", text(main, R.id.tab_home));
        assertEquals("论坛", text(main, R.id.tab_forum));
        assertEquals("商城", text(main, R.id.tab_mall));
        assertEquals("我的", text(main, R.id.tab_my));
        assertTrue(main.findViewById(R.id.tab_home).isSelected());

        click(main, R.id.tab_my);
        assertTrue(main.findViewById(R.id.tab_my).isSelected());
        click(main, R.id.tab_home);
        waitFor(() -> true);

        View decor = main.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(decor, shown);
        System.out.println("Main screen shows:" + shown);
        // The bitmap takes the decor's laid-out size; a window that had not been laid out would
        // give zero width, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target folder must
        // already exist for the stream to open.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Skips any view that is not VISIBLE, together with its whole subtree, so text on hidden tabs
     * never appears. Each non-empty TextView, buttons included, is appended in brackets in
     * depth-first order.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
