package com.app.zzqx.fragment.mall;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.adapter.MyGoodsPagerAdapter;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mall container with three tabs in the order of mTitles: home, categories, cart. Index 2 is cast
 * to MallCartFragment, so the cart must stay third.
 */
public class MallIndexFragment extends AppFragment {
  @BindView(R.id.vpMall)
  NoScrollViewPager mViewPager;
  @BindView(R.id.slideTabMall)
  SlidingTabLayout mSlideTab;

  private String[] mTitles = {"首页", "分类", "购物车"};
  private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.mall_index_fragment, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initData();
  }

  private void initData(){
    // The pages are made once: for a recreated view the child fragment manager hands these same
    // pages back, so the list never collects duplicates nor holds pages that are not shown.
    if (mFragments.isEmpty()) {
      mFragments.add(new MallHomeFragment());
      mFragments.add(new MallClassFragment());
      mFragments.add(new MallCartFragment());
    }

    // Pages are nested in this fragment, so they use the child fragment manager. Like the tab
    // layout's own adapter, pages are never detached when they leave the screen.
    mViewPager.setAdapter(new MyGoodsPagerAdapter(getChildFragmentManager(), mFragments, new ArrayList<>(Arrays.asList(mTitles))) {
      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
      }
    });
    mSlideTab.setViewPager(mViewPager, mTitles);

    mSlideTab.setOnTabSelectListener(new OnTabSelectListener() {

      @Override
      public void onTabSelect(int position) {
        Log.i("mlzh", "onTabSelect===: "+  position);
      }

      @Override
      public void onTabReselect(int position) {
      }
    });

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // the cart page reloads each time it is shown
        if (position==2){
          ((MallCartFragment) mFragments.get(position)).retryInitData();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    mViewPager.setScroll(true);
  }

  /**
   * Forwards a reload request to the cart page once the pager is bound.
   */
  @Override
  public void retryInitData() {
    super.retryInitData();
    if (mViewPager!=null && mFragments.size()>=2){
      ((MallCartFragment) mFragments.get(2)).retryInitData();
    }

  }
}
