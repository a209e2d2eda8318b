/*
 * Hosts two order lists, mall orders and points orders, as tabs over a pager. initViewM creates
 * both fragments and hands them, with the titles of the same index, to the sliding tab bar. It
 * also subscribes to RefreshOrder events on the app's RxBus, composed through
 * RxUtils.bindToLifecycle(this). The subscriber only logs each event.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.page.mall.order.list.IntegralOrderListFragment;
import com.app.zzqx.page.mall.order.list.MallOrderListFragment;
import com.app.zzqx.util.RxBus;
import com.app.zzqx.util.RxUtils;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class OrderListActivity extends AppActivity {
    //商城bar
    @BindView(R.id.vpMall)
    NoScrollViewPager mViewPager;
    @BindView(R.id.slideTabMall)
    SlidingTabLayout mSlideTab;

    /**
     * Titles are matched to mFragments by index, so both must keep the same length and order.
     */
    private String[] mTitles = {"商城订单", "积分订单"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.order_list_activity;
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // Clearing first keeps the list at exactly two fragments if initViewM runs again on the
        // same instance.
        mFragments.clear();
        mFragments.add(new MallOrderListFragment());
        mFragments.add(new IntegralOrderListFragment());
        mSlideTab.setViewPager(mViewPager, mTitles, OrderListActivity.this, mFragments);
        mSlideTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selection is only logged here, because the tab bar given the pager in
                // setViewPager switches pages itself.
                Log.i("order_tabs", "onTabSelect===: " + position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.setScroll(true);
        //监听订单更新
        RxBus.getDefault().toObservable(RefreshOrder.class)
                .compose(RxUtils.bindToLifecycle(this))
                .subscribe(new Consumer<RefreshOrder>() {
                    @Override
                    public void accept(RefreshOrder refreshOrder) throws Exception {
                        KLog.i("MallOrderStateFragment======刷新订单");
                    }
                });
    }

    @Override
    public void initDataM() {
        super.initDataM();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
    }
}
