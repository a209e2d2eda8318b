/*
 * Binds the fragment's banner field to the R.id.banner view when constructed, and clears it on
 * unbind. findRequiredViewAsType fails if that view is missing or of the wrong type.
 */
package com.app.zzqx.page.mall;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.youth.banner.Banner;

public class MallGoodsDetaImgsFragment_ViewBinding implements Unbinder {
  private MallGoodsDetaImgsFragment target;

  @UiThread
  public MallGoodsDetaImgsFragment_ViewBinding(MallGoodsDetaImgsFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    MallGoodsDetaImgsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field so that a second unbind call hits the null check
    // above and throws.
    this.target = null;

    target.banner = null;
  }
}
