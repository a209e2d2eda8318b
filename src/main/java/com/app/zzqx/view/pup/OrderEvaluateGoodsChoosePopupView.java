/*
 * Shows a bottom sheet listing an order's goods so the user can pick one to review. The caller
 * sets order_goods, order_id and order_no before showing. beforeShow builds a fresh adapter over
 * order_goods, and tapping a row starts MallOrderEvaluationAddActivity with that item plus the
 * order identifiers, then closes the sheet. The close area only dismisses.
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
import com.app.zzqx.page.mall.order.evaluation.MallOrderEvaluationAddActivity;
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
 * function: 商品评价选择商品
 */
public class OrderEvaluateGoodsChoosePopupView extends BottomPopupView {
    /**
     * Rows shown in the list; read in fillInfo during beforeShow, so later changes appear only on
     * the next show.
     */
    List<MallOrderListBeanOrderGood> order_goods;
    /**
     * Forwarded unchanged to the review screen; stays an empty string if never set.
     */
    String order_id = "";
    String order_no = "";

    public OrderEvaluateGoodsChoosePopupView(Context context) {
        super(context);
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public List<MallOrderListBeanOrderGood> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<MallOrderListBeanOrderGood> order_goods) {
        this.order_goods = order_goods;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        fillInfo();
    }

    /**
     * A new layout manager and adapter are installed on each call, replacing whatever the list
     * showed before.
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
        // Height is capped at 80% of the screen; e.g. 2400 px gives 1920.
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
     * Binds each good to the order item layout and wires its row tap to open the review screen.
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
            // The popup's context is cast to Activity, so the sheet must be created with an
            // Activity context or this cast throws.
            ImageLoad.INSTANCE.load((Activity) OrderEvaluateGoodsChoosePopupView.this.getContext(), iv_img, bean.getSku_image(), R.mipmap.news_placeholder, R.mipmap.news_error);
            tv_name.setText(bean.getSku_name());
            tv_price.setText(bean.getPrice());
            // Quantity is shown with a × prefix, e.g. 3 gives ×3.
            tv_num.setText("×" + bean.getNum());

            // throttleFirst lets one row tap per 600 ms through, so a double tap starts the review
            // screen once.
            RxView.clicks(holder.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The review screen receives the whole item as "info" plus order_id, order_no
                    // and the item's order_goods_id; the sheet is dismissed after startActivity
                    // returns.
                    Intent intent = new Intent(OrderEvaluateGoodsChoosePopupView.this.getContext(), MallOrderEvaluationAddActivity.class);
                    intent.putExtra("info", bean);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("order_no", order_no);
                    intent.putExtra("order_goods_id", bean.getOrder_goods_id());
                    OrderEvaluateGoodsChoosePopupView.this.getContext().startActivity(intent);
                    dismiss();
                }
            });
        }


    }
}
