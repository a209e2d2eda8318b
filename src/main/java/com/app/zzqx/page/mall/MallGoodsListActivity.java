/*
 * Shows a mall goods list either as search results (pageType 0) or as a category browser with one
 * tab per subcategory (pageType 1). initParameterM reads the intent extras into fields that
 * initViewM depends on, so it must run first. Each page is a MallGoodsListFragment kept in
 * fragments, whose index matches the pager and tab position. Selecting a page calls
 * retryInitDataFragment, which makes that fragment reload. Tapping the search bar opens the search
 * screen and finishes this one.
 */
package com.app.zzqx.page.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.SearchActivity;
import com.app.zzqx.bean.MallClassBean;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.NoScrollViewPager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallGoodsListActivity extends AppActivity {


    @BindView(R.id.slideTabMall)
    SlidingTabLayout slideTabMall;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.ll_search_jieguo)
    LinearLayout ll_search_jieguo;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.vpMallGoods)
    NoScrollViewPager mViewPager;

    /**
     * 0 means search mode and 1 means category mode; any other value keeps the layout's default
     * visibility and creates no fragments.
     */
    private int pageType;

    private String searchText;

    private String category_id;

    private String category_level;

    private String category_choose_id;

    private String category_choose_level;

    /**
     * Parsed from category_info_json and left null when that extra is absent or empty. In that
     * case category mode builds no tabs and no tab is preselected.
     */
    MallClassBean mallClassBean = null;

    /**
     * Shared by the pager adapter set up through setViewPager and by retryInitDataFragment. Pager
     * position i is always fragments.get(i).
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    public MallGoodsListActivity() {
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        // Defaults to 0, so a missing extra opens search mode.
        pageType = getIntent().getIntExtra("pageType", 0);
        searchText = getIntent().getStringExtra("searchText");
        category_id = getIntent().getStringExtra("category_id");
        category_level = getIntent().getStringExtra("category_level");


        category_choose_id = getIntent().getStringExtra("category_choose_id");
        category_choose_level = getIntent().getStringExtra("category_choose_level");
        String category_info_json = getIntent().getStringExtra("category_info_json");

        if (!StringUtils.isEmpty(category_info_json)) {
            mallClassBean = GsonUtils.fromJson(category_info_json, MallClassBean.class);
        }

    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        if (pageType == 0) {
            slideTabMall.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            ll_search_jieguo.setVisibility(View.VISIBLE);
        } else if (pageType == 1) {
            slideTabMall.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            ll_search_jieguo.setVisibility(View.GONE);
            if (mallClassBean != null) {
                tv_title.setText(mallClassBean.getCategory_name());
            }
        }

        // With no search text, tv_search keeps the text it has in the layout.
        if (!StringUtils.isEmpty(searchText)) {
            tv_search.setText(searchText);
        }

        // throttleFirst passes the first click and drops any clicks in the next 600 ms, so a quick
        // double tap opens only one search screen.
        RxView.clicks(ll_search).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(MallGoodsListActivity.this, SearchActivity.class);
                intent.putExtra("pageType", 3);
                startActivityForResult(intent, 33333);
                // This list closes right after the search screen starts, so backing out of the
                // search skips over it.
                finish();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                KLog.i("onPageSelected========" + position);
                // setCurrentItem further down also triggers this for the preselected tab, so that
                // fragment loads on entry.
                retryInitDataFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Search mode builds a single tab titled 全部 (All), whose fragment is filtered by
        // searchText.
        if (pageType == 0) {
            fragments.clear();
            final ArrayList<String> titles1 = new ArrayList<>();
            titles1.add("全部");

            MallGoodsListFragment goodsListFragment = new MallGoodsListFragment();
            goodsListFragment.setSearchText(searchText);
            fragments.add(goodsListFragment);

            String[] mTitles = new String[titles1.size()];
            titles1.toArray(mTitles);

            slideTabMall.setViewPager(mViewPager, mTitles, this, fragments);
        } else if (pageType == 1) {
            if (mallClassBean != null) {
                fragments.clear();
                final ArrayList<String> titles1 = new ArrayList<>();
                titles1.add("全部");
                List<MallClassBean> list = mallClassBean.getChild_list();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        titles1.add(list.get(i).getCategory_name());
                    }
                }

                String[] mTitles = new String[titles1.size()];
                titles1.toArray(mTitles);

                // Index 0 gets the parent category and index i gets child i-1, keeping titles and
                // fragments aligned. For example, 3 children give 4 tabs, and child 2 sits on tab
                // 3. When list is null there is only one title, so list is never read.
                for (int i = 0; i < titles1.size(); i++) {
                    MallGoodsListFragment goodsListFragment = new MallGoodsListFragment();
                    if (i == 0) {
                        goodsListFragment.setMallClassBean(mallClassBean);
                    } else {
                        goodsListFragment.setMallClassBean(list.get(i - 1));
                    }
                    fragments.add(goodsListFragment);
                }

                slideTabMall.setViewPager(mViewPager, mTitles, this, fragments);

                // Both callbacks are empty; tab changes reach the fragments through the pager's
                // page-change listener.
                slideTabMall.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {

                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
            }
        }

        mViewPager.setScroll(true);

        // The chosen id is compared with each child's id as a string, and a match at list index i
        // selects page i+1 because page 0 is the parent. For example, "57" matching the child at
        // index 1 opens page 2. With no match, page 0 stays selected.
        if (!StringUtils.isEmpty(category_choose_id) && mallClassBean != null) {
            List<MallClassBean> list = mallClassBean.getChild_list();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    MallClassBean childBean = list.get(i);
                    if (category_choose_id.equals(String.valueOf(childBean.getCategory_id()))) {
                        mViewPager.setCurrentItem(i + 1);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void initDataM() {
        super.initDataM();

    }

    @Override
    public void retryInitData() {
        super.retryInitData();
    }

    /**
     * The cast holds because only MallGoodsListFragment instances are added. position must be
     * below fragments.size().
     */
    public void retryInitDataFragment(int position) {

        MallGoodsListFragment fragment = (MallGoodsListFragment) fragments.get(position);

        fragment.retryInitData();
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_goods_list_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    /**
     * The bar title is empty; in category mode the category name is shown in tv_title instead.
     */
    @Override
    public String barTitleM() {
        return "";
    }
}
