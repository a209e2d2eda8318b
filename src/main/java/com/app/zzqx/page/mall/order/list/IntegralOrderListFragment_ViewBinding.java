/*
 * Fills IntegralOrderListFragment's refreshLayout and recyclerView fields with views found by id
 * under a given root, and unbind sets them back to null.
 */
package com.app.zzqx.page.mall.order.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralOrderListFragment_ViewBinding implements Unbinder {
    private IntegralOrderListFragment target;

    /**
     * The root is the view the fragment inflated in onCreateView and passed to ButterKnife.bind.
     */
    public IntegralOrderListFragment_ViewBinding(IntegralOrderListFragment target, View source) {
        this.target = target;

        // Fails at bind time if the id is missing from that root or is of another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IntegralOrderListFragment target = this.target;
        // A second unbind throws instead of clearing the fields silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
