/*
 * Looks up the four views of the platform-complaint screen and assigns them to its fields, and
 * clears those fields again on unbind.
 */
package com.app.zzqx.page.mall.order.refund.platform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallOrderRefundPlatformApplyActivity_ViewBinding implements Unbinder {
  private MallOrderRefundPlatformApplyActivity target;

  public MallOrderRefundPlatformApplyActivity_ViewBinding(
      MallOrderRefundPlatformApplyActivity target) {
    // With no source view given, lookups run from the window's decor view, which holds the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public MallOrderRefundPlatformApplyActivity_ViewBinding(
      MallOrderRefundPlatformApplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name goes into that error.
    target.ll_cause = Utils.findRequiredViewAsType(source, R.id.ll_cause, "field 'll_cause'", LinearLayout.class);
    target.tv_cause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tv_cause'", TextView.class);
    target.ec_dec = Utils.findRequiredViewAsType(source, R.id.ec_dec, "field 'ec_dec'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    MallOrderRefundPlatformApplyActivity target = this.target;
    // A second unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_cause = null;
    target.tv_cause = null;
    target.ec_dec = null;
    target.tv_confirm = null;
  }
}
