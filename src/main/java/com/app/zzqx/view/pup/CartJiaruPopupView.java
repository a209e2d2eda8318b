/*
 * Centered popup offering close, add-to-cart and buy-now actions for one SKU. Before showing,
 * fillInfo binds each button with 600 ms click throttling. Close and add-to-cart only dismiss the
 * popup. Buy-now opens MallCartActivity with the stored sku_id as the "sku_id" extra and then
 * dismisses. Its size is bounded by screen dimensions read from ScreenUtils.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.zzqx.R;
import com.app.zzqx.page.mall.MallCartActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 购物车模块的相关弹框
 */
public class CartJiaruPopupView extends CenterPopupView {
    /**
     * Set through setSku_id; if it is never set, the buy-now extra carries null.
     */
    private String sku_id;


    public CartJiaruPopupView(Context context) {
        super(context);
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        // Each call to beforeShow subscribes new click streams on the same views.
        fillInfo();
    }


    private void fillInfo() {
        View ll_close = findViewById(R.id.ll_close);
        View ll_buy_now = findViewById(R.id.ll_buy_now);
        View ll_add_cart= findViewById(R.id.ll_add_cart);
        RxView.clicks(ll_close).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        RxView.clicks(ll_add_cart).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        RxView.clicks(ll_buy_now).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // sku_id is read at click time, so a setSku_id call made after showing still takes
                // effect. The activity is started from the popup's context.
                Intent intent=new Intent(getContext(), MallCartActivity.class);
                intent.putExtra("sku_id",sku_id);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
    @Override
    protected void onShow() {
        super.onShow();

    }

    /**
     * Height is limited to 80% of the screen height; the width is set to 90% and capped at the
     * full width, e.g. 972px and 1080px on a 1080px-wide screen.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }
    @Override
    protected int getPopupWidth() {
        return (int)(ScreenUtils.getScreenWidth()*0.9);
    }
    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.cart_jiaru_pup;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
