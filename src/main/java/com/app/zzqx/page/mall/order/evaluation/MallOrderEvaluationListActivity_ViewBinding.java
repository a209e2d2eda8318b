/*
 * Fills MallOrderEvaluationListActivity's refreshLayout and recyclerView fields with views found
 * by id, and unbind sets them back to null. The one-argument constructor searches the window's
 * decor view.
 */
package com.app.zzqx.page.mall.order.evaluation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallOrderEvaluationListActivity_ViewBinding implements Unbinder {
    private MallOrderEvaluationListActivity target;

    public MallOrderEvaluationListActivity_ViewBinding(MallOrderEvaluationListActivity target) {
        // Using the decor view as the root finds the ids anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public MallOrderEvaluationListActivity_ViewBinding(MallOrderEvaluationListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view is of another
        // type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MallOrderEvaluationListActivity target = this.target;
        // A second unbind throws instead of clearing the fields silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
