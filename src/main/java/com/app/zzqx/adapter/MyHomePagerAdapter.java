/*
 * Pages fragments for the home tabs, taking the count from the fragment list and each tab title
 * from the same index in the title array, so the array needs at least as many entries as the list.
 */
package com.app.zzqx.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页标签的页面，第 i 个标题对应第 i 个页面
 */
public class MyHomePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments;
    private final String[] mTitles;

    public MyHomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        // With this behavior only the page on screen reaches the resumed state; neighbouring pages
        // kept by the pager stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter calls this only when no fragment
        // exists yet for the position.
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
