/*
 * Finds the views of the tabbed goods detail screen under a root view and assigns them to the
 * activity's fields, then clears them in unbind. Besides the price, name, evaluation and content
 * views, it binds a NoScrollViewPager, a SlidingTabLayout and its container. The one-argument
 * constructor searches the whole window from the decor view, so setContentView must have run
 * first. Each required lookup throws on a missing id or a wrong view type.
 */
package com.app.zzqx.page.mall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallGoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private MallGoodsDetailsActivity target;

  public MallGoodsDetailsActivity_ViewBinding(MallGoodsDetailsActivity target) {
    // Searching from the decor view lets ids anywhere in the activity's layout be found, including
    // views inside included layouts.
    this(target, target.getWindow().getDecorView());
  }

  public MallGoodsDetailsActivity_ViewBinding(MallGoodsDetailsActivity target, View source) {
    this.target = target;

    // Lookups run in order, and the first failing one throws. Fields assigned before it stay set
    // and target stays non-null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_buy_now = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tv_buy_now'", TextView.class);
    target.tv_add_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tv_add_cart'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_spec_select_hint = Utils.findRequiredViewAsType(source, R.id.tv_spec_select_hint, "field 'tv_spec_select_hint'", TextView.class);
    target.ll_choose = Utils.findRequiredView(source, R.id.ll_choose, "field 'll_choose'");
    target.tv_my_address = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'tv_my_address'", TextView.class);
    target.recycler_view_evaluation = Utils.findRequiredViewAsType(source, R.id.recycler_view_evaluation, "field 'recycler_view_evaluation'", RecyclerView.class);
    target.ll_evaluation_all = Utils.findRequiredViewAsType(source, R.id.ll_evaluation_all, "field 'll_evaluation_all'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.nodata_item_layout = Utils.findRequiredViewAsType(source, R.id.nodata_item_layout, "field 'nodata_item_layout'", LinearLayout.class);
    target.ll_evaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'll_evaluation'", LinearLayout.class);
    // The pager and the tab layout are bound separately; wiring them together is left to the
    // activity.
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", NoScrollViewPager.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    // rl_view_pager is taken as a plain View, so its exact type is not checked.
    target.rl_view_pager = Utils.findRequiredView(source, R.id.rl_view_pager, "field 'rl_view_pager'");
    target.tv_shouhou_title = Utils.findRequiredViewAsType(source, R.id.tv_shouhou_title, "field 'tv_shouhou_title'", TextView.class);
    target.tv_shouhou_content = Utils.findRequiredViewAsType(source, R.id.tv_shouhou_content, "field 'tv_shouhou_content'", TextView.class);
    target.web_frame_layout = Utils.findRequiredViewAsType(source, R.id.web_frame_layout, "field 'web_frame_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MallGoodsDetailsActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nineteen fields assigned in the constructor so the activity no longer holds its
    // views after unbind.
    target.refreshLayout = null;
    target.tv_buy_now = null;
    target.tv_add_cart = null;
    target.tv_goods_price = null;
    target.tv_goods_name = null;
    target.tv_spec_select_hint = null;
    target.ll_choose = null;
    target.tv_my_address = null;
    target.recycler_view_evaluation = null;
    target.ll_evaluation_all = null;
    target.ll_content = null;
    target.nodata_item_layout = null;
    target.ll_evaluation = null;
    target.view_page = null;
    target.mSlideTab = null;
    target.rl_view_pager = null;
    target.tv_shouhou_title = null;
    target.tv_shouhou_content = null;
    target.web_frame_layout = null;
  }
}
