/*
 * Shows a product's images as a manually swiped banner with a circle indicator, and opens a
 * full-screen image viewer when a page is tapped. The caller passes the list through setImgList,
 * and initViewM builds the banner adapter over the list held at that moment. Each item's
 * toString() is used as the image source both in the banner and in the viewer. The viewer opens at
 * the banner's current page and pages through the imgList field.
 */
package com.app.zzqx.page.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.MySmartGlideImageLoader;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.ActivityUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallGoodsDetaImgsFragment extends AppFragment {

    @BindView(R.id.banner)
    Banner banner;

    BannerImageAdapter<Object> bannerAdwareAdapter;


    /**
     * Empty by default, so the banner has no pages if setImgList is never called.
     */
    private List<Object> imgList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mall_goods_deta_imgs_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }
    /**
     * Returns this so it can be chained after construction; it swaps the reference rather than
     * copying the items.
     */
    public  MallGoodsDetaImgsFragment setImgList(List<Object> imgList) {
        this.imgList = imgList;
        return this;
    }
    @Override
    public void initViewM(View cache_v) {
        super.initViewM(cache_v);
//轮播图
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        // Margins are left, top, right and bottom: the dots sit BannerConfig.INDICATOR_MARGIN from
        // the right edge and 12dp above the bottom.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
        banner.setIntercept(false);
        // Auto looping is off, so pages change only when the user swipes.
        banner.isAutoLoop(false);
        bannerAdwareAdapter=new BannerImageAdapter<Object>(imgList) {
            @Override
            public void onBindView(BannerImageHolder holder, Object tt, int position,int size) {
                //图片加载
                ImageLoad.INSTANCE.load((Activity) MallGoodsDetaImgsFragment.this.getContext(),holder.imageView,tt.toString(), R.mipmap.news_placeholder, R.mipmap.news_error);
                // throttleFirst keeps the first tap and drops any further taps in the next 600 ms,
                // so a quick double tap opens one viewer, not two.
                RxView.clicks(holder.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KLog.i("banner.getCurrentItem()===="+banner.getCurrentItem());
                        // The viewer is built on the top activity with no source view, so it opens
                        // without a transition from the tapped thumbnail; its update listener does
                        // nothing.
                        new XPopup.Builder(ActivityUtils.getTopActivity())
                                .asImageViewer(null, banner.getCurrentItem(), imgList, new OnSrcViewUpdateListener() {
                                    @Override
                                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                                    }
                                }, new MySmartGlideImageLoader(R.mipmap.banner_placeholder))
                                .show();

                    }});

            }
        };
        // The false argument turns infinite looping off, so the first and last images are real
        // ends.
        banner.setAdapter(bannerAdwareAdapter, false);

        banner.getViewPager2().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KLog.i("onTouch========"+motionEvent);
                // Returning false leaves the event unconsumed, so the pager still handles swipes;
                // the listener only logs.
                return false;
            }
        });

    }




}
