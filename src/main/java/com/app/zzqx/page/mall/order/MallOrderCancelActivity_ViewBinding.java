/*
 * Connects the cancel screen's tv_confirm field to the view with that id under the given root, and
 * clears it on unbind. The one-argument form searches the window's decor view. Unbinding twice
 * throws, because target is nulled on the first call.
 */
package com.app.zzqx.page.mall.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallOrderCancelActivity_ViewBinding implements Unbinder {
  private MallOrderCancelActivity target;

  @UiThread
  public MallOrderCancelActivity_ViewBinding(MallOrderCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderCancelActivity_ViewBinding(MallOrderCancelActivity target, View source) {
    this.target = target;

    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
  }
}
