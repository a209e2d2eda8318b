/*
 * Shows a screen with two tabs, each a RecreationListFragment paged by a NoScrollViewPager under a
 * SlidingTabLayout. A location lookup through AppUtil runs once when the view is set up, and again
 * whenever either fragment asks through its location callback. Each non-null fix is stored here
 * and copied into every fragment's log and lat fields. The map icon passes the stored coordinates
 * and the selected tab to RecreationMapActivity.
 */
package com.app.zzqx.page.recreation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.NoScrollViewPager;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RecreationListActivity extends AppActivity {

    @Override
    public int initVariableIdM() {
        return R.layout.recreation_list_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "吃喝玩乐";
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Longitude (log) and latitude (lat) of the latest fix, as text. They stay empty until the
     * first non-null location arrives, and the map intent sends them as they are.
     */
    public String log = "", lat = "";
    @BindView(R.id.slide_tab)
    SlidingTabLayout slide_tab;
    @BindView(R.id.vp)
    NoScrollViewPager mViewPager;
    @BindView(R.id.iv_ditu)
    ImageView iv_ditu;

    /**
     * Holds the two tab fragments in tab order, so index i matches tab i. Both the tab listener
     * and the location callback cast every entry to RecreationListFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        mViewPager.setScroll(true);
        String[] mTitles = {"美食", "旅游"};
        RecreationListFragment mRecreationListFragment = new RecreationListFragment();
        // currentTab picks the request type in the fragment: 0 sends type 1, and 1 sends type 2.
        mRecreationListFragment.currentTab = 0;
        // Lets the fragment ask for a fresh fix when the user opens its distance filter before a
        // longitude is known. The Boolean argument is ignored.
        mRecreationListFragment.setmOnLocation(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                location();
            }
        });
        RecreationListFragment mRecreationListFragment1 = new RecreationListFragment();
        mRecreationListFragment1.currentTab = 1;
        mRecreationListFragment1.setmOnLocation(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                location();
            }
        });
        fragments.add(mRecreationListFragment);
        fragments.add(mRecreationListFragment1);
        slide_tab.setViewPager(mViewPager, mTitles, this, fragments);
        slide_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // On every tab change, any open filter popup in each fragment is closed, so a
                // popup left open on the other tab is gone when the user returns to it.
                for (int i = 0; i < fragments.size(); i++) {
                    ((RecreationListFragment) fragments.get(i)).hidScreenPup();
                }
                KLog.i("mlzh", "onTabSelect====" + position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // throttleFirst drops further taps within 600 ms of the first one, so a quick double tap
        // starts only one map screen.
        RxView.clicks(iv_ditu).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(RecreationListActivity.this, RecreationMapActivity.class);
                intent.putExtra("radius", "10000");
                intent.putExtra("category", "");
                intent.putExtra("log", log);
                intent.putExtra("lat", lat);
                // The tab index is shifted by one to give the same type codes the fragments send:
                // tab 0 gives 1, and tab 1 gives 2.
                intent.putExtra("type", slide_tab.getCurrentTab() + 1);
                startActivity(intent);
            }
        });
        // The first lookup starts only after the fragments list is filled, because the callback
        // writes into each entry.
        location();
    }

    private void location() {
        KLog.i("location=========mOnLocation");
        AppUtil.INSTANCE.location(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                KLog.i("onLocationChanged=========" + aMapLocation);
                // A null fix leaves the stored coordinates and the fragments' fields unchanged and
                // only shows a short toast.
                if (aMapLocation != null) {
                    log = String.valueOf(aMapLocation.getLongitude());
                    lat = String.valueOf(aMapLocation.getLatitude());
                    // The fragments' lists are not reloaded here; the new coordinates are used on
                    // each fragment's next list request.
                    for (int i = 0; i < fragments.size(); i++) {
                        ((RecreationListFragment) fragments.get(i)).log = log;
                        ((RecreationListFragment) fragments.get(i)).lat = lat;
                    }
                } else {
                    ToastUtils.showShort("定位中，请稍后再试。");
                }
            }
        });
    }
}
