/*
 * Runs a full-screen splash advert: ads arrive as a JSON list in the launching intent and fill an
 * auto-playing banner, and a countdown of advTime seconds per ad ends in MainActivity. Tapping the
 * skip label ends the countdown early, and tapping an ad that has a URL opens that URL instead.
 * The type, id, url and title extras are kept and handed on to MainActivity. initParameterM must
 * fill infos before initViewM builds the adapter and the countdown from it, and the base onCreate
 * calls them in that order.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.bean.AdwareBean;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 闪屏广告页
 */

public class AdwareActivity extends AppActivity {

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Seconds shown per ad; the intent's advTime extra replaces it, defaulting to 3 when absent.
     */
    long advTime = 3;
    String type = "";
    String id = "";
    String url = "";
    String title = "";
    /**
     * Countdown subscription; it is disposed before navigating so no later tick starts
     * MainActivity a second time.
     */
    private Disposable mDisposable;

    private List<AdwareBean> infos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window changes come before super.onCreate, because the base onCreate sets the
        // content view and a window feature cannot be requested after content is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initParameterM() {
        super.initParameterM();
        String json = getIntent().getStringExtra("json");
        advTime = getIntent().getLongExtra("advTime", 3);
        // Parses the json extra with Gson into the ad list that the banner adapter wraps.
        List<AdwareBean> list = GsonUtils.fromJson(json, new TypeToken<List<AdwareBean>>() {
        }.getType());
        infos.addAll(list);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        BannerImageAdapter<AdwareBean> adapter = new BannerImageAdapter<AdwareBean>(infos) {
            @Override
            public void onBindView(BannerImageHolder holder, AdwareBean data, int position, int size) {
                ImageLoad.INSTANCE.load(AdwareActivity.this, holder.imageView, data.getPath_value(), 0, R.mipmap.news_error);
                RxView.clicks(holder.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // Ads without a URL ignore taps and let the countdown continue.
                        if (!StringUtils.isEmpty(data.getUrl())) {
                            // With no MainActivity in the stack, MainActivity is started with type
                            // "5" and the ad URL; otherwise the URL opens in WebActivity over the
                            // existing one. Either way this splash finishes.
                            if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                Intent intent = new Intent(AdwareActivity.this, MainActivity.class);
                                intent.putExtra("type", "5");
                                intent.putExtra("id", "");
                                intent.putExtra("url", data.getUrl());
                                intent.putExtra("title","");
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(AdwareActivity.this, WebActivity.class);
                                intent.putExtra("url", data.getUrl());
                                intent.putExtra("title", "");
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }
        };

        banner.setLoopTime(3000);
        banner.setIndicator(new CircleIndicator(this));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(60)));
        banner.setAdapter(adapter);

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Total seconds = advTime × ad count, e.g. 3 s × 2 ads = 6, so the label starts at
        // "跳过(06秒)"; values under 10 get a leading zero.
        long count = advTime * infos.size();
        tv_time.setText("跳过(" + (count < 10 ? ("0" + count) : (count)) + "秒)");
        // Emits 0 through count after a 1 s delay, one value per second, on the io scheduler, and
        // delivers on the main thread so the label can be changed. With count 6, tick 0 shows 05
        // and tick 5, six seconds in, shows 00 and calls toMainActivity; that disposes the stream,
        // so the last tick 6 is never handled.
        mDisposable = Flowable.intervalRange(0, count + 1, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long i = count - aLong - 1;
                        tv_time.setText("跳过(" + (i < 10 ? ("0" + i) : (i)) + "秒)");
                        if (aLong.longValue() == (count - 1)) {
                            toMainActivity();
                        }
                    }
                });

        RxView.clicks(tv_time).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                toMainActivity();
            }
        });
    }

    @Override
    public void initDataM() {
        super.initDataM();
    }

    private void toMainActivity() {
        // mDisposable is set in initViewM before the skip label's click stream exists, so it is
        // non-null whenever this runs.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Forwards the extras received at launch unchanged.
        Intent intent = new Intent(AdwareActivity.this, MainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        finish();
    }


    @Override
    public int initVariableIdM() {
        return R.layout.adware_activity;
    }

}
