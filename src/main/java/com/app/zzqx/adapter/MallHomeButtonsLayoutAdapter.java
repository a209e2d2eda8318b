/*
 * Shows each banner page as two rows of tappable buttons built from the page item's nested TbaBean
 * list. onCreateHolder inflates the page, and its holder binds the two row containers. onBindView
 * empties and refills them on every bind, so a recycled page never keeps old buttons. Taps go to
 * the consumer set through setOnClick.
 */
package com.app.zzqx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.R;
import com.app.zzqx.bean.TbaBean;
import com.app.zzqx.util.ImageLoad;
import com.blankj.utilcode.util.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.youth.banner.adapter.BannerAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallHomeButtonsLayoutAdapter extends BannerAdapter<TbaBean, MallHomeButtonsLayoutAdapter.BannerViewHolder> {


    private Activity activity;
    /**
     * Read at tap time, so setting it after binding still works; while it is null, taps are
     * ignored.
     */
    private Consumer<TbaBean> onClick;

    public void setOnClick(Consumer<TbaBean> onClick) {
        this.onClick = onClick;
    }

    public MallHomeButtonsLayoutAdapter(Activity activity) {
        super(new ArrayList<>());
        this.activity = activity;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bts_rv, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, TbaBean topbtbean, int position, int size) {

        List<TbaBean> buttons = topbtbean.getTbas();
        holder.ll_1.removeAllViews();
        holder.ll_2.removeAllViews();
        // The second row shows only when there are more than four buttons; for example 6 buttons
        // give 4 in the first row and 2 in the second, while 3 buttons leave it hidden.
        holder.ll_2.setVisibility(buttons.size() > 4 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < buttons.size(); i++) {
            TbaBean bean = buttons.get(i);
            View inflate = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_bts_50, null, false);
            ImageView iv_image = inflate.findViewById(R.id.iv_image);
            TextView textView = inflate.findViewById(R.id.tv_name);

            textView.setText(bean.getName());
            // Integer quarter of the app screen width, e.g. 1080 px gives 270 px per button, so
            // four buttons fill a row.
            int width = ScreenUtils.getAppScreenWidth() / 4;
            ImageLoad.INSTANCE.load(activity, iv_image, bean.getImg(), R.mipmap.news_placeholder, R.mipmap.news_error);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width=width;
            // Indices 0 to 3 fill the first row and every later index goes to the second.
            if (i < 4) {
                holder.ll_1.addView(inflate, layoutParams);
            }else {
                holder.ll_2.addView(inflate, layoutParams);

            }
            // throttleFirst passes the first click and drops further clicks for 600 ms, so a
            // double tap reports the bean once; bean is this iteration's item, captured per
            // button.
            RxView.clicks(inflate)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            if (onClick != null) {
                                onClick.accept(bean);
                            }

                        }
                    });

        }


    }


    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_1)
        LinearLayout ll_1;
        @BindView(R.id.ll_2)
        LinearLayout ll_2;

        public BannerViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            // Empties whatever the layout file placed in the rows, leaving them for onBindView to
            // fill.
            ll_1.removeAllViews();
            ll_2.removeAllViews();
        }
    }
}
