/*
 * Looks up the order-details screen's views inside a root view and stores each one in a field of
 * the activity, then sets those fields back to null on unbind. The one-argument constructor passes
 * the window's decor view to the two-argument one, which does every lookup. After that, unbind may
 * run only once; a second call throws.
 */
package com.app.zzqx.page.mall.order;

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

public class MallOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. Unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MallOrderDetailsActivity target;

  @UiThread
  public MallOrderDetailsActivity_ViewBinding(MallOrderDetailsActivity target) {
    // Every id is searched in the whole window, so the activity's content view must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderDetailsActivity_ViewBinding(MallOrderDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is missing from source or
    // the view is not of the given class, and the quoted field name goes into that error. The
    // results are written straight into the activity's package-visible fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_boew = Utils.findRequiredViewAsType(source, R.id.ll_boew, "field 'll_boew'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_freight_price = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tv_freight_price'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_apply_refund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'tv_apply_refund'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_confirm_receipt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_receipt, "field 'tv_confirm_receipt'", TextView.class);
    target.tv_repurchase = Utils.findRequiredViewAsType(source, R.id.tv_repurchase, "field 'tv_repurchase'", TextView.class);
    target.tv_check_logistics = Utils.findRequiredViewAsType(source, R.id.tv_check_logistics, "field 'tv_check_logistics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderDetailsActivity target = this.target;
    // The target reference is cleared before the fields are, so a second unbind finds null and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to its views, so the
    // activity must not use them after unbind.
    target.refreshLayout = null;
    target.ll_boew = null;
    target.ll_content = null;
    target.tv_state = null;
    target.recycler_view = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_order_number = null;
    target.tv_order_time = null;
    target.tv_pay_type = null;
    target.ll_pay_type = null;
    target.tv_goods_price = null;
    target.tv_freight_price = null;
    target.tv_order_price = null;
    target.tv_evaluate = null;
    target.tv_cancel = null;
    target.tv_apply_refund = null;
    target.tv_pay = null;
    target.tv_confirm_receipt = null;
    target.tv_repurchase = null;
    target.tv_check_logistics = null;
  }
}
