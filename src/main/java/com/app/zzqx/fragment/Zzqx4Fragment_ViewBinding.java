/*
 * Assigns Zzqx4Fragment's list, refresh layout and nested scroll view from source and clears all
 * three on unbind.
 */
package com.app.zzqx.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds Zzqx4Fragment's views from source.
 */
public class Zzqx4Fragment_ViewBinding implements Unbinder {
  private Zzqx4Fragment target;

  public Zzqx4Fragment_ViewBinding(Zzqx4Fragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The nestedScrollView lookup is required like the others, so a layout missing that id throws
    // at bind time.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    Zzqx4Fragment target = this.target;
    // Throws on a repeated unbind, because the first one clears target before nulling the view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.nestedScrollView = null;
  }
}
