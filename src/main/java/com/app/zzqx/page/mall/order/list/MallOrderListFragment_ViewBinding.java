/*
 * Connects MallOrderListFragment's pager and sliding tab fields to its inflated layout. The
 * constructor looks each one up by id and type. unbind nulls both fields and clears target, so a
 * later unbind throws IllegalStateException.
 */
package com.app.zzqx.page.mall.order.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class MallOrderListFragment_ViewBinding implements Unbinder {
  private MallOrderListFragment target;

  public MallOrderListFragment_ViewBinding(MallOrderListFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpMallOrder, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.slideTabMallOrder, "field 'mSlideTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    MallOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlideTab = null;
  }
}
