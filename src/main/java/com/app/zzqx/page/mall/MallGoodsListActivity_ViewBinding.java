/*
 * Binds the six views of the goods list screen from a root view into MallGoodsListActivity's
 * fields, and nulls them in unbind. Each required lookup throws if its id is missing or the view
 * type differs. unbind may run once, and a second call throws.
 */
package com.app.zzqx.page.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class MallGoodsListActivity_ViewBinding implements Unbinder {
  private MallGoodsListActivity target;

  public MallGoodsListActivity_ViewBinding(MallGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallGoodsListActivity_ViewBinding(MallGoodsListActivity target, View source) {
    this.target = target;

    target.slideTabMall = Utils.findRequiredViewAsType(source, R.id.slideTabMall, "field 'slideTabMall'", SlidingTabLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_search_jieguo = Utils.findRequiredViewAsType(source, R.id.ll_search_jieguo, "field 'll_search_jieguo'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The field is mViewPager but the id is vpMallGoods; the quoted field name appears only in the
    // error text.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpMallGoods, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MallGoodsListActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideTabMall = null;
    target.ll_search = null;
    target.ll_search_jieguo = null;
    target.tv_title = null;
    target.tv_search = null;
    target.mViewPager = null;
  }
}
