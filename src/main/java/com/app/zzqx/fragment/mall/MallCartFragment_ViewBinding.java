/*
 * Connects MallCartFragment's nine view fields to the views in an inflated layout, and clears them
 * again. The constructor looks up each id in source and fails, naming the field, if a view is
 * missing or of the wrong type. unbind nulls the same fields and may run only once.
 */
package com.app.zzqx.fragment.mall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MallCartFragment_ViewBinding implements Unbinder {
  private MallCartFragment target;

  public MallCartFragment_ViewBinding(MallCartFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", AVLoadingIndicatorView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.ll_price_hint = Utils.findRequiredView(source, R.id.ll_price_hint, "field 'll_price_hint'");
    target.rl_notdata = Utils.findRequiredView(source, R.id.rl_notdata, "field 'rl_notdata'");
  }

  @Override
  public void unbind() {
    MallCartFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.loading_view = null;
    target.tv_confirm = null;
    target.ll_edit = null;
    target.tv_edit = null;
    target.tv_price = null;
    target.cb_all = null;
    target.ll_price_hint = null;
    target.rl_notdata = null;
  }
}
