/*
 * Looks up the order-details views in a root view, stores them in the activity, and clears them
 * again on unbind. These are the refresh layout, contact and address, goods image and name,
 * points, state, creation time and waybill row. The one-argument constructor uses the window decor
 * view as the root. unbind detaches from the activity before nulling the fields, so a second call
 * throws.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the decor view so the ids are searched across the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // The field refreshLayout is bound to the id smart_refresh_layout, and the error text names
    // the field, not the id. Any missing id or wrong view class throws here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_integral_num = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tv_integral_num'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_waybill_num = Utils.findRequiredViewAsType(source, R.id.tv_waybill_num, "field 'tv_waybill_num'", TextView.class);
    // Bound without a type check, so any view class under this id is accepted.
    target.ll_waybill_num = Utils.findRequiredView(source, R.id.ll_waybill_num, "field 'll_waybill_num'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A repeated unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tv_user_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.iv_img = null;
    target.tv_name = null;
    target.tv_integral_num = null;
    target.tv_state = null;
    target.tv_create_time = null;
    target.tv_waybill_num = null;
    target.ll_waybill_num = null;
  }
}
