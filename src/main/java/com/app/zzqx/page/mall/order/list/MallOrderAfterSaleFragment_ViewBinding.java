/*
 * Connects MallOrderAfterSaleFragment's two view fields to its inflated layout. The constructor
 * finds the refresh layout and the recycler view by id and type. unbind nulls them both and clears
 * target.
 */
package com.app.zzqx.page.mall.order.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallOrderAfterSaleFragment_ViewBinding implements Unbinder {
    private MallOrderAfterSaleFragment target;

    public MallOrderAfterSaleFragment_ViewBinding(MallOrderAfterSaleFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MallOrderAfterSaleFragment target = this.target;
        // With target cleared, a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
