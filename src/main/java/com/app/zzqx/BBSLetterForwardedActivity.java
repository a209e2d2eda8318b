/*
 * Hosts the forwarded-letters screen as two tabs, each a BBSLetterForwardedFragment given a
 * different type before being handed with the titles to the sliding tab layout.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class BBSLetterForwardedActivity extends AppActivity {
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.slide_tab)
    SlidingTabLayout mSlideTab;

    /**
     * Tab titles, matched by position to mFragments: the first goes with type 0, the second with
     * type 1.
     */
    private String[] mTitles={"未处理","已处理"};
    private ArrayList<Fragment> mFragments=new ArrayList<>();

    @Override
    public void initParameterM() {
        super.initParameterM();
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        mViewPager.setScroll(true);
        BBSLetterForwardedFragment bbsLetterForwardedFragment1=new BBSLetterForwardedFragment();
        // The type must be set before the fragment's view is created, because onViewCreated copies
        // it into the adapter and the list request.
        bbsLetterForwardedFragment1.setType(0);
        BBSLetterForwardedFragment bbsLetterForwardedFragment2=new BBSLetterForwardedFragment();
        bbsLetterForwardedFragment2.setType(1);

        mFragments.add(bbsLetterForwardedFragment1);
        mFragments.add(bbsLetterForwardedFragment2);
        mSlideTab.setViewPager(mViewPager, mTitles,this,mFragments);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super lets results for requests started by the fragments reach their own
        // onActivityResult.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String barTitleM() {
        return "信件转发";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.bbs_letter_orwarded_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

}
