/*
 * Binds HomeFragment's views for ButterKnife. The constructor looks up each annotated id in the
 * inflated layout and assigns it to the matching field. It also attaches the search bar's click
 * listener, which calls onViewClicked. unbind clears those fields and the listener, and may run
 * only once.
 */
package com.app.zzqx.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.app.zzqx.view.DragFloatActionButton;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails.
   */
  private HomeFragment target;

  /**
   * Kept separately so that unbind can remove the click listener after the target's field is
   * cleared.
   */
  private View llSearchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.slideTab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.floatBtn = Utils.findRequiredViewAsType(source, R.id.floatBtn, "field 'floatBtn'", DragFloatActionButton.class);
    target.floatBtn_answer = Utils.findRequiredViewAsType(source, R.id.floatBtn_answer, "field 'floatBtn_answer'", DragFloatActionButton.class);
    target.iv_saoyisao = Utils.findRequiredViewAsType(source, R.id.iv_saoyisao, "field 'iv_saoyisao'", ImageView.class);
    target.bt_chihe = Utils.findRequiredViewAsType(source, R.id.bt_chihe, "field 'bt_chihe'", DragFloatActionButton.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onViewClicked'");
    target.ll_search = view;
    llSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // then calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second call, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlideTab = null;
    target.floatBtn = null;
    target.floatBtn_answer = null;
    target.iv_saoyisao = null;
    target.bt_chihe = null;
    target.ll_search = null;

    // Removing the listener drops the view's reference to the captured target.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
