/*
 * Binds the add/edit address screen's annotated view fields to views in its layout, and clears
 * them again on unbind.
 */
package com.app.zzqx.page.mall.delivery_address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallDeliveryAddressAddActivity_ViewBinding implements Unbinder {
    private MallDeliveryAddressAddActivity target;

    /**
     * Uses the activity's window decor view as the root, so the lookups search the activity's
     * whole view tree.
     */
    public MallDeliveryAddressAddActivity_ViewBinding(MallDeliveryAddressAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MallDeliveryAddressAddActivity_ViewBinding(MallDeliveryAddressAddActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the declared type; a missing view or
        // wrong type throws, naming the field in the message.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.et_detailed_address = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'et_detailed_address'", EditText.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.cb_df = Utils.findRequiredViewAsType(source, R.id.cb_df, "field 'cb_df'", CheckBox.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    }

    /**
     * A second call throws because target was cleared on the first; nulling the fields drops the
     * activity's references to its views.
     */
    @Override
    public void unbind() {
        MallDeliveryAddressAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.et_phone = null;
        target.tv_area = null;
        target.et_detailed_address = null;
        target.tv_confirm = null;
        target.cb_df = null;
        target.tv_right = null;
    }
}
