/*
 * Connects MallOrderApplyRefundSuccessActivity's confirm button field to a view found by id and
 * sets it back to null in unbind. The one-argument constructor searches from the window's decor
 * view. A second unbind call throws IllegalStateException.
 */
package com.app.zzqx.page.mall.order.refund;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallOrderApplyRefundSuccessActivity_ViewBinding implements Unbinder {
  private MallOrderApplyRefundSuccessActivity target;

  @UiThread
  public MallOrderApplyRefundSuccessActivity_ViewBinding(
      MallOrderApplyRefundSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderApplyRefundSuccessActivity_ViewBinding(
      MallOrderApplyRefundSuccessActivity target, View source) {
    this.target = target;

    // Fails if R.id.tv_confirm is missing from the root view or is not a TextView.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderApplyRefundSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
  }
}
