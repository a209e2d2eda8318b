/*
 * Shows a MallAddressSelector's view in a dialog pinned to the bottom of the screen, at full width
 * and 300dp high. Every constructor runs init, which builds the selector, makes its view the
 * content and installs listeners that dismiss the dialog when an area position is chosen or the
 * selector asks to close. The remaining public methods forward settings and listeners to that
 * selector. setDialogDismisListener and setSelectorAreaPositionListener go through the same
 * selector setters that init uses for its dismissing listeners.
 */
package com.app.zzqx.view.addressSelector.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.app.zzqx.R;
import com.app.zzqx.view.addressSelector.utils.Dev;

/**
 * BottomDialog
 */
public class MallBottomDialog extends Dialog {
    /**
     * Created in init by every constructor, so the forwarding methods can use it any time after
     * construction.
     */
    private MallAddressSelector selector;

    /**
     * Passes the value straight to the selector.
     */
    public void setHierarchy(int hierarchy) {
        selector.setHierarchy(hierarchy);
    }

    public MallBottomDialog(Context context) {
        // Uses the bottom_dialog style when no theme is given.
        super(context, R.style.bottom_dialog);
        init(context);
    }

    public MallBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * This form takes the platform's default dialog theme rather than bottom_dialog.
     */
    public MallBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        selector = new MallAddressSelector(context);
        selector.setOnSelectorAreaPositionListener(new MallAddressSelector.onSelectorAreaPositionListener() {
            @Override
            public void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition) {
                dismiss();
            }
        });
        selector.setOnDialogCloseListener(new MallAddressSelector.OnDialogCloseListener() {
            @Override
            public void dialogclose() {
                dismiss();
            }
        });
        setContentView(selector.getView());

        // Sets the window layout after setContentView: the width spans the parent and the height
        // is 300dp converted to pixels by Dev.dp2px.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = Dev.dp2px(context, 300);
        dialogWindow.setAttributes(lp);

        // BOTTOM gravity anchors the sheet to the screen's lower edge instead of the default
        // centered position.
        dialogWindow.setGravity(Gravity.BOTTOM);
    }





    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        selector.setOnAddressSelectedListener(onAddressSelectedListener);
    }

    /**
     * Shows a dialog without an address listener; the null is handed to the selector as it is.
     */
    public static MallBottomDialog show(Context context) {
        return show(context, null);
    }

    public static MallBottomDialog show(Context context, OnAddressSelectedListener listener) {
        // The static helper always uses the bottom_dialog theme. It can set the private selector
        // field directly because it is inside the same class.
        MallBottomDialog dialog = new MallBottomDialog(context, R.style.bottom_dialog);
        dialog.selector.setOnAddressSelectedListener(listener);
        dialog.show();
        return dialog;
    }


    public void setDialogDismisListener(MallAddressSelector.OnDialogCloseListener listener) {
        selector.setOnDialogCloseListener(listener);
    }

    public void setSelectorAreaPositionListener(MallAddressSelector.onSelectorAreaPositionListener listener) {
        selector.setOnSelectorAreaPositionListener(listener);
    }

    public void setTextSelectedColor(int mTextSelectedColor) {
        selector.setTextSelectedColor(mTextSelectedColor);
    }

    public void setTextUnSelectedColor(int mTextUnSelectedColor) {
        selector.setTextUnSelectedColor(mTextUnSelectedColor);
    }

    public void setTextSize(float mTextsize) {
        selector.setTextSize(mTextsize);
    }

    public void setBackgroundColor(int backgroundColor) {
        selector.setBackgroundColor(backgroundColor);
    }

    public void setIndicatorBackgroundColor(int indicatorBackgroundColor) {
        selector.setIndicatorBackgroundColor(indicatorBackgroundColor);
    }

    public void setIndicatorBackgroundColor(String indicatorBackgroundColor) {
        selector.setIndicatorBackgroundColor(indicatorBackgroundColor);
    }

    /**
     * Hands a previously known area to the selector's getSelectedArea, as a name and an id for
     * each level from province down to street.
     */
    public void setDisplaySelectorArea(String Province, int Provinceid, String City, int Cityid, String county, int Countyid, String Street, int Streetid) {
        selector.getSelectedArea(Province, Provinceid, City, Cityid, county, Countyid, Street, Streetid);
    }
}
