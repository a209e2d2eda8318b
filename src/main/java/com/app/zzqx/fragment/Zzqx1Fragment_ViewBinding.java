/*
 * Fills Zzqx1Fragment's refresh layout, list and back-to-top image from source, and nulls them
 * again on unbind.
 */
package com.app.zzqx.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds Zzqx1Fragment's views from source.
 */
public class Zzqx1Fragment_ViewBinding implements Unbinder {
  private Zzqx1Fragment target;

  public Zzqx1Fragment_ViewBinding(Zzqx1Fragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given class, otherwise binding throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
  }

  @Override
  public void unbind() {
    Zzqx1Fragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.iv_back_top = null;
  }
}
