/*
 * Builds the order screen as six tabs over a pager. The first five pages are
 * MallOrderStateFragment instances, each given a status key, and the sixth is the after-sale list.
 * Titles and fragments are matched by index, and the adapter hands both to the SlidingTabLayout
 * through the pager.
 */
package com.app.zzqx.page.mall.order.list;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MallOrderListFragment extends AppFragment {

    @BindView(R.id.slideTabMallOrder)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.vpMallOrder)
    NoScrollViewPager mViewPager;

    /**
     * Titles are read by index in getPageTitle, so this array must keep the same count and order
     * as mFragments; a page without a title throws ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货", "已完成", "退换"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.mall_order_list_fragment, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initViewM(View mView) {
        super.initViewM(mView);

        // Clearing first means a repeated initViewM rebuilds the six pages rather than adding six
        // more.
        mFragments.clear();
        mFragments.add(new MallOrderStateFragment().setOrder_status("all"));
        mFragments.add(new MallOrderStateFragment().setOrder_status("waitpay"));
        mFragments.add(new MallOrderStateFragment().setOrder_status("waitsend"));
        mFragments.add(new MallOrderStateFragment().setOrder_status("waitconfirm"));
        mFragments.add(new MallOrderStateFragment().setOrder_status("waitrate"));

        mFragments.add(new MallOrderAfterSaleFragment());

        // The child fragment manager is used because the pages live inside this fragment.
        mViewPager.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        mSlideTab.setViewPager(mViewPager);

        mSlideTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.i("mlzh", "onTabSelect===: " + position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.setScroll(true);

    }

    @Override
    public void initDataM() {
        super.initDataM();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
    }


    class InnerPagerAdapter extends FragmentPagerAdapter {
        /**
         * The constructor replaces this list with the caller's list, so the pager reads mFragments
         * itself.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The body is empty and super is not called, so a page that scrolls out of range keeps its
         * fragment and view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * POSITION_NONE marks every page as changed when notifyDataSetChanged runs, so the pager
         * rebuilds all of them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


}
