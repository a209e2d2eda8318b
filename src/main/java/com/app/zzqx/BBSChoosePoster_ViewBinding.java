/*
 * Attaches the refresh layout and recycler view of a BBSChoosePoster to its fields. Each lookup
 * throws if the id is missing or the view has another type.
 */
package com.app.zzqx;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of BBSChoosePoster and clears them on unbind.
 */
public class BBSChoosePoster_ViewBinding implements Unbinder {
  private BBSChoosePoster target;

  public BBSChoosePoster_ViewBinding(BBSChoosePoster target) {
    // With no explicit source, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BBSChoosePoster_ViewBinding(BBSChoosePoster target, View source) {
    this.target = target;

    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BBSChoosePoster target = this.target;
    // Clearing twice throws, and this.target is nulled first so that a repeat call fails before it
    // touches the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_layout = null;
    target.recycler_view = null;
  }
}
