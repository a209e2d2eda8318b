/*
 * Connects MallOrderStateFragment's refresh layout and recycler view fields to views found by id
 * under the view passed in, and sets them back to null in unbind. unbind works only once: a second
 * call throws IllegalStateException.
 */
package com.app.zzqx.page.mall.order.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallOrderStateFragment_ViewBinding implements Unbinder {
  private MallOrderStateFragment target;

  public MallOrderStateFragment_ViewBinding(MallOrderStateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MallOrderStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails on the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
