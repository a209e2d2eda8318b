/*
 * Binds the pager and tab layout of BBSLetterForwardedActivity into its fields, and clears them
 * again on unbind. A missing id or wrong view type fails at binding time, and a second unbind
 * throws IllegalStateException.
 */
package com.app.zzqx;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class BBSLetterForwardedActivity_ViewBinding implements Unbinder {
  private BBSLetterForwardedActivity target;

  public BBSLetterForwardedActivity_ViewBinding(BBSLetterForwardedActivity target) {
    // Uses the window's decor view as the root the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  public BBSLetterForwardedActivity_ViewBinding(BBSLetterForwardedActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    BBSLetterForwardedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlideTab = null;
  }
}
