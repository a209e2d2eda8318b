package com.app.zzqx.fragment.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the ViewPager and tab strip of MallIndexFragment by id, failing at bind time if either id
 * is missing or has another class. unbind() nulls both fields and throws if it is called again.
 */
public class MallIndexFragment_ViewBinding implements Unbinder {
  private MallIndexFragment target;

  public MallIndexFragment_ViewBinding(MallIndexFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpMall, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.slideTabMall, "field 'mSlideTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    MallIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlideTab = null;
  }
}
