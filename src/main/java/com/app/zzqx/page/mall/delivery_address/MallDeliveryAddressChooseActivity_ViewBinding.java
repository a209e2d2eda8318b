/*
 * Binds the address-choice screen's annotated view fields to views in its layout, and clears them
 * again on unbind.
 */
package com.app.zzqx.page.mall.delivery_address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallDeliveryAddressChooseActivity_ViewBinding implements Unbinder {
    private MallDeliveryAddressChooseActivity target;

    public MallDeliveryAddressChooseActivity_ViewBinding(MallDeliveryAddressChooseActivity target) {
        // Uses the activity's window decor view as the root, so the lookups search the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public MallDeliveryAddressChooseActivity_ViewBinding(MallDeliveryAddressChooseActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the declared type; a missing view or
        // wrong type throws, naming the field in the message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ll_recycler_view = Utils.findRequiredViewAsType(source, R.id.ll_recycler_view, "field 'll_recycler_view'", LinearLayout.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    }

    /**
     * A second call throws because target was cleared on the first; nulling the fields drops the
     * activity's references to its views.
     */
    @Override
    public void unbind() {
        MallDeliveryAddressChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.ll_recycler_view = null;
        target.tv_confirm = null;
    }
}
