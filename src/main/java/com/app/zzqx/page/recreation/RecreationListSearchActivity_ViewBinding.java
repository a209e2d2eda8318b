/*
 * Assigns RecreationListSearchActivity's view fields and clears them again. The one-argument
 * constructor hands the window's decor view to the two-argument one, which finds each id through
 * Utils and fails at once when a required view is missing or has the wrong type; unbind nulls the
 * same five fields and may run only once.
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

public class RecreationListSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private RecreationListSearchActivity target;

  @UiThread
  public RecreationListSearchActivity_ViewBinding(RecreationListSearchActivity target) {
    // Using the decor view as root lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecreationListSearchActivity_ViewBinding(RecreationListSearchActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    // refreshLayout is bound from R.id.refresh, not an id matching its name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreationListSearchActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity must not use these views after
    // unbind.
    target.recyclerView = null;
    target.iv_back_top = null;
    target.ll_search = null;
    target.refreshLayout = null;
    target.tv_search = null;
  }
}
