package com.app.zzqx;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.MallApi;

/**
 * Helpers for the mall tests: the shop server area, lists laid out so their rows can be read and clicked.
 */
abstract class MallTestSupport extends AppTest {

    /** Robolectric's media player plays only sources it knows: the goods videos, as the detail page loads them. */
    @Before
    public void knowGoodsVideos() {
        for (MallApi.Goods g : mall().goods) {
            if (!g.videoUrl.isEmpty()) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://shop.example/" + g.videoUrl),
                        new ShadowMediaPlayer.MediaInfo(10_000, 0));
            }
        }
    }

    protected MallApi mall() {
        return server.area(MallApi.class);
    }

    /** Lays the list out (tall enough for all its rows) so rows can be read and clicked. */
    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        return list;
    }

    /** The row at that adapter position. */
    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Clicks the shown view with this text (e.g. a popup's button) in the activity's window. */
    protected static void clickText(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with this text under root, or the row or button around it that takes the click. */
    protected static void tap(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no view shows " + text);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        click(found);
    }

    /** Clicks a view once an earlier list request lets it act (sort taps are ignored while a request runs and 600 ms after). */
    protected void clickUntil(View view, java.util.function.BooleanSupplier done) {
        waitFor(() -> {
            if (!done.getAsBoolean()) click(view);
            return done.getAsBoolean();
        });
    }

    /** The popup shown on top of the activity. */
    protected static BasePopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof BasePopupView) return (BasePopupView) decor.getChildAt(i);
        }
        throw new AssertionError("no popup shows");
    }

    /** The shown view with this text, topmost first, or null. */
    protected static View find(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        return null;
    }
}
