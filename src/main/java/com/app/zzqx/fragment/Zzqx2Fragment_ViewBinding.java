/*
 * Looks up seventeen views in an inflated layout and stores each in a field of a Zzqx2Fragment,
 * then clears those fields again on unbind. The constructor does every lookup at once, so either
 * all fields are set or the constructor throws. unbind may run only once after that. The
 * fragment's view references are valid only between the constructor and unbind.
 */
package com.app.zzqx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Zzqx2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, and that null is also the
   * marker that the bindings were already cleared.
   */
  private Zzqx2Fragment target;

  /**
   * Each findRequiredViewAsType call throws IllegalStateException with the given description, such
   * as "field 'iv_img'", when the id is absent from source or the view is of another class. A
   * layout change that drops or retypes one of these ids therefore fails here rather than as a
   * later NullPointerException.
   */
  public Zzqx2Fragment_ViewBinding(Zzqx2Fragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler_view_1 = Utils.findRequiredViewAsType(source, R.id.recycler_view_1, "field 'recycler_view_1'", RecyclerView.class);
    target.recycler_view_2 = Utils.findRequiredViewAsType(source, R.id.recycler_view_2, "field 'recycler_view_2'", RecyclerView.class);
    target.nodata_item_layout_1 = Utils.findRequiredViewAsType(source, R.id.nodata_item_layout_1, "field 'nodata_item_layout_1'", LinearLayout.class);
    target.nodata_item_layout_2 = Utils.findRequiredViewAsType(source, R.id.nodata_item_layout_2, "field 'nodata_item_layout_2'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RoundedImageView.class);
    target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_introduce_1 = Utils.findRequiredViewAsType(source, R.id.tv_introduce_1, "field 'tv_introduce_1'", TextView.class);
    target.iv_img_2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'iv_img_2'", RoundedImageView.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_introduce_2 = Utils.findRequiredViewAsType(source, R.id.tv_introduce_2, "field 'tv_introduce_2'", TextView.class);
    target.ll_all_1 = Utils.findRequiredViewAsType(source, R.id.ll_all_1, "field 'll_all_1'", LinearLayout.class);
    target.ll_all_2 = Utils.findRequiredViewAsType(source, R.id.ll_all_2, "field 'll_all_2'", LinearLayout.class);
    target.ll_type2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'll_type2'", LinearLayout.class);
    target.ll_type1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'll_type1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Zzqx2Fragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on the destroyed view tree. Any fragment
    // code that still runs afterwards must check these fields for null before using them.
    target.refreshLayout = null;
    target.recycler_view_1 = null;
    target.recycler_view_2 = null;
    target.nodata_item_layout_1 = null;
    target.nodata_item_layout_2 = null;
    target.ll_content = null;
    target.nestedScrollView = null;
    target.iv_img = null;
    target.tv_name_1 = null;
    target.tv_introduce_1 = null;
    target.iv_img_2 = null;
    target.tv_name_2 = null;
    target.tv_introduce_2 = null;
    target.ll_all_1 = null;
    target.ll_all_2 = null;
    target.ll_type2 = null;
    target.ll_type1 = null;
  }
}
