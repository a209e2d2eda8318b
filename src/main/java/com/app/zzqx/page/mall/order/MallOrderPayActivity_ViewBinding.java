/*
 * Looks up the payment screen's seven views inside a root view and stores them in the activity's
 * fields, then sets them to null on unbind. The one-argument constructor uses the window's decor
 * view as the root. A second unbind throws IllegalStateException.
 */
package com.app.zzqx.page.mall.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallOrderPayActivity_ViewBinding implements Unbinder {
  private MallOrderPayActivity target;

  @UiThread
  public MallOrderPayActivity_ViewBinding(MallOrderPayActivity target) {
    // The activity's content view must already be set, because every id is searched in its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderPayActivity_ViewBinding(MallOrderPayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class. The two checkboxes
    // must be CheckBox views, since the activity reads isChecked on them.
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.ll_wxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'll_wxpay'", LinearLayout.class);
    target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    target.cb_wxpay = Utils.findRequiredViewAsType(source, R.id.cb_wxpay, "field 'cb_wxpay'", CheckBox.class);
    target.cb_alipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cb_alipay'", CheckBox.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderPayActivity target = this.target;
    // The target is cleared first, so a repeated unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_price = null;
    target.ll_wxpay = null;
    target.ll_alipay = null;
    target.cb_wxpay = null;
    target.cb_alipay = null;
    target.tv_cancel = null;
    target.tv_confirm = null;
  }
}
