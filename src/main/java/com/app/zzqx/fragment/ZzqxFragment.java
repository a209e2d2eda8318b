/*
 * Builds the county home page and keeps it filled. onViewCreated sets up two image banners, twelve
 * article lists that share one setup through initList, the two mailbox entries and a back-to-top
 * button, then calls autoRefresh so the first load takes the same path as a pull-down. initData
 * makes two independent requests: AdwareManage fills the banners and four ad slots, and the
 * article/index post fills the notice, every section list and the live row, hiding sections that
 * come back empty. loadMore appends further pages to a section, and notice keeps the first notice
 * so a tap on it can open it.
 */
package com.app.zzqx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.zzqx.AppFragment;
import com.app.zzqx.EmailBoxNewsListActivity;
import com.app.zzqx.NewsInfoActivity;
import com.app.zzqx.R;
import com.app.zzqx.VideoPlayerActivity;
import com.app.zzqx.WebActivity;
import com.app.zzqx.adapter.HomeWorkAdapter;
import com.app.zzqx.bean.AdwareBean;
import com.app.zzqx.bean.ArticleGetLiveBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.HomeDataBean;
import com.app.zzqx.util.AdwareManage;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 治在渠县：轮播图、公告、各栏目的最新文章、直播、书记和县长信箱入口、广告位；下拉刷新
 */
public class ZzqxFragment extends AppFragment {

    /**
     * 首页每个栏目显示的条数，"更多"每次再加载这么多
     */
    private static final int SECTION_LIMIT = 3;

    /**
     * Views from R.layout.fragment_zzqx, set by ButterKnife.bind in onCreateView; onViewCreated
     * and the network callbacks read them directly, so they must be bound before initData runs.
     */
    Banner banner;
    Banner banner2;
    View ll_banner2;
    SmartRefreshLayout refreshLayout;
    TextView tvGonggao;
    TextView tv_government_work;
    RecyclerView zfRecyclerview;
    RecyclerView government_work_recyclerview;
    RecyclerView zxhdRecyclerview;
    RecyclerView bbs_recycler_view;
    NestedScrollView nestedScrollView;
    View llLotuIp;
    View ll_video;
    View ll_project_tackling;
    View ll_healthy_pension;
    View ll_countryside_ecommerce;
    RecyclerView unawaresRecyclerView;
    RecyclerView videoRecyclerView;
    RecyclerView projectTacklingRecyclerView;
    RecyclerView healthyPensionRecyclerView;
    RecyclerView countrysideEcommerceRecyclerView;
    View tv_unawares;
    View tv_video;
    View tv_project_tackling;
    View ll_government_sector;
    TextView tv_government_sector;
    RecyclerView government_sector_recycler_view;
    View ll_township_streets;
    TextView tv_township_streets;
    RecyclerView township_streets_recycler_view;
    View ll_live;
    TextView tv_live;
    RecyclerView live_recycler_view;
    View ll_secretary_mail;
    View ll_magistrate_mail;
    FrameLayout adware_frame_layout;
    FrameLayout adware_frame_layout2;
    FrameLayout adware_frame_layout3;
    FrameLayout adware_frame_layout4;
    ImageView iv_live_1;
    LinearLayout ll_live_item;
    ImageView iv_live_2;
    ImageView iv_live_3;
    ImageView iv_back_top;

    /**
     * Null unless a host sets it; then a pull-down only reloads this fragment's own data.
     */
    private Consumer<Boolean> onRefreshCall;
    /**
     * First notice from the latest article/index result, or null when none came back; the
     * tv_gonggao tap does nothing while it is null, including before the first response.
     */
    private HomeDataBean.DataBean.WorkTabulationBean notice;

    /**
     * One adapter per section, created once in onViewCreated and refilled on every refresh;
     * loadMore appends to the work, government_work and interact adapters.
     */
    private HomeWorkAdapter workAdapter, governmentWorkAdapter, interactAdapter, bbsAdapter, unawaresAdapter, videoAdapter,
            projectTacklingAdapter, healthyPensionAdapter, countrysideEcommerceAdapter, governmentSectorAdapter,
            townshipStreetsAdapter, liveAdapter;

