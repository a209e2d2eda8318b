/*
 * Finds the views of a goods detail screen under a root view and stores them in the activity's
 * fields, then clears those fields again in unbind. The one-argument constructor uses the activity
 * window's decor view as the root, so it must run after the activity's content view is set. Every
 * lookup goes through ButterKnife's required-view helpers, which throw if an id is missing or the
 * view has the wrong type. A missing view therefore fails at bind time rather than as a later null
 * field.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MallGoodsDetailsActivity2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so the activity can be released and so a second
   * unbind can be detected.
   */
  private MallGoodsDetailsActivity2 target;

  public MallGoodsDetailsActivity2_ViewBinding(MallGoodsDetailsActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallGoodsDetailsActivity2_ViewBinding(MallGoodsDetailsActivity2 target, View source) {
    this.target = target;

    // The quoted field name is used only in the helper's error message when this lookup fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_buy_now = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tv_buy_now'", TextView.class);
    target.tv_add_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tv_add_cart'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_spec_select_hint = Utils.findRequiredViewAsType(source, R.id.tv_spec_select_hint, "field 'tv_spec_select_hint'", TextView.class);
    // ll_choose is fetched as a plain View with no type check, so any kind of view with this id is
    // accepted.
    target.ll_choose = Utils.findRequiredView(source, R.id.ll_choose, "field 'll_choose'");
    target.tv_my_address = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'tv_my_address'", TextView.class);
    target.recycler_view_evaluation = Utils.findRequiredViewAsType(source, R.id.recycler_view_evaluation, "field 'recycler_view_evaluation'", RecyclerView.class);
    target.ll_evaluation_all = Utils.findRequiredViewAsType(source, R.id.ll_evaluation_all, "field 'll_evaluation_all'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.nodata_item_layout = Utils.findRequiredViewAsType(source, R.id.nodata_item_layout, "field 'nodata_item_layout'", LinearLayout.class);
    target.ll_evaluation = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'll_evaluation'", LinearLayout.class);
    target.web_frame_layout = Utils.findRequiredViewAsType(source, R.id.web_frame_layout, "field 'web_frame_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MallGoodsDetailsActivity2 target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the fifteen fields set in the constructor; a field added there needs a
    // matching line here.
    target.refreshLayout = null;
    target.banner = null;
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
    target.web_frame_layout = null;
  }
}
