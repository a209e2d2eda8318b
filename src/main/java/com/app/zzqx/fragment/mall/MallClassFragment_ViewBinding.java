/*
 * Binds ten views from a MallClassFragment layout into the fragment's fields and later clears
 * them. The constructor looks up each view by id in the given root view and assigns it to the
 * matching field. unbind() may run once after that, and it nulls the same fields.
 */
package com.app.zzqx.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallClassFragment_ViewBinding implements Unbinder {
  private MallClassFragment target;

  /**
   * The Butter Knife required lookups throw IllegalStateException if an id is absent from source,
   * and the typed lookups also throw if the view has a different class. A layout missing any of
   * these ten views fails here, at bind time.
   */
  public MallClassFragment_ViewBinding(MallClassFragment target, View source) {
    this.target = target;

    target.recycler_left_view = Utils.findRequiredViewAsType(source, R.id.recycler_left_view, "field 'recycler_left_view'", RecyclerView.class);
    target.recycler_top_view = Utils.findRequiredViewAsType(source, R.id.recycler_top_view, "field 'recycler_top_view'", RecyclerView.class);
    target.iv_zhankai = Utils.findRequiredViewAsType(source, R.id.iv_zhankai, "field 'iv_zhankai'", ImageView.class);
    // ll_top_view, ll_view_pup, ll_colse_pup and ll_shouqi are bound as plain View, so the
    // fragment can only use View methods on them unless it casts.
    target.ll_top_view = Utils.findRequiredView(source, R.id.ll_top_view, "field 'll_top_view'");
    target.view_pager2 = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'view_pager2'", ViewPager2.class);
    target.ll_view_pup = Utils.findRequiredView(source, R.id.ll_view_pup, "field 'll_view_pup'");
    target.recycler_view_pup = Utils.findRequiredViewAsType(source, R.id.recycler_view_pup, "field 'recycler_view_pup'", RecyclerView.class);
    target.ll_colse_pup = Utils.findRequiredView(source, R.id.ll_colse_pup, "field 'll_colse_pup'");
    target.tv_class_name_pup = Utils.findRequiredViewAsType(source, R.id.tv_class_name_pup, "field 'tv_class_name_pup'", TextView.class);
    target.ll_shouqi = Utils.findRequiredView(source, R.id.ll_shouqi, "field 'll_shouqi'");
  }

  @Override
  public void unbind() {
    MallClassFragment target = this.target;
    // A second unbind() call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_left_view = null;
    target.recycler_top_view = null;
    target.iv_zhankai = null;
    target.ll_top_view = null;
    target.view_pager2 = null;
    target.ll_view_pup = null;
    target.recycler_view_pup = null;
    target.ll_colse_pup = null;
    target.tv_class_name_pup = null;
    target.ll_shouqi = null;
  }
}