    /**
     * 下拉刷新时回调（首页用它重新取配置）
     */
    public void setOnRefreshCall(Consumer<Boolean> onRefreshCall) {
        this.onRefreshCall = onRefreshCall;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_zzqx, container, false);
        // Fills the view fields before any of them is used in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both banners start with an empty list; their images arrive later through setDatas in
        // initData.
        initBanner(banner);
        initBanner(banner2);

        workAdapter = initList(zfRecyclerview);
        governmentWorkAdapter = initList(government_work_recyclerview);
        interactAdapter = initList(zxhdRecyclerview);
        bbsAdapter = initList(bbs_recycler_view);
        unawaresAdapter = initList(unawaresRecyclerView);
        videoAdapter = initList(videoRecyclerView);
        projectTacklingAdapter = initList(projectTacklingRecyclerView);
        healthyPensionAdapter = initList(healthyPensionRecyclerView);
        countrysideEcommerceAdapter = initList(countrysideEcommerceRecyclerView);
        governmentSectorAdapter = initList(government_sector_recycler_view);
        townshipStreetsAdapter = initList(township_streets_recycler_view);
        liveAdapter = initList(live_recycler_view);

        // Only pull-down is used here; extra items per section come through loadMore, not the
        // refresh footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each pull reloads everything, then tells the host; accept may throw a checked
                // exception, so it is caught and printed to keep the refresh handler from failing.
                initData();
                if (onRefreshCall != null) {
                    try {
                        onRefreshCall.accept(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // throttleFirst lets only the first click in each 600 ms window through, so a double tap
        // opens one screen; pageType 0 here and 1 below choose which mailbox
        // EmailBoxNewsListActivity lists.
        RxView.clicks(ll_secretary_mail).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), EmailBoxNewsListActivity.class);
                intent.putExtra("pageType", 0);
                startActivity(intent);
            }
        });
        RxView.clicks(ll_magistrate_mail).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), EmailBoxNewsListActivity.class);
                intent.putExtra("pageType", 1);
                startActivity(intent);
            }
        });

        //回到顶部：滚过一屏后显示
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Threshold is one screen height: on a 2000 px tall screen, scrollY 2100 shows the
                // button and 1900 hides it again.
                iv_back_top.setVisibility(scrollY > ScreenUtils.getScreenHeight() ? View.VISIBLE : View.GONE);
            }
        });
        RxView.clicks(iv_back_top).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                backTop();
            }
        });

        // Shows the refresh header and fires onRefresh, so the first load runs initData and the
        // host callback exactly as a pull-down does.
        refreshLayout.autoRefresh();
    }

    /**
     * Each banner advances every 3000 ms and loads each ad's path_value with banner placeholder
     * and error images; a tap hands the item to openAdware.
     */
    private void initBanner(Banner banner) {
        banner.setLoopTime(3000);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setAdapter(new BannerImageAdapter<AdwareBean>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, AdwareBean data, int position, int size) {
                ImageLoad.INSTANCE.load(ZzqxFragment.this, holder.imageView, data.getPath_value(), R.mipmap.banner_placeholder, R.mipmap.banner_error);
            }
        });
        // The listener receives the adapter's data item, which in this adapter is an AdwareBean.
        banner.setOnBannerListener((data, position) -> openAdware((AdwareBean) data));
    }

    /**
     * 广告有链接时打开链接
     */
    private void openAdware(AdwareBean bean) {
        // StringUtils.isEmpty counts null as empty, so an ad without a link does nothing on tap;
        // the web page gets an empty title.
        if (!StringUtils.isEmpty(bean.getUrl())) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("title", "");
            startActivity(intent);
        }
    }

    /**
     * Item taps read the adapter's current list at tap time, so items appended later by loadMore
     * open their own news too.
     */
    private HomeWorkAdapter initList(RecyclerView recyclerView) {
        HomeWorkAdapter adapter = new HomeWorkAdapter();
        adapter.setOnItemClickListener(new HomeWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openNews(adapter.getmList().get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the outer NestedScrollView scrolls all sections as one page
        // instead of each list taking the gesture.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Every article from this page opens NewsInfoActivity with pageType 0.
     */
    private void openNews(HomeDataBean.DataBean.WorkTabulationBean bean) {
        Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
        intent.putExtra("newsid", bean.getId());
        intent.putExtra("pageType", 0);
        startActivity(intent);
    }

    /**
     * The ad request and the article request run independently with no order between them; only
     * the article response ends the refresh animation.
     */
    public void initData() {
        // Ads are asked for position "2"; the callback reads the result map by slot key: "1" and
        // "2" feed the two banners, "3" to "6" the four frame slots.
        new AdwareManage().apiAdwareGetList("2", new Consumer<Map<String, List<AdwareBean>>>() {
            @Override
            public void accept(Map<String, List<AdwareBean>> adwares) throws Exception {
                List<AdwareBean> banners2 = adwares.get("2");
                // A missing group becomes an empty list so the banner drops images from an earlier
                // refresh rather than keeping them.
                banner.setDatas(adwares.get("1") == null ? new ArrayList<>() : adwares.get("1"));
                banner2.setDatas(banners2 == null ? new ArrayList<>() : banners2);
                // The second banner's container is hidden when its group is missing or empty.
                ll_banner2.setVisibility(banners2 == null || banners2.isEmpty() ? View.GONE : View.VISIBLE);
                showAdware(adware_frame_layout, adwares.get("3"));
                showAdware(adware_frame_layout2, adwares.get("4"));
                showAdware(adware_frame_layout3, adwares.get("5"));
                showAdware(adware_frame_layout4, adwares.get("6"));
            }
        });

        Map<Object, Object> paramMap = new HashMap<>();
        // Asks for SECTION_LIMIT items per section, so each section first shows three.
        paramMap.put("limit", SECTION_LIMIT);
        RxHtpp.INSTANCE.rxPost("article/index", paramMap, new HtppCallBack<HomeDataBean.DataBean>() {
            @Override
            public BaseBean<HomeDataBean.DataBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<HomeDataBean.DataBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<HomeDataBean.DataBean> bean) {
                // The refresh ends before the success check, so the spinner also stops on an error
                // response.
                refreshLayout.finishRefresh();
                if (!bean.isSuccessful() || bean.getData() == null) {
                    ToastUtils.showShortToast(getActivity(), bean.getErrmsg());
                    return;
                }
                HomeDataBean.DataBean data = bean.getData();
                // Only the first notice is kept; a null or empty list shows "暂无公告" and leaves
                // notice null.
                notice = data.getNotice() == null || data.getNotice().isEmpty() ? null : data.getNotice().get(0);
                tvGonggao.setText(notice == null ? "暂无公告" : notice.getTitle());

                // These four lists are filled without changing their containers' visibility; the
                // seven below go through showSection and hide when empty.
                workAdapter.setDataList(data.getWork_tabulation());
                governmentWorkAdapter.setDataList(data.getGovernment_work());
                interactAdapter.setDataList(data.getInteract());
                bbsAdapter.setDataList(data.getBbs());
                showSection(llLotuIp, unawaresAdapter, data.getUnawares());
                showSection(ll_video, videoAdapter, data.getVideo());
                showSection(ll_project_tackling, projectTacklingAdapter, data.getProject_tackling());
                showSection(ll_healthy_pension, healthyPensionAdapter, data.getHealthy_pension());
                showSection(ll_countryside_ecommerce, countrysideEcommerceAdapter, data.getCountryside_ecommerce());
                showSection(ll_government_sector, governmentSectorAdapter, data.getGovernment_sector());
                showSection(ll_township_streets, townshipStreetsAdapter, data.getTownship_streets());
                liveAdapter.setDataList(data.getLive());

                //直播：前三个
                List<ArticleGetLiveBean> lives = data.getLive_list() == null ? new ArrayList<>() : data.getLive_list();
                // Slots fill in order: with two lives, slots one and two show covers and slot
                // three turns INVISIBLE, keeping its space so the row does not shift; lives past
                // the third are not shown.
                ImageView[] liveImages = {iv_live_1, iv_live_2, iv_live_3};
                for (int i = 0; i < liveImages.length; i++) {
                    liveImages[i].setVisibility(i < lives.size() ? View.VISIBLE : View.INVISIBLE);
                    if (i < lives.size()) {
                        showLive(liveImages[i], lives.get(i));
                    }
                }
                // The cover row hides with no lives; the whole live block hides only when
                // live_list and the live article list are both empty.
                ll_live_item.setVisibility(lives.isEmpty() ? View.GONE : View.VISIBLE);
                ll_live.setVisibility(lives.isEmpty() && liveAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Visibility follows the adapter's item count after the update, so the section hides whenever
     * the adapter ends up with no items.
     */
    private void showSection(View layout, HomeWorkAdapter adapter, List<HomeDataBean.DataBean.WorkTabulationBean> list) {
        adapter.setDataList(list);
        layout.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Each refresh reloads the cover and replaces the click listener, so a tap plays the live
     * currently in that slot with its video URL and title.
     */
    private void showLive(ImageView imageView, ArticleGetLiveBean live) {
        ImageLoad.INSTANCE.load(ZzqxFragment.this, imageView, live.getCover(), R.mipmap.news_placeholder, R.mipmap.news_error);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("videoUrl", live.getVideo());
                intent.putExtra("title", live.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * 广告位：有广告时显示第一个，点击打开链接；没有时隐藏
     */
    private void showAdware(FrameLayout frameLayout, List<AdwareBean> list) {
        // Old content is removed first so repeated refreshes do not stack images; only the first
        // ad of the list is shown.
        frameLayout.removeAllViews();
        if (list == null || list.isEmpty()) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        AdwareBean bean = list.get(0);
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image fills the frame, and CENTER_CROP crops it to fill without distortion.
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageLoad.INSTANCE.load(ZzqxFragment.this, imageView, bean.getPath_value(), R.mipmap.banner_placeholder, R.mipmap.banner_error);
        imageView.setOnClickListener(v -> openAdware(bean));
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches by view id: the notice text opens the kept notice when there is one, and the
     * three "more" ids append to their sections; other ids are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gonggao:
                if (notice != null) {
                    openNews(notice);
                }
                break;
            case R.id.tv_zf_more:
                loadMore("work", workAdapter);
                break;
            case R.id.tv_government_work:
                loadMore("government_work", governmentWorkAdapter);
                break;
            case R.id.tv_zf_more_interact:
                loadMore("interact", interactAdapter);
                break;
        }
    }

    /**
     * 栏目的"更多"：再取一页接在后面
     */
    private void loadMore(String cate, HomeWorkAdapter adapter) {
        Map<Object, Object> paramMap = new HashMap<>();
        paramMap.put("cate", cate);
        // The next page is the number of pages already held plus one, rounding up: 0 items ask for
        // page 1, 3 items for page 2, 6 items for page 3.
        paramMap.put("page", (adapter.getItemCount() + SECTION_LIMIT - 1) / SECTION_LIMIT + 1);
        paramMap.put("limit", SECTION_LIMIT);
        RxHtpp.INSTANCE.rxPost("article/get_list", paramMap, new HtppCallBack<List<HomeDataBean.DataBean.WorkTabulationBean>>() {
            @Override
            public BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>> bean) {
                // Three outcomes: a failed response shows the server message, an empty or null
                // page shows "没有更多了", otherwise the items are appended.
                if (!bean.isSuccessful()) {
                    ToastUtils.showShortToast(getActivity(), bean.getErrmsg());
                } else if (bean.getData() == null || bean.getData().isEmpty()) {
                    ToastUtils.showShortToast(getActivity(), "没有更多了");
                } else {
                    adapter.addData(bean.getData());
                }
            }
        });
    }

    /**
     * Returns early when the view has not been bound yet.
     */
    public void backTop() {
        if (nestedScrollView == null) return;
        iv_back_top.setVisibility(View.GONE);
        // fling(0) stops any fling still running so it cannot override the smooth scroll to the
        // top.
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);
    }
}
