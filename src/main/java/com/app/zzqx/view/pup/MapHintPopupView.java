/*
 * Shows a centered card for one EntertainmentGetListBean: an icon chosen by its type, its name and
 * its address. Views and click handlers are bound in doAfterShow from the current info, so setInfo
 * takes effect the next time the popup is shown. Tapping the name opens RecreationDetailsActivity
 * with the item's id, the navigation row hands name and coordinates to AppUtil.openMapApp, and the
 * close icon only dismisses. Each handler dismisses first and ignores repeat taps within 600 ms.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.EntertainmentGetListBean;
import com.app.zzqx.page.recreation.RecreationDetailsActivity;
import com.app.zzqx.util.AppUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MapHintPopupView extends CenterPopupView {
    private EntertainmentGetListBean info;
    public MapHintPopupView(Context context,EntertainmentGetListBean info) {
        super(context);
        this.info=info;
    }
    public void setInfo(EntertainmentGetListBean info){
        this.info=info;
    }
    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        ImageView iv_img=findViewById(R.id.iv_img);
        TextView tv_name=findViewById(R.id.tv_name);
        TextView tv_address=findViewById(R.id.tv_address);
        View ll_daohan=findViewById(R.id.ll_daohan);
        View iv_close=findViewById(R.id.iv_close);
        // Type 1 gets the dianpu icon; any other value, including null, gets ic_lvyou.
        if("1".equals(info.getType())){
            iv_img.setImageResource(R.mipmap.dianpu);
        }else{
            iv_img.setImageResource(R.mipmap.ic_lvyou);
        }
        tv_name.setText(info.getName());
        tv_address.setText(info.getAddress());
        RxView.clicks(tv_name)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                        // The popup's context is cast to AppActivity, so the popup must be created
                        // with such an activity as its context.
                        Intent intent = new Intent((AppActivity) getContext(), RecreationDetailsActivity.class);
                        intent.putExtra("id", info.getId());
                        ((AppActivity) getContext()).startActivity(intent);
                    }
                });
        RxView.clicks(ll_daohan)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                       dismiss();
                       AppUtil.INSTANCE.openMapApp((AppActivity) getContext(),info.getName(),info.getLatitude(),info.getLongitude());
                    }
                });
        RxView.clicks(iv_close)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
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
    protected int getImplLayoutId() {
        return R.layout.map_hint_popup_view;
    }
}
