/*
 * Connects the fragment's view fields to the views in its inflated layout by id, and clears them
 * again. The constructor looks up each id, and a missing view or wrong type there raises an
 * exception. unbind nulls every bound field and the stored target, so it works only once; a second
 * call throws IllegalStateException.
 */
package com.app.zzqx.page.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallGoodsListFragment_ViewBinding implements Unbinder {
  private MallGoodsListFragment target;

  public MallGoodsListFragment_ViewBinding(MallGoodsListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_comprehensive_sort = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_sort, "field 'tv_comprehensive_sort'", TextView.class);
    target.tv_sales_sort = Utils.findRequiredViewAsType(source, R.id.tv_sales_sort, "field 'tv_sales_sort'", TextView.class);
    target.tv_price_sort = Utils.findRequiredViewAsType(source, R.id.tv_price_sort, "field 'tv_price_sort'", TextView.class);
    target.tv_screen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tv_screen'", TextView.class);
    // ll_screen is a plain View field, so it is looked up without a type cast.
    target.ll_screen = Utils.findRequiredView(source, R.id.ll_screen, "field 'll_screen'");
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_back_top = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'iv_back_top'", ImageView.class);
  }

  @Override
  public void unbind() {
    MallGoodsListFragment target = this.target;
    // A cleared target marks the bindings as already released, so a repeated unbind fails here
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_comprehensive_sort = null;
    target.tv_sales_sort = null;
    target.tv_price_sort = null;
    target.tv_screen = null;
    target.ll_screen = null;
    target.iv_screen = null;
    target.iv_back_top = null;
  }
}
