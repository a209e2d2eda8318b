/*
 * Connects the address list activity's four view fields to views found by id in a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. findRequiredViewAsType throws if an id is missing or has the wrong view type, so
 * the layout must contain all four views.
 */
package com.app.zzqx.page.mall.delivery_address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallDeliveryAddressListActivity_ViewBinding implements Unbinder {
  private MallDeliveryAddressListActivity target;

  @UiThread
  public MallDeliveryAddressListActivity_ViewBinding(MallDeliveryAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallDeliveryAddressListActivity_ViewBinding(MallDeliveryAddressListActivity target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_recycler_view = Utils.findRequiredViewAsType(source, R.id.ll_recycler_view, "field 'll_recycler_view'", LinearLayout.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDeliveryAddressListActivity target = this.target;
    // target is nulled below, so a second unbind call fails here instead of running quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_recycler_view = null;
    target.tv_confirm = null;
  }
}
