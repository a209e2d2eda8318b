/*
 * Shows a bottom sheet of an order's goods for choosing one to refund. The caller sets order_goods
 * and order_status before showing. beforeShow installs a new adapter over that list, and each row
 * shows image, name, price and quantity. The close area only dismisses the sheet.
 */
package com.app.zzqx.view.pup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.R;
import com.app.zzqx.bean.MallOrderListBeanOrderGood;
import com.app.zzqx.page.mall.order.refund.MallOrderApplyRefundActivity;
import com.app.zzqx.util.ImageLoad;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.core.BottomPopupView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * function: 订单详情--选择退款商品底部弹框
 */
public class OrderRefundGoodsChoosePopupView extends BottomPopupView {
    /**
     * Read when the sheet is shown; setting it later takes effect only on the next show.
     */
    List<MallOrderListBeanOrderGood> order_goods;
    /**
     * Forwarded untouched to the refund screen; null if setOrder_status was never called.
     */
    String order_status;

    public OrderRefundGoodsChoosePopupView(Context context) {
        super(context);
    }

    public List<MallOrderListBeanOrderGood> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<MallOrderListBeanOrderGood> order_goods) {
        this.order_goods = order_goods;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        fillInfo();
    }

    /**
     * Builds a new adapter on each show, so the list reflects order_goods as it is at that moment.
     */
    private void fillInfo() {
        View llClose = findViewById(R.id.ll_close);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyGoodsAdapter adapter = new MyGoodsAdapter();
        adapter.setNewData(getOrder_goods());
        recyclerView.setAdapter(adapter);

        RxView.clicks(llClose).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Capped at 80% of screen height; e.g. 2000 px gives 1600.
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.order_refund_goods_choose_popupview;
    }

    /**
     * Row adapter over the order goods, using the same item layout as the review picker.
     */
    class MyGoodsAdapter extends BaseQuickAdapter<MallOrderListBeanOrderGood, BaseViewHolder> {

        public MyGoodsAdapter() {
            super(R.layout.mall_order_list__goods_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, MallOrderListBeanOrderGood bean) {
            TextView tv_name = holder.getView(R.id.tv_name);
            ImageView iv_img = holder.getView(R.id.iv_img);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_num = holder.getView(R.id.tv_num);
            // The bean's image path is appended to a fixed base address before loading, with
            // placeholder and error images for loading and failure. The context is cast to
            // Activity, so this sheet needs an Activity context.
            ImageLoad.INSTANCE.load((Activity) OrderRefundGoodsChoosePopupView.this.getContext(), iv_img, "http://shop.example/" + bean.getSku_image(), R.mipmap.news_placeholder, R.mipmap.news_error);
            tv_name.setText(bean.getSku_name());
            tv_price.setText(bean.getPrice());
            // Quantity is shown with a × prefix, e.g. 2 gives ×2.
            tv_num.setText("×" + bean.getNum());

            // A tap opens the refund screen with this item as the "info" extra and the order's
            // state as "order_status". The popup closes after the activity starts.
            RxView.clicks(holder.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                // throttleFirst lets only the first tap in each 600 ms window reach this handler,
                // so a double tap opens the refund screen once.
                @Override
                public void accept(Object o) throws Exception {
                    Intent intent = new Intent(OrderRefundGoodsChoosePopupView.this.getContext(), MallOrderApplyRefundActivity.class);
                    intent.putExtra("info", bean);
                    intent.putExtra("order_status", order_status);
                    OrderRefundGoodsChoosePopupView.this.getContext().startActivity(intent);
                    dismiss();
                }
            });
        }


    }
}
