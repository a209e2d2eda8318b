/*
 * Connects the eleven view fields of MallOrderApplyRefundActivity to views found by id, and sets
 * them all back to null in unbind. The one-argument constructor uses the activity window's decor
 * view as the root for the search. The two-argument constructor takes any root view. Each lookup
 * fails if the id is missing or the view has another type. unbind can run only once, because it
 * clears target before nulling the fields, and a second call throws IllegalStateException.
 */
package com.app.zzqx.page.mall.order.refund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MallOrderApplyRefundActivity_ViewBinding implements Unbinder {
  private MallOrderApplyRefundActivity target;

  @UiThread
  public MallOrderApplyRefundActivity_ViewBinding(MallOrderApplyRefundActivity target) {
    // The decor view is the top of the window's view tree, so every id in the activity's content
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderApplyRefundActivity_ViewBinding(MallOrderApplyRefundActivity target,
      View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ll_cause = Utils.findRequiredViewAsType(source, R.id.ll_cause, "field 'll_cause'", LinearLayout.class);
    target.tv_cause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tv_cause'", TextView.class);
    target.tv_order_refund_price = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_price, "field 'tv_order_refund_price'", TextView.class);
    // ec_dec is bound as a TextView; the activity only reads its text as the refund remark.
    target.ec_dec = Utils.findRequiredViewAsType(source, R.id.ec_dec, "field 'ec_dec'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.rb_type1 = Utils.findRequiredViewAsType(source, R.id.rb_type1, "field 'rb_type1'", RadioButton.class);
    target.rb_type2 = Utils.findRequiredViewAsType(source, R.id.rb_type2, "field 'rb_type2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail on the check above.
    this.target = null;

    target.iv_img = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_num = null;
    target.ll_cause = null;
    target.tv_cause = null;
    target.tv_order_refund_price = null;
    target.ec_dec = null;
    target.tv_confirm = null;
    target.rb_type1 = null;
    target.rb_type2 = null;
  }
}
