/*
 * Looks up each view the submit screen needs by id, assigns it to the matching field, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's window decor
 * view. Each required lookup fails with an error naming the field when the id is missing or has
 * the wrong type.
 */
package com.app.zzqx.page.mall.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallOrderSubmitActivity_ViewBinding implements Unbinder {
    private MallOrderSubmitActivity target;

    public MallOrderSubmitActivity_ViewBinding(MallOrderSubmitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id must exist under source, so the layout has to be in place before binding.
     */
    public MallOrderSubmitActivity_ViewBinding(MallOrderSubmitActivity target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.ll_address = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address'");
        target.ll_choose_addresss = Utils.findRequiredView(source, R.id.ll_choose_addresss, "field 'll_choose_addresss'");
        target.ll_address_info = Utils.findRequiredView(source, R.id.ll_address_info, "field 'll_address_info'");
        target.tv_confirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
        target.tv_address_dec = Utils.findRequiredViewAsType(source, R.id.tv_address_dec, "field 'tv_address_dec'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    }

    @Override
    public void unbind() {
        MallOrderSubmitActivity target = this.target;
        // A second unbind is rejected, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbind.
        target.recycler_view = null;
        target.ll_address = null;
        target.ll_choose_addresss = null;
        target.ll_address_info = null;
        target.tv_confirm = null;
        target.tv_address_dec = null;
        target.tv_address = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_total_price = null;
    }
}
