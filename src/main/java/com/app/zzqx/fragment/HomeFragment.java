/*
 * Hosts five tab pages in a ViewPager with a sliding tab strip, plus floating buttons, a scan icon
 * and a search bar. onCreateView binds the views and runs initData. initData builds the pages and
 * asks AppUtil.isShelves whether to lock the pager to one page with the extras hidden. It also
 * wires throttled clicks and requests the home config. The config response decides which of the
 * vote and answer buttons shows, and each button click starts a five-second timer that calls
 * animateRight. Reselecting a tab scrolls that page back to its top.
 */
package com.app.zzqx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.AppFragment;
import com.app.zzqx.LoginActivity;
import com.app.zzqx.R;
import com.app.zzqx.ScanActivity;
import com.app.zzqx.SearchActivity;
import com.app.zzqx.VoteListActivity;
import com.app.zzqx.adapter.MyHomePagerAdapter;
import com.app.zzqx.bean.HomeDataBean;
import com.app.zzqx.page.recreation.RecreationListActivity;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.SharePageUtil;
import com.app.zzqx.util.Utils;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.DragFloatActionButton;
import com.app.zzqx.view.NoScrollViewPager;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class HomeFragment extends AppFragment implements OnTabSelectListener {
    @BindView(R.id.vp)
    NoScrollViewPager mViewPager;
    @BindView(R.id.slideTab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.floatBtn)
    DragFloatActionButton floatBtn;
    @BindView(R.id.floatBtn_answer)
    DragFloatActionButton floatBtn_answer;
    @BindView(R.id.iv_saoyisao)
    ImageView iv_saoyisao;
    @BindView(R.id.bt_chihe)
    DragFloatActionButton bt_chihe;
    @BindView(R.id.ll_search)
    View ll_search;

    /**
     * Request code for the scan screen. It is passed to the activity's startActivityForResult, so
     * the result goes to the host activity rather than to this fragment.
     */
    public static int SCAN_RESULT_CODE = 1533;

    /**
     * Tab titles, matched to mFragments by position when the adapter is built.
     */
    private String[] mTitles = new String[]{
            "治在渠县", "智在渠县", "志在渠县", "自在渠县", "制在渠县",
    };

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyHomePagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);//绑定到该类
        // Runs right after binding, because initData sets listeners and visibility on the bound
        // views.
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ZzqxFragment zzqxFragment = new ZzqxFragment();
        // When this page refreshes, the home config is fetched again, so the floating buttons
        // follow the latest settings.
        zzqxFragment.setOnRefreshCall(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                apiArticleGetShowConfig();
            }
        });
        Zzqx1Fragment zzqx1Fragment = new Zzqx1Fragment();
        Zzqx2Fragment zzqx2Fragment = new Zzqx2Fragment();
        Zzqx3Fragment zzqx3Frament = new Zzqx3Fragment();
        Zzqx4Fragment zzqx4Fragment = new Zzqx4Fragment();

        // zzqx1Fragment is added last, at index 4. onTabReselect casts by index, so any reordering
        // here must be mirrored there. The list is filled once: a recreated view keeps the five
        // pages that the child fragment manager still holds.
        if (mFragments.isEmpty()) {
            mFragments.add(zzqxFragment);
            mFragments.add(zzqx2Fragment);
            mFragments.add(zzqx3Frament);
            mFragments.add(zzqx4Fragment);
            mFragments.add(zzqx1Fragment);
        }

        // The adapter and tab strip are set up inside this callback, so the pager stays empty
        // until isShelves answers.
        AppUtil.INSTANCE.isShelves(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isShelves) throws Exception {
                mAdapter = new MyHomePagerAdapter(getChildFragmentManager(), mFragments, mTitles);
                mViewPager.setAdapter(mAdapter);
                mSlideTab.setViewPager(mViewPager);
                mSlideTab.setOnTabSelectListener(HomeFragment.this);
                if (isShelves) {
                    // With swiping off and the tab strip gone, tab 1 (the Zzqx2Fragment page) is
                    // the only page the user can reach; the search bar goes INVISIBLE, which keeps
                    // its space.
                    mViewPager.setScroll(false);
                    mSlideTab.setVisibility(View.GONE);
                    floatBtn.setVisibility(View.GONE);
                    floatBtn_answer.setVisibility(View.GONE);
                    bt_chihe.setVisibility(View.GONE);
                    ll_search.setVisibility(View.INVISIBLE);
                    mSlideTab.setCurrentTab(1);
                } else {
                    // floatBtn and floatBtn_answer are left alone here; apiArticleGetShowConfig
                    // sets them from the config.
                    mViewPager.setScroll(true);
                    mSlideTab.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.VISIBLE);
                    bt_chihe.setVisibility(View.VISIBLE);
                    mSlideTab.setCurrentTab(0);
                }
            }
        });

        // Each button's clicks are throttled to the first tap per 600 ms.
        RxView.clicks(bt_chihe).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                KLog.i("吃喝玩乐=======");
                Intent intent = new Intent(getActivity(), RecreationListActivity.class);
                getActivity().startActivity(intent);
                // Schedules animateRight on this button five seconds after the click.
                animateRightBt(bt_chihe);
            }
        });
        RxView.clicks(floatBtn).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), VoteListActivity.class);
                getActivity().startActivity(intent);
                animateRightBt(floatBtn);
            }
        });
        RxView.clicks(floatBtn_answer).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Without a stored user id, the login screen opens instead. Otherwise a map with
                // type "6" is passed to SharePageUtil.toPageByType to open a page by that type.
                if (StringUtils.isEmpty(Utils.getUserid(getActivity()))) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, Utils.REFRECODE);
                } else {
                    HashMap<String, String> adsBean = new HashMap<>();
                    adsBean.put("type", "6");

                    SharePageUtil.INSTANCE.toPageByType(getActivity(), adsBean);
                    animateRightBt(floatBtn_answer);
                }
            }
        });
        RxView.clicks(iv_saoyisao).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // All four permissions are requested together and the callback gets one flag. When
                // the flag is false, AppUtil shows its authorization popup instead of the scanner.
                rxPermissions.request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.VIBRATE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // 已经获取权限
                                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                                    getActivity().startActivityForResult(intent, SCAN_RESULT_CODE);
                                } else {
                                    // 未获取权限
                                    AppUtil.INSTANCE.showAuthorizationRelatedPup(getActivity());
                                }
                            }
                        });

            }
        });
        // Fetched each time initData runs; ZzqxFragment's refresh callback triggers it again.
        apiArticleGetShowConfig();
    }

    /**
     * 设置动画
     */
    private void animateRightBt(DragFloatActionButton view) {
        // The timer runs on the io scheduler and delivers on the main thread, so animateRight
        // touches the view on the UI thread five seconds later.
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        view.animateRight();
                    }
                });
    }


    /**
     * 获取首页配置信息
     */
    private void apiArticleGetShowConfig() {

        HashMap<Object, Object> map = new HashMap<>();
        // Posts an empty map. A network failure is ignored and leaves the buttons as they are.
        Api.apiPost(getActivity(), "article/get_show_config", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(String s) {
                KLog.i("apiArticleGetShowConfig", "apiArticleGetShowConfig===" + s);
                // Parsed before the activity check, on whatever thread the callback uses; only the
                // view changes go through runOnUiThread.
                final HomeDataBean bean = new Gson().fromJson(s, HomeDataBean.class);
                // Skips the update when the fragment has no activity or the activity is destroyed,
                // since its views may be gone.
                if(getActivity()!=null&&!getActivity().isDestroyed()){

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // errno 0 marks success; any other code changes nothing.
                            if (bean.getErrno() == 0) {
                                AppUtil.INSTANCE.isShelves(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean isShelves) throws Exception {
                                        if (isShelves) {
                                            floatBtn.setVisibility(View.GONE);
                                            floatBtn_answer.setVisibility(View.GONE);
                                        } else {
                                            // paper takes priority over active. With paper 1 and
                                            // active 1, only the answer button shows; with paper 0
                                            // and active 1, only the vote button shows; if neither
                                            // is 1, both buttons keep their current visibility.
                                            if (bean.getData().getPaper() == 1) {
                                                floatBtn.setVisibility(View.GONE);
                                                floatBtn_answer.setVisibility(View.VISIBLE);
                                                animateRightBt(floatBtn_answer);
                                            } else if (bean.getData().getActive() == 1) {
                                                floatBtn.setVisibility(View.VISIBLE);
                                                floatBtn_answer.setVisibility(View.GONE);
                                                animateRightBt(floatBtn);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

            }
        });
    }


    @Override
    public void onTabReselect(int position) {
        // Fires only for the tab that is already showing, and scrolls that page back to its top.
        Fragment fragment = mFragments.get(position);
        if (position == 0) {
            ZzqxFragment zzqxFragment = (ZzqxFragment) fragment;
            zzqxFragment.backTop();
        } else if (1 == position) {
            Zzqx2Fragment zzqx2Fragment = (Zzqx2Fragment) fragment;
            zzqx2Fragment.backTop();
        } else if (2 == position) {
            Zzqx3Fragment zzqx3Fragment = (Zzqx3Fragment) fragment;
            zzqx3Fragment.backTop();
        } else if (3 == position) {
            Zzqx4Fragment zzqx4Fragment = (Zzqx4Fragment) fragment;
            zzqx4Fragment.backTop();
        } else if (4 == position) {
            Zzqx1Fragment zzqx1Fragment = (Zzqx1Fragment) fragment;
            zzqx1Fragment.backTop();
        }

    }


    /**
     * A newly selected tab needs no action; only reselection is handled.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        // Fragment.startActivityForResult with request code 33333 routes the search result to this
        // fragment's onActivityResult.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivityForResult(intent, 33333);
    }

}
