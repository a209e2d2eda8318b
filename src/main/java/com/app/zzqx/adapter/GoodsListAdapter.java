/*
 * Shows goods as mall list cards, each built from a GoodsBean with an image, SKU name, price and
 * sale count. A tap opens MallGoodsDetailsActivity for that item. The held activity is used both
 * to load images and to start the detail screen.
 */
package com.app.zzqx.adapter;

import android.content.Intent;
import android.widget.TextView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.GoodsBean;
import com.app.zzqx.page.mall.MallGoodsDetailsActivity;
import com.app.zzqx.util.ImageLoad;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 商品列表-适配器
 */

public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private AppActivity activity;


    public GoodsListAdapter(AppActivity activity) {
        super(R.layout.mall_home_item);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {


        RoundedImageView mIvImg = helper.getView(R.id.iv_img);
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvPrice = helper.getView(R.id.tv_price);
        TextView mTvNum = helper.getView(R.id.tv_num);



        // goods_image0 is appended to a fixed base address before loading, with placeholder and
        // error images.
        ImageLoad.INSTANCE.load(activity, mIvImg, "http://shop.example/" + item.getGoods_image0(), R.mipmap.news_placeholder, R.mipmap.news_error);
        mTvTitle.setText(item.getSku_name());
        mTvPrice.setText(item.getPrice());
        // The sale count is followed by a fixed suffix meaning people bought.
        mTvNum.setText(item.getSale_num()+"人购买");


        // Taps within 600 ms of an accepted one are dropped, so a double tap starts one detail
        // screen; sku_id and goods_id both go along as extras.
        RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(activity, MallGoodsDetailsActivity.class);
                    intent.putExtra("sku_id",item.getSku_id());
                    intent.putExtra("goods_id",item.getGoods_id());
                activity.startActivity(intent);
            }
        });

    }

}
