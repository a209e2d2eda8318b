/*
 * Assigns RecreationListFragment's view fields from the fragment's own root view and clears them
 * in unbind. Only the two-argument constructor exists because a fragment supplies its inflated
 * layout rather than a window. Each id is looked up through Utils, failing at once when a required
 * view is missing or, for typed fields, has the wrong class; unbind nulls every field and may run
 * only once.
 */
package com.app.zzqx.page.recreation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecreationListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private RecreationListFragment target;

  @UiThread
  public RecreationListFragment_ViewBinding(RecreationListFragment target, View source) {
    // source must be the fragment's inflated layout, since every lookup below searches inside it.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // refreshLayout comes from R.id.refresh, not an id matching its name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // These plain View fields are found without a type check; only the typed lookups verify the
    // class.
    target.ll_top = Utils.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.iv_distance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'iv_distance'", ImageView.class);
    target.iv_category = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'iv_category'", ImageView.class);
    target.ll_distance = Utils.findRequiredView(source, R.id.ll_distance, "field 'll_distance'");
    target.ll_category = Utils.findRequiredView(source, R.id.ll_category, "field 'll_category'");
    target.screenRecyclerView = Utils.findRequiredViewAsType(source, R.id.screenRecyclerView, "field 'screenRecyclerView'", RecyclerView.class);
    // pupBg is bound from R.id.pup_bg; the quoted text names the field for the error message.
    target.pupBg = Utils.findRequiredView(source, R.id.pup_bg, "field 'pupBg'");
    target.pup_below = Utils.findRequiredView(source, R.id.pup_below, "field 'pup_below'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreationListFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment must not use these views after
    // unbind.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_top = null;
    target.ll_search = null;
    target.iv_back_top = null;
    target.tv_distance = null;
    target.tv_category = null;
    target.iv_distance = null;
    target.iv_category = null;
    target.ll_distance = null;
    target.ll_category = null;
    target.screenRecyclerView = null;
    target.pupBg = null;
    target.pup_below = null;
  }
}
