package com.app.zzqx;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowToast;

import standin.MallApi;

/**
 * Helpers for the mall tests: the shop server area, toasts shown through blankj's ToastUtils (their
 * text sits in the toast's view), lists laid out so their rows can be read and clicked.
 */
abstract class MallTestSupport extends AppTest {

    protected MallApi mall() {
        return server.area(MallApi.class);
    }

    /** The text of the latest toast, whether set on the toast or in its view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? text : message.getText().toString();
    }

    @Override
    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toastText()));
    }

    /** Lays the list out (tall enough for all its rows) so rows can be read and clicked. */
    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        return list;
    }

    protected static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Clicks the shown view with this text (e.g. a popup's button) in the activity's window. */
    protected static void clickText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no view shows " + text);
        click(found);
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
