package com.app.zzqx.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Connects seven views of the MallHomeFragment layout to the fragment's fields and clears them
 * again on unbind. The constructor resolves each view by id from the given root view, and unbind()
 * nulls the same seven fields, once only.
 */
public class MallHomeFragment_ViewBinding implements Unbinder {
  private MallHomeFragment target;

  public MallHomeFragment_ViewBinding(MallHomeFragment target, View source) {
    this.target = target;

    // Some field names differ from their ids: refresh fills refreshLayout and banner_type fills
    // banner. Renaming either side means updating this mapping.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_type, "field 'banner'", Banner.class);
    target.ll_type_banner = Utils.findRequiredViewAsType(source, R.id.ll_type_banner, "field 'll_type_banner'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ll_search is bound as a plain View, which is all the fragment needs to attach its throttled
    // click stream.
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
  }

  @Override
  public void unbind() {
    MallHomeFragment target = this.target;
    // Calling unbind() a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.banner = null;
    target.ll_type_banner = null;
    target.nestedScrollView = null;
    target.recyclerView = null;
    target.ll_search = null;
    target.iv_back_top = null;
  }
}
