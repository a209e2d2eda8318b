/*
 * Links each view field of MallOrderRefundDetailsActivity to the view with the matching id, and
 * later clears those links. One constructor searches the activity window's decor view. The other
 * searches any given root view. Every lookup goes through ButterKnife's Utils, which throws when
 * the id is missing from the layout. The typed lookups also throw when the found view is of the
 * wrong class. In both cases the quoted "field '…'" text goes into the error message. unbind may
 * run only once.
 */
package com.app.zzqx.page.mall.order.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallOrderRefundDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null. That null value is how a second
     * unbind call is detected.
     */
    private MallOrderRefundDetailsActivity target;

    public MallOrderRefundDetailsActivity_ViewBinding(MallOrderRefundDetailsActivity target) {
        // The decor view is the root of the whole window, so views anywhere in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts an explicit root, so binding can search a view tree other than the window's.
     */
    public MallOrderRefundDetailsActivity_ViewBinding(MallOrderRefundDetailsActivity target, View source) {
        this.target = target;

        // The typed lookup casts to SmartRefreshLayout, so a layout using another class under this
        // id fails right here instead of later.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
        target.tv_refund_pay = Utils.findRequiredViewAsType(source, R.id.tv_refund_pay, "field 'tv_refund_pay'", TextView.class);
        target.tv_refund_price = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tv_refund_price'", TextView.class);
        target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
        target.tv_refund_no = Utils.findRequiredViewAsType(source, R.id.tv_refund_no, "field 'tv_refund_no'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_refund_type = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tv_refund_type'", TextView.class);
        target.tv_cause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tv_cause'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        // These fields are declared as plain View, so no class check is made, only a check that
        // the id exists.
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.ll_boew = Utils.findRequiredView(source, R.id.ll_boew, "field 'll_boew'");
        target.tv_fill_in_shipping_logistics = Utils.findRequiredView(source, R.id.tv_fill_in_shipping_logistics, "field 'tv_fill_in_shipping_logistics'");
        target.tv_cancel = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
        target.tv_modify = Utils.findRequiredView(source, R.id.tv_modify, "field 'tv_modify'");
    }

    @Override
    public void unbind() {
        MallOrderRefundDetailsActivity target = this.target;
        // Stops a second unbind from running against fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer points
        // at the activity.
        this.target = null;

        // Clearing every field lets the views be freed along with the activity. Any use of these
        // fields after this point will find null.
        target.refreshLayout = null;
        target.iv_img = null;
        target.tv_state = null;
        target.tv_goods_name = null;
        target.tv_goods_price = null;
        target.tv_goods_num = null;
        target.tv_refund_pay = null;
        target.tv_refund_price = null;
        target.tv_order_number = null;
        target.tv_refund_no = null;
        target.tv_time = null;
        target.tv_refund_type = null;
        target.tv_cause = null;
        target.tv_desc = null;
        target.tv_pay_type = null;
        target.ll_content = null;
        target.ll_boew = null;
        target.tv_fill_in_shipping_logistics = null;
        target.tv_cancel = null;
        target.tv_modify = null;
    }
}
