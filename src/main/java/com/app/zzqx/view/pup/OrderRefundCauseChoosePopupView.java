/*
 * Shows a bottom sheet of refund reasons as a single-choice list and passes the tapped reason to a
 * String callback. Reasons come from setInfos, or from a built-in list of six when none were set.
 * The adapter is created only on the first beforeShow, so reasons set after that first show are
 * not picked up. Tapping a row marks its checkbox, dismisses the sheet and calls the callback if
 * one was set.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.core.BottomPopupView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * function: 订单详情--选择退款原因底部弹框
 */
public class OrderRefundCauseChoosePopupView extends BottomPopupView {
    /**
     * Optional; with no callback a tap only closes the sheet.
     */
    private Consumer<String> call;
    /**
     * Null means the built-in reasons are used.
     */
    private List<String> infos;

    public OrderRefundCauseChoosePopupView(Context context) {
        super(context);
    }

    public void setCall(Consumer<String> call) {
        this.call = call;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        fillInfo();
    }

    public void setInfos(List<String> infos) {
        this.infos = infos;
    }

    private void fillInfo() {
        View llClose = findViewById(R.id.ll_close);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Guarded so the existing list and its checked row are kept across repeated shows,
        // although the layout manager is still replaced each time.
        if (recyclerView.getAdapter() == null) {
            MyAdapter adapter = new MyAdapter();
            recyclerView.setAdapter(adapter);
            if (infos == null) {
                List<String> temp = new ArrayList<>();
                temp.add("商品信息拍错");
                temp.add("不想要了");
                temp.add("拍多了");
                temp.add("地址 电话信息填写错误");
                temp.add("未发货");
                temp.add("其他");
                adapter.setNewData(temp);
            } else {
                adapter.setNewData(infos);
            }
        }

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

    class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Data index of the checked reason; -1 means nothing has been checked yet.
         */
        private int chooseIndex = -1;

        public MyAdapter() {
            super(R.layout.order_refund_cause_choose_item);
        }

        /**
         * Left empty because binding is done in onBindViewHolder below, which needs the position
         * to track the selection.
         */
        @Override
        protected void convert(BaseViewHolder holder, String info) {

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Converts the adapter position to a data index by subtracting header rows; with no
            // headers the two are equal.
            int index = position - getHeaderLayoutCount();
            String info = getItem(index);
            TextView tv_name = holder.getView(R.id.tv_name);
            CheckBox cb_choose = holder.getView(R.id.cb_choose);
            tv_name.setText(info);

            // The checkbox is set on every bind so a recycled row never keeps another row's check.
            if (chooseIndex == index) {
                cb_choose.setChecked(true);
            } else {
                cb_choose.setChecked(false);
            }
            RxView.clicks(holder.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Refreshes the previously checked row so it unchecks, then records the new
                    // index and refreshes that row so it shows as checked.
                    if (chooseIndex != index) {
                        notifyItemChanged(chooseIndex);
                    }
                    chooseIndex = index;
                    notifyItemChanged(chooseIndex);

                    // Dismisses before calling back; the callback receives the reason text
                    // captured when this row was bound.
                    dismiss();
                    if (call != null) {
                        call.accept(info);
                    }
                }
            });
        }


    }
}
