/*
 * Assigns RecreationDetailsActivity's view fields and clears them again. The one-argument
 * constructor passes the window's decor view as the lookup root to the two-argument one, which
 * looks each field up by id through Utils, failing at once when a required view is missing or has
 * the wrong type. unbind nulls the same fields and may run only once per binding.
 */
package com.app.zzqx.page.recreation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecreationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private RecreationDetailsActivity target;

  @UiThread
  public RecreationDetailsActivity_ViewBinding(RecreationDetailsActivity target) {
    // Using the decor view as root lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecreationDetailsActivity_ViewBinding(RecreationDetailsActivity target, View source) {
    this.target = target;

    // The field is bound from R.id.refresh, not an id matching its name; the quoted text names the
    // field in the error raised when the view is missing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
    // These two are looked up as plain View, so no type check is made for them.
    target.ll_navigation = Utils.findRequiredView(source, R.id.ll_navigation, "field 'll_navigation'");
    target.ll_phone = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreationDetailsActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the activity must not touch these
    // views after unbind.
    target.refreshLayout = null;
    target.scroll_view = null;
    target.iv_back_top = null;
    target.ll_navigation = null;
    target.ll_phone = null;
    target.recycler_view = null;
    target.mMapView = null;
    target.ll_content = null;
    target.tv_address = null;
    target.tv_phone = null;
  }
}
