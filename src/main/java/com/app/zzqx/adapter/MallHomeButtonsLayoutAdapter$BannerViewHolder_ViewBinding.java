/*
 * Fills the banner view holder's two row containers by finding ll_1 and ll_2 in the item view,
 * failing if either is absent or not a LinearLayout, and later sets them to null so the holder
 * keeps no views.
 */
package com.app.zzqx.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallHomeButtonsLayoutAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private MallHomeButtonsLayoutAdapter.BannerViewHolder target;

  public MallHomeButtonsLayoutAdapter$BannerViewHolder_ViewBinding(
      MallHomeButtonsLayoutAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MallHomeButtonsLayoutAdapter.BannerViewHolder target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_1 = null;
    target.ll_2 = null;
  }
}
