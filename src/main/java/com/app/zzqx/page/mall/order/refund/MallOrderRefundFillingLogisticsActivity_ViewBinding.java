/*
 * Links the view fields of MallOrderRefundFillingLogisticsActivity to the views with matching ids,
 * and later sets them back to null. The single-argument constructor uses the window's decor view
 * as the search root. Each lookup fails with an exception naming the field when the id is absent
 * or, for typed lookups, when the view has another class. unbind works once; a second call throws.
 */
package com.app.zzqx.page.mall.order.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallOrderRefundFillingLogisticsActivity_ViewBinding implements Unbinder {
    private MallOrderRefundFillingLogisticsActivity target;

    /**
     * Delegates to the two-argument constructor with the whole window as the root to search.
     */
    public MallOrderRefundFillingLogisticsActivity_ViewBinding(MallOrderRefundFillingLogisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MallOrderRefundFillingLogisticsActivity_ViewBinding(MallOrderRefundFillingLogisticsActivity target, View source) {
        this.target = target;

        // ll_address is declared as a plain View, so only its presence is checked.
        target.ll_address = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address'");
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_cope = Utils.findRequiredViewAsType(source, R.id.tv_cope, "field 'tv_cope'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        // The EditText check matters because the activity reads the typed text from these fields
        // when confirming.
        target.et_delivery_no = Utils.findRequiredViewAsType(source, R.id.et_delivery_no, "field 'et_delivery_no'", EditText.class);
        target.iv_delivery_no = Utils.findRequiredViewAsType(source, R.id.iv_delivery_no, "field 'iv_delivery_no'", ImageView.class);
        target.et_delivery_name = Utils.findRequiredViewAsType(source, R.id.et_delivery_name, "field 'et_delivery_name'", EditText.class);
        target.et_delivery_remark = Utils.findRequiredViewAsType(source, R.id.et_delivery_remark, "field 'et_delivery_remark'", EditText.class);
    }

    @Override
    public void unbind() {
        MallOrderRefundFillingLogisticsActivity target = this.target;
        // Guards against a second unbind after the target reference was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so code that runs after unbind will find no views.
        target.ll_address = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.tv_cope = null;
        target.tv_confirm = null;
        target.et_delivery_no = null;
        target.iv_delivery_no = null;
        target.et_delivery_name = null;
        target.et_delivery_remark = null;
    }
}
