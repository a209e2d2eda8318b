/*
 * Looks up the views of a ZzqxFragment layout and stores them in the fragment's fields. It also
 * attaches click handlers to four of them, and each handler forwards the clicked View to the
 * fragment's onViewClicked. The constructor performs every lookup at once and throws on the first
 * id that is absent or of the wrong class. unbind then clears the fields and detaches the four
 * listeners, and it may run only once. The four click views are kept in this object's own fields
 * because unbind needs them after the fragment's fields are nulled.
 */
package com.app.zzqx.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ZzqxFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null value means the bindings were
   * already released.
   */
  private ZzqxFragment target;

  /**
   * These four fields hold the views that received click listeners, so unbind can remove those
   * listeners. tv_zf_more and tv_zf_more_interact get no fragment field, so these are the only
   * references kept to them.
   */
  private View gonggaoClickView;

  private View governmentWorkClickView;

  private View zfMoreClickView;

  private View zfMoreInteractClickView;

  /**
   * target is final because the anonymous listeners below capture it. They call onViewClicked on
   * this parameter, not on the field, so they would still reach the fragment after the field is
   * nulled; that is why unbind detaches them.
   */
  public ZzqxFragment_ViewBinding(final ZzqxFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    // findRequiredView without a class returns a plain View with no type check. The same holds for
    // the later ll_ and tv_ lookups that use it.
    target.ll_banner2 = Utils.findRequiredView(source, R.id.ll_banner2, "field 'll_banner2'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One local is reused for each view that gets a listener: it is looked up once, cast into a
    // field where there is one, and then given the listener.
    View view;
    // The description names both the field and the method, so an absent tv_gonggao id reports that
    // both bindings failed.
    view = Utils.findRequiredView(source, R.id.tv_gonggao, "field 'tvGonggao' and method 'onViewClicked'");
    // castView throws IllegalStateException naming the field if the view is not a TextView, rather
    // than leaving a ClassCastException for later.
    target.tvGonggao = Utils.castView(view, R.id.tv_gonggao, "field 'tvGonggao'", TextView.class);
    gonggaoClickView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so clicks delivered back to back reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.zfRecyclerview = Utils.findRequiredViewAsType(source, R.id.zf_recyclerview, "field 'zfRecyclerview'", RecyclerView.class);
    // Same pattern as tv_gonggao: this view becomes both the tv_government_work field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_government_work, "field 'tv_government_work' and method 'onViewClicked'");
    target.tv_government_work = Utils.castView(view, R.id.tv_government_work, "field 'tv_government_work'", TextView.class);
    governmentWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.government_work_recyclerview = Utils.findRequiredViewAsType(source, R.id.government_work_recyclerview, "field 'government_work_recyclerview'", RecyclerView.class);
    target.zxhdRecyclerview = Utils.findRequiredViewAsType(source, R.id.zxhd_recyclerview, "field 'zxhdRecyclerview'", RecyclerView.class);
    target.bbs_recycler_view = Utils.findRequiredViewAsType(source, R.id.bbs_recycler_view, "field 'bbs_recycler_view'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.llLotuIp = Utils.findRequiredView(source, R.id.ll_lotus_ip, "field 'llLotuIp'");
    target.ll_video = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.ll_project_tackling = Utils.findRequiredView(source, R.id.ll_project_tackling, "field 'll_project_tackling'");
    target.ll_healthy_pension = Utils.findRequiredView(source, R.id.ll_healthy_pension, "field 'll_healthy_pension'");
    target.ll_countryside_ecommerce = Utils.findRequiredView(source, R.id.ll_countryside_ecommerce, "field 'll_countryside_ecommerce'");
    target.unawaresRecyclerView = Utils.findRequiredViewAsType(source, R.id.unawares_recycler_view, "field 'unawaresRecyclerView'", RecyclerView.class);
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
    target.projectTacklingRecyclerView = Utils.findRequiredViewAsType(source, R.id.project_tackling_recycler_view, "field 'projectTacklingRecyclerView'", RecyclerView.class);
    target.healthyPensionRecyclerView = Utils.findRequiredViewAsType(source, R.id.healthy_pension_recycler_view, "field 'healthyPensionRecyclerView'", RecyclerView.class);
    target.countrysideEcommerceRecyclerView = Utils.findRequiredViewAsType(source, R.id.countryside_ecommerce_recycler_view, "field 'countrysideEcommerceRecyclerView'", RecyclerView.class);
    target.tv_unawares = Utils.findRequiredView(source, R.id.tv_unawares, "field 'tv_unawares'");
    target.tv_video = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video'");
    target.tv_project_tackling = Utils.findRequiredView(source, R.id.tv_project_tackling, "field 'tv_project_tackling'");
    target.ll_government_sector = Utils.findRequiredView(source, R.id.ll_government_sector, "field 'll_government_sector'");
    target.tv_government_sector = Utils.findRequiredViewAsType(source, R.id.tv_government_sector, "field 'tv_government_sector'", TextView.class);
    target.government_sector_recycler_view = Utils.findRequiredViewAsType(source, R.id.government_sector_recycler_view, "field 'government_sector_recycler_view'", RecyclerView.class);
    target.ll_township_streets = Utils.findRequiredView(source, R.id.ll_township_streets, "field 'll_township_streets'");
    target.tv_township_streets = Utils.findRequiredViewAsType(source, R.id.tv_township_streets, "field 'tv_township_streets'", TextView.class);
    target.township_streets_recycler_view = Utils.findRequiredViewAsType(source, R.id.township_streets_recycler_view, "field 'township_streets_recycler_view'", RecyclerView.class);
    target.ll_live = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live'");
    target.tv_live = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tv_live'", TextView.class);
    target.live_recycler_view = Utils.findRequiredViewAsType(source, R.id.live_recycler_view, "field 'live_recycler_view'", RecyclerView.class);
    target.ll_secretary_mail = Utils.findRequiredView(source, R.id.ll_secretary_mail, "field 'll_secretary_mail'");
    target.ll_magistrate_mail = Utils.findRequiredView(source, R.id.ll_magistrate_mail, "field 'll_magistrate_mail'");
    // These lookups require FrameLayout for the four adware_frame_layout ids and ImageView for
    // iv_live_1 to iv_live_3 and iv_back_top. A layout that changes any of those view classes
    // makes the constructor throw.
    target.adware_frame_layout = Utils.findRequiredViewAsType(source, R.id.adware_frame_layout, "field 'adware_frame_layout'", FrameLayout.class);
    target.adware_frame_layout2 = Utils.findRequiredViewAsType(source, R.id.adware_frame_layout2, "field 'adware_frame_layout2'", FrameLayout.class);
    target.adware_frame_layout3 = Utils.findRequiredViewAsType(source, R.id.adware_frame_layout3, "field 'adware_frame_layout3'", FrameLayout.class);
    target.adware_frame_layout4 = Utils.findRequiredViewAsType(source, R.id.adware_frame_layout4, "field 'adware_frame_layout4'", FrameLayout.class);
    target.iv_live_1 = Utils.findRequiredViewAsType(source, R.id.iv_live_1, "field 'iv_live_1'", ImageView.class);
    target.ll_live_item = Utils.findRequiredViewAsType(source, R.id.ll_live_item, "field 'll_live_item'", LinearLayout.class);
    target.iv_live_2 = Utils.findRequiredViewAsType(source, R.id.iv_live_2, "field 'iv_live_2'", ImageView.class);
    target.iv_live_3 = Utils.findRequiredViewAsType(source, R.id.iv_live_3, "field 'iv_live_3'", ImageView.class);
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
    // tv_zf_more is looked up only for its click listener, so the description mentions just the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_zf_more, "method 'onViewClicked'");
    zfMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same as tv_zf_more: tv_zf_more_interact is kept only in zfMoreInteractClickView.
    view = Utils.findRequiredView(source, R.id.tv_zf_more_interact, "method 'onViewClicked'");
    zfMoreInteractClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZzqxFragment target = this.target;
    // A second call finds the field already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must also be
    // added to the other, or the fragment keeps a reference into the destroyed view.
    target.banner = null;
    target.banner2 = null;
    target.ll_banner2 = null;
    target.refreshLayout = null;
    target.tvGonggao = null;
    target.zfRecyclerview = null;
    target.tv_government_work = null;
    target.government_work_recyclerview = null;
    target.zxhdRecyclerview = null;
    target.bbs_recycler_view = null;
    target.nestedScrollView = null;
    target.llLotuIp = null;
    target.ll_video = null;
    target.ll_project_tackling = null;
    target.ll_healthy_pension = null;
    target.ll_countryside_ecommerce = null;
    target.unawaresRecyclerView = null;
    target.videoRecyclerView = null;
    target.projectTacklingRecyclerView = null;
    target.healthyPensionRecyclerView = null;
    target.countrysideEcommerceRecyclerView = null;
    target.tv_unawares = null;
    target.tv_video = null;
    target.tv_project_tackling = null;
    target.ll_government_sector = null;
    target.tv_government_sector = null;
    target.government_sector_recycler_view = null;
    target.ll_township_streets = null;
    target.tv_township_streets = null;
    target.township_streets_recycler_view = null;
    target.ll_live = null;
    target.tv_live = null;
    target.live_recycler_view = null;
    target.ll_secretary_mail = null;
    target.ll_magistrate_mail = null;
    target.adware_frame_layout = null;
    target.adware_frame_layout2 = null;
    target.adware_frame_layout3 = null;
    target.adware_frame_layout4 = null;
    target.iv_live_1 = null;
    target.ll_live_item = null;
    target.iv_live_2 = null;
    target.iv_live_3 = null;
    target.iv_back_top = null;

    // Each listener still holds the fragment through the captured target, so it is removed from
    // its view before the view reference itself is dropped.
    gonggaoClickView.setOnClickListener(null);
    gonggaoClickView = null;
    governmentWorkClickView.setOnClickListener(null);
    governmentWorkClickView = null;
    zfMoreClickView.setOnClickListener(null);
    zfMoreClickView = null;
    zfMoreInteractClickView.setOnClickListener(null);
    zfMoreInteractClickView = null;
  }
}
