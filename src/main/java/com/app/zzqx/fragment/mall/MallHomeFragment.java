/*
 * Shows the mall home screen: a banner of category shortcut pages above a two-column staggered
 * grid of recommended goods, all inside a NestedScrollView with pull-to-refresh and load-more. A
 * refresh sets page to 1 and requests the category tree. That callback rebuilds the banner only
 * when the response succeeds, then always requests the goods page, so the two requests run in
 * sequence. Load-more increments the shared page counter before it requests. The goods callback
 * reads that counter to decide whether to clear the list, and rolls it back when a later page
 * fails. Search and back-to-top clicks are throttled Rx click streams.
 */
package com.app.zzqx.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.SearchActivity;
import com.app.zzqx.adapter.GoodsListAdapter;
import com.app.zzqx.adapter.MallHomeButtonsLayoutAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.GoodsBean;
import com.app.zzqx.bean.MallClassBean;
import com.app.zzqx.bean.TbaBean;
import com.app.zzqx.page.mall.MallGoodsListActivity;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.SizeUtils;
import com.app.zzqx.util.SpaceItemDecorationUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallHomeFragment extends AppFragment {
    @BindView(R.id.banner_type)
    Banner banner;
    @BindView(R.id.ll_type_banner)
    LinearLayout ll_type_banner;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;


    @BindView(R.id.ll_search)
    View ll_search;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GoodsListAdapter adapter;

    /**
     * The page number starts at 1 and is shared by both refresh-layout callbacks and the goods
     * response. Refresh resets it to 1, load-more increments it before the request, and an
     * unsuccessful later page decrements it again.
     */
    private int page = 1;
    /**
     * Sent as the request size and also used as the end-of-data threshold, so a returned list
     * shorter than 20 means no further pages.
     */
    private int page_size = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mall_home_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initViewM(View view) {
        super.initViewM(view);

        // Scrolling is delegated to the outer NestedScrollView, so the grid moves with the banner.
        // The back-to-top listener watches that outer scroll, not the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The 8 dp gap is converted to pixels for the two-column spacing decoration, which matches
        // the span count above.
        recyclerView.addItemDecoration(SpaceItemDecorationUtil.INSTANCE.getSpaceItemDecoration2(2, ConvertUtils.dp2px(8)));

        // The hosting activity must be an AppActivity, otherwise this cast throws
        // ClassCastException.
        adapter = new GoodsListAdapter((AppActivity) getActivity());

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is incremented before the call because apiGoodsskuRecommend reads
                // page when it builds its request map.
                page++;
                apiGoodsskuRecommend();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Only the category tree is requested here; its callback starts the page-1 goods
                // request, so both sections refresh together.
                apiGoodscategoryTree();
            }
        });


        // throttleFirst passes only the first click in each 600 ms window, so a quick double tap
        // opens one search screen, not two.
        RxView.clicks(ll_search)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("pageType", 3);
                        startActivityForResult(intent, 33333);
                    }
                });


        banner.setIndicator(new CircleIndicator(getActivity()), true);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorSpace(BannerUtils.dp2px(12));
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, BannerUtils.dp2px(12)));

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Up to 599 px of vertical scroll the back-to-top button is hidden; from 600 px on
                // it is shown. The visibility checks skip redundant setVisibility calls on every
                // scroll event.
                if (scrollY < 600) {

                    if (iv_back_top.getVisibility() != View.GONE) {
                        iv_back_top.setVisibility(View.GONE);
                    }

                } else {

                    if (iv_back_top.getVisibility() != View.VISIBLE) {
                        iv_back_top.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        RxView.clicks(iv_back_top)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        backTop();
                    }
                });

    }

    @Override
    public void initDataM() {
        super.initDataM();
        // autoRefresh drives the same onRefresh callback as a user pull, so the first load follows
        // the same tree-then-goods path.
        refreshLayout.autoRefresh();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This method is public and guards against a null scroll view, so a call after the views are
     * unbound does nothing. The button is hidden right away instead of waiting for the scroll
     * listener to drop below 600.
     */
    public void backTop() {

        if (nestedScrollView == null) {
            return;
        }
        if (iv_back_top != null) {
            iv_back_top.setVisibility(View.GONE);
        }
        // The zero-velocity fling is issued before the smooth scroll so a fling still in progress
        // does not keep moving the content.
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);

    }

    private void apiGoodscategoryTree() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("level", 3);

        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/Goodscategory/tree", map, new HtppCallBack<List<MallClassBean>>() {
            @Override
            public BaseBean<List<MallClassBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<MallClassBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<MallClassBean>> baseBean) {
                // On an unsuccessful response the banner is left as it was, with no rebuild and no
                // hide.
                if (baseBean.isSuccessfulShop()) {
                    initBts(baseBean.getData());
                }
                // This runs regardless of the tree result, so the goods list still loads when
                // categories fail. On the refresh path page is already 1 here.
                apiGoodsskuRecommend();
            }
        });
    }

    private void apiGoodsskuRecommend() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", page_size);

        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/Goodssku/recommend", map, new HtppCallBack<GoodsBean>() {
            @Override
            public BaseBean<GoodsBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<GoodsBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsBean> baseBean) {

                // A first page replaces the old items: the list is cleared and the refresh
                // indicator ends before the new items are added below.
                if (page == 1) {
                    adapter.getData().clear();
                    refreshLayout.finishRefresh(); // 结束刷新成功
                }

                // Rolling back a failed later page makes the next load-more ask for the same page
                // again. For example, page 3 fails, page returns to 2, and the next load-more
                // requests 3 again.
                if (!baseBean.isSuccessfulShop() && page > 1) {
                    page--;
                }

                // A short list marks the end: 13 items against a page size of 20 ends load-more
                // with no more data. A null data object or null list ends load-more normally, so
                // the user can pull again.
                if (baseBean.getData() != null && baseBean.getData().getList() != null && baseBean.getData().getList().size() < page_size) {
                    refreshLayout.finishLoadMoreWithNoMoreData(); // 结束加载更多
                } else {
                    refreshLayout.finishLoadMore(); // 结束加载更多
                }

                if (baseBean.getData() != null && baseBean.getData().getList() != null) {
                    adapter.addData(baseBean.getData().getList());
                } else {
                    // With no list to add, this still redraws the grid, so a first page that was
                    // just cleared shows as empty.
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Turns the flat category list into banner pages of up to eight shortcuts each and sizes the
     * banner to match. A null or empty list hides the whole banner container.
     */
    private void initBts(List<MallClassBean> list) {
        if (list != null && list.size() > 0) {

            List<TbaBean> datalist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MallClassBean tmpBean = list.get(i);
                TbaBean newBean = new TbaBean();
                newBean.setName(tmpBean.getCategory_name());
                newBean.setId(tmpBean.getCategory_id());
                // The category's image field is treated as a relative path and prefixed with the
                // shop's base address.
                newBean.setImg("http://shop.example/" + tmpBean.getImage());

                newBean.setLevel(tmpBean.getLevel());
                // The full category is serialized here so the click handler can forward it
                // unchanged to the goods list screen.
                newBean.setJson(GsonUtils.toJson(tmpBean));

                // eight categories per banner page
                if (i % 8 == 0) {
                    // Indexes 0, 8, 16 and so on each start a new page; other indexes append to
                    // the last page. Ten categories give pages of 8 and 2. Because index 0 always
                    // opens a page, the else branch never reads an empty datalist.
                    TbaBean tmbBean = new TbaBean();
                    tmbBean.setTbas(new ArrayList<>());
                    tmbBean.getTbas().add(newBean);
                    datalist.add(tmbBean);

                } else {
                    datalist.get(datalist.size() - 1).getTbas().add(newBean);
                }

            }

            // Fewer than 5 categories get half the height, dp2px(220) / 2, so about 110 dp; 5 or
            // more get the full 220 dp. The width is always the app screen width.
            if (list.size() < 5) {
                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ScreenUtils.getAppScreenWidth(), SizeUtils.dp2px(220) / 2);
                banner.setLayoutParams(linear);
            } else {
                LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ScreenUtils.getAppScreenWidth(), SizeUtils.dp2px(220));
                banner.setLayoutParams(linear);
            }

            // The indicator shows only when there are at least two pages: 8 categories make one
            // page and hide it, 9 make two and show it. INVISIBLE keeps the indicator's space in
            // the layout.
            if (datalist.size() >= 2) {
                banner.getIndicator().getIndicatorView().setVisibility(View.VISIBLE);
            } else {
                banner.getIndicator().getIndicatorView().setVisibility(View.INVISIBLE);
            }


            // The banner adapter and its click handler are created on the first successful load
            // only. Later refreshes just swap in the new pages.
            if (banner.getAdapter() == null) {
                MallHomeButtonsLayoutAdapter buttonsLayoutAdapter = new MallHomeButtonsLayoutAdapter(getActivity());

                buttonsLayoutAdapter.setDatas(datalist);
                buttonsLayoutAdapter.setOnClick(new Consumer<TbaBean>() {
                    @Override
                    public void accept(TbaBean mbean) throws Exception {

                        Intent intent = new Intent(getActivity(), MallGoodsListActivity.class);
                        intent.putExtra("pageType", 1);
                        // The id, level and name are all sent as strings; the name passes through
                        // String.valueOf, so a null name arrives as the text "null".
                        intent.putExtra("category_id", String.valueOf(mbean.getId()));
                        intent.putExtra("category_level", String.valueOf(mbean.getLevel()));
                        intent.putExtra("category_name", String.valueOf(mbean.getName()));
                        intent.putExtra("category_info_json", mbean.getJson()); // json类
                        startActivity(intent);
                    }
                });
                banner.setAdapter(buttonsLayoutAdapter);
            } else {
                // In this branch the local name adapter shadows the goods-list adapter field.
                MallHomeButtonsLayoutAdapter adapter = (MallHomeButtonsLayoutAdapter) banner.getAdapter();
                adapter.setDatas(datalist);
            }

            ll_type_banner.setVisibility(View.VISIBLE);
        } else {
            ll_type_banner.setVisibility(View.GONE);
        }
    }
}
