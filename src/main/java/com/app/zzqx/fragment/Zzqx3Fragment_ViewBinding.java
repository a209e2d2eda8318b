/*
 * Assigns Zzqx3Fragment's refresh layout and list from source by id and nulls both on unbind;
 * unbind works once and throws on a repeat.
 */
package com.app.zzqx.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds Zzqx3Fragment's views from source.
 */
public class Zzqx3Fragment_ViewBinding implements Unbinder {
  private Zzqx3Fragment target;

  public Zzqx3Fragment_ViewBinding(Zzqx3Fragment target, View source) {
    this.target = target;

    // The layout must hold both ids with these view classes, or binding throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Zzqx3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
