/*
 * Binds RecreationListActivity's tab layout, view pager and map icon fields by view id, and clears
 * those fields again on unbind.
 */
package com.app.zzqx.page.recreation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class RecreationListActivity_ViewBinding implements Unbinder {
  private RecreationListActivity target;

  @UiThread
  public RecreationListActivity_ViewBinding(RecreationListActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecreationListActivity_ViewBinding(RecreationListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout mismatch fails here instead of later.
    target.slide_tab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slide_tab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", NoScrollViewPager.class);
    target.iv_ditu = Utils.findRequiredViewAsType(source, R.id.iv_ditu, "field 'iv_ditu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecreationListActivity target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slide_tab = null;
    target.mViewPager = null;
    target.iv_ditu = null;
  }
}
