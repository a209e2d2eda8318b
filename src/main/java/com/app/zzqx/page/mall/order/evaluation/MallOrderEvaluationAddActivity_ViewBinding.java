/*
 * Butter Knife binding for MallOrderEvaluationAddActivity: the constructor looks up the five
 * annotated views in a root view and assigns them to the activity's fields, and unbind sets those
 * fields back to null.
 */
package com.app.zzqx.page.mall.order.evaluation;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallOrderEvaluationAddActivity_ViewBinding implements Unbinder {

  private MallOrderEvaluationAddActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the content view is set.
   */
  public MallOrderEvaluationAddActivity_ViewBinding(MallOrderEvaluationAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallOrderEvaluationAddActivity_ViewBinding(MallOrderEvaluationAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.rating_bar_goods = Utils.findRequiredViewAsType(source, R.id.rating_bar_goods, "field 'rating_bar_goods'", RatingBar.class);
    target.rating_bar_service = Utils.findRequiredViewAsType(source, R.id.rating_bar_service, "field 'rating_bar_service'", RatingBar.class);
    target.rating_bar_distr = Utils.findRequiredViewAsType(source, R.id.rating_bar_distr, "field 'rating_bar_distr'", RatingBar.class);
    target.tv_confirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.recycler_view_goods = Utils.findRequiredViewAsType(source, R.id.recycler_view_goods, "field 'recycler_view_goods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MallOrderEvaluationAddActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rating_bar_goods = null;
    target.rating_bar_service = null;
    target.rating_bar_distr = null;
    target.tv_confirm = null;
    target.recycler_view_goods = null;
  }
}
