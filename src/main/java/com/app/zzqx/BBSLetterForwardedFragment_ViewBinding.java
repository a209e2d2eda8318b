/*
 * Binds the fragment's refresh layout and list from its inflated root view, and clears them on
 * unbind. A missing id or wrong view type fails at binding time, and a second unbind throws
 * IllegalStateException.
 */
package com.app.zzqx;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BBSLetterForwardedFragment_ViewBinding implements Unbinder {
  private BBSLetterForwardedFragment target;

  /**
   * ButterKnife.bind(this, view) in onCreateView reaches this constructor with the inflated layout
   * as source, so lookups stay inside it.
   */
  public BBSLetterForwardedFragment_ViewBinding(BBSLetterForwardedFragment target, View source) {
    this.target = target;

    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BBSLetterForwardedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_layout = null;
    target.recycler_view = null;
  }
}
