/*
 * Shows a paged two-column goods list with sort buttons, a filter popup and a back-to-top button.
 * Sort taps and popup results update the fields below and call retryInitData, which scrolls to the
 * top and starts a refresh. Refresh sets page to 1 and load-more increments it; both call
 * apiGoodsskuPage, which builds the request from the current search text, filters, category and
 * sort, then fills the adapter from the response. The isRefreshIng flag is shared between the sort
 * handler and the request. It drops sort taps from the start of a request until 600 ms after its
 * response. setMallClassBean must be called before initViewM for the popup to get its category.
 */
package com.app.zzqx.page.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.adapter.GoodsListAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.GoodsBean;
import com.app.zzqx.bean.MallClassBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.RxUtils;
import com.app.zzqx.util.SpaceItemDecorationUtil;
import com.app.zzqx.view.pup.MallGoodsListScreenPopupView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MallGoodsListFragment extends AppFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_comprehensive_sort)
    TextView tv_comprehensive_sort;
    @BindView(R.id.tv_sales_sort)
    TextView tv_sales_sort;
    @BindView(R.id.tv_price_sort)
    TextView tv_price_sort;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.ll_screen)
    View ll_screen;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;
    private String searchText;
    private GoodsListAdapter adapter;

    /**
     * The sort codes are turned into the order and sort request params in apiGoodsskuPage; codes 2
     * to 4 have no branch there or in setSortType.
     */
    private int sort_type = 0;//0综合排序 1销量降序 5价格升序  6价格降序
    /**
     * Page numbering starts at 1. Refresh resets it, load-more advances it, and a failed later
     * page steps it back in onCall.
     */
    private int page = 1;
    private int page_size = 20;

    /**
     * Filter fields filled from the popup callback; an empty or null value leaves that param out
     * of the request.
     */
    private String min_price = "";//最小金额搜索
    private String max_price = "";//最大金额搜索

    private String category_id = "";//分类id
    private String category_level = "";//分类等级

    private String brand_id = "";//品牌id
    private String attr = "";//属性
    /**
     * When set, it gives the popup its category id and supplies the request category whenever the
     * popup has chosen none.
     */
    MallClassBean mallClassBean = null;
    /**
     * Read on every request: null leaves keyword out, while an empty string is still sent.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setMallClassBean(MallClassBean mallClassBean) {
        this.mallClassBean = mallClassBean;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_goods_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void initViewM(View view) {
        super.initViewM(view);

        // throttleFirst passes the first tap and ignores further taps for 600 ms, so a double tap
        // starts one reload, not two.
        RxView.clicks(tv_comprehensive_sort).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MallGoodsListFragment.this.setSortType(0);
                    }
                });
        RxView.clicks(tv_sales_sort).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MallGoodsListFragment.this.setSortType(1);
                    }
                });
        RxView.clicks(tv_price_sort).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Price taps toggle 5 to 6 and 6 to 5, and from any other sort go to 5, so
                        // the first price tap sorts ascending.
                        if (sort_type == 5) {
                            setSortType(6);
                        } else if (sort_type == 6) {
                            setSortType(5);
                        } else {
                            setSortType(5);
                        }

                    }
                });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only once scrolling stops. findViewByPosition(0) returns null when item
                // 0 is not laid out, meaning the list has left the top, so the button is shown;
                // otherwise it is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View viewByPosition = null;
                    if (layoutManager != null) {
                        viewByPosition = layoutManager.findViewByPosition(0);
                    }
                    if (viewByPosition != null) {
                        if (iv_back_top.getVisibility() != View.GONE) {
                            iv_back_top.setVisibility(View.GONE);
                        }
                    } else {
                        if (iv_back_top.getVisibility() != View.VISIBLE) {
                            iv_back_top.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        RxView.clicks(iv_back_top).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MallGoodsListFragment.this.backTop();
                    }
                });

        // A single popup instance is created here, and every ll_screen tap shows that same
        // instance.
        MallGoodsListScreenPopupView mallGoodsListScreenPopupView = new MallGoodsListScreenPopupView(getActivity());
        if (mallClassBean!=null) {
            mallGoodsListScreenPopupView.setCategoryId(String.valueOf(mallClassBean.getCategory_id()));
        }
        mallGoodsListScreenPopupView.setOncall(new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> stringStringMap) throws Exception {
                // Map.get gives null for a missing key; ivScreenChange and apiGoodsskuPage treat
                // null as empty, so a missing key clears that filter.
                min_price = stringStringMap.get("min_price");
                max_price = stringStringMap.get("max_price");
                category_id = stringStringMap.get("category_id");
                category_level = stringStringMap.get("category_level");
                brand_id = stringStringMap.get("brand_id");
                attr = stringStringMap.get("attr");
                ivScreenChange();
                // Reloads from page 1 so the new filters apply to the whole list.
                MallGoodsListFragment.this.retryInitData();
            }
        });
        BasePopupView basePopupView = new XPopup.Builder(getActivity())
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .borderRadius(10)
                .asCustom(mallGoodsListScreenPopupView);
        RxView.clicks(ll_screen).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        basePopupView.show();
                    }
                });

        recyclerView.setNestedScrollingEnabled(false);
        // Two staggered columns with 8 dp spacing between items.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(SpaceItemDecorationUtil.INSTANCE.getSpaceItemDecoration2(2, ConvertUtils.dp2px(8f)));
        adapter = new GoodsListAdapter((AppActivity)getActivity());
        recyclerView.setAdapter(adapter);
        // Both callbacks share apiGoodsskuPage and differ only in how they set page before the
        // call.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                MallGoodsListFragment.this.apiGoodsskuPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                MallGoodsListFragment.this.apiGoodsskuPage();
            }
        });//刷新
        // autoRefresh fires onRefresh, which makes the first request with page 1.
        refreshLayout.autoRefresh();

    }

    /**
     * Shows the first icon only when min/max price, category, brand and attr are all empty, and
     * the second if any is set. category_level is not checked because it is only sent together
     * with category_id.
     */
    private void ivScreenChange() {
        if (StringUtils.isEmpty(min_price) && StringUtils.isEmpty(max_price)
                && StringUtils.isEmpty(category_id) && StringUtils.isEmpty(brand_id)
                && StringUtils.isEmpty(attr)) {
            iv_screen.setImageResource(R.mipmap.ic_25_43);//筛选
        } else {
            iv_screen.setImageResource(R.mipmap.ic_25_44);//筛选
        }
    }

    /**
     * recyclerView is null after the bindings are cleared, so the call then does nothing.
     */
    public void backTop() {
        if (recyclerView == null) {
            return;
        }
        if (iv_back_top != null) {
            iv_back_top.setVisibility(View.GONE);
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Set when a request starts and cleared 600 ms after its response, so sort taps during loading
     * are dropped.
     */
    private boolean isRefreshIng = false;

    private void setSortType(int sort_type) {
        if (isRefreshIng) {
            return;
        }
        // Resets all three labels to the inactive color and the price label to its neutral icon,
        // then highlights only the chosen one below.
        tv_comprehensive_sort.setTextColor(Color.parseColor("#ff7e7e7e"));
        tv_sales_sort.setTextColor(Color.parseColor("#ff7e7e7e"));
        tv_price_sort.setTextColor(Color.parseColor("#ff7e7e7e"));
        tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                getActivity().getDrawable(R.mipmap.ic_goods_list_2), null);
        if (sort_type == 0) {
            tv_comprehensive_sort.setTextColor(Color.parseColor("#ff333333"));
        } else if (sort_type == 1) {
            tv_sales_sort.setTextColor(Color.parseColor("#ff333333"));
        } else if (sort_type == 5) {
            tv_price_sort.setTextColor(Color.parseColor("#ff333333"));
            tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    getActivity().getDrawable(R.mipmap.ic_goods_list_3), null);
        } else if (sort_type == 6) {
            tv_price_sort.setTextColor(Color.parseColor("#ff333333"));
            tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    getActivity().getDrawable(R.mipmap.ic_goods_list_4), null);
        }
        // Stored before retryInitData so the refresh it starts sends the new sort.
        this.sort_type = sort_type;
        this.retryInitData();

    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // Smooth-scrolls to the top, then autoRefresh triggers onRefresh, which resets page to 1
        // and requests again.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    private void apiGoodsskuPage() {
        // Set here rather than in setSortType, so load-more requests block sort changes too.
        isRefreshIng = true;
        Map<Object, Object> map = new HashMap();
        if (searchText != null) {
            map.put("keyword", searchText);
        }
        if (!StringUtils.isEmpty(min_price)) {
            map.put("min_price", min_price);
        }
        if (!StringUtils.isEmpty(max_price)) {
            map.put("max_price", max_price);
        }
        // A category chosen in the popup overrides mallClassBean; category_level is sent only
        // together with category_id.
        if (!StringUtils.isEmpty(category_id)) {
            map.put("category_id", category_id);
            map.put("category_level", category_level);
        }else if (mallClassBean!=null) {
            map.put("category_id", mallClassBean.getCategory_id());
            map.put("category_level", mallClassBean.getLevel());
        }
        if (!StringUtils.isEmpty(brand_id)) {
            map.put("brand_id", brand_id);
        }
        if (!StringUtils.isEmpty(attr)) {
            map.put("attr", attr);
        }

        //0综合排序 1销量降序 5价格升序  6价格降序
        if (sort_type == 0) {
            map.put("order", "");
            map.put("sort", "");
        } else if (sort_type == 1) {
            map.put("order", "sale_num");
            map.put("sort", "desc");
        } else if (sort_type == 5) {
            map.put("order", "discount_price");
            map.put("sort", "asc");
        } else if (sort_type == 6) {
            map.put("order", "discount_price");
            map.put("sort", "desc");
        }
        map.put("page", page);
        map.put("page_size", page_size);
        // Switches back to the content page before loading, replacing a no-data page left by an
        // earlier empty result.
        showContentPage();
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/Goodssku/page", map,
                new HtppCallBack<GoodsBean>() {
                    @Override
                    public BaseBean<GoodsBean> onTransition(String json) {
                        // The TypeToken keeps the generic BaseBean<GoodsBean> type so Gson can
                        // build the nested list.
                        return GsonUtils.fromJson(json, new TypeToken<BaseBean<GoodsBean>>() {
                        }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<GoodsBean> bean) {
                        // For the first page the old items are cleared, and the addData call below
                        // fills the list. An empty or null result shows the no-data page.
                        if (page == 1) {
                            adapter.getData().clear();
                            refreshLayout.finishRefresh();
                            if (bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                                showNodataPage();
                            }
                        }
                        // Steps page back on a failed later page so the next load-more asks for it
                        // again. For example, if page 3 fails, page becomes 2 and the next
                        // load-more increments it back to 3.
                        if (!bean.isSuccessfulShop() && page > 1) {
                            page--;
                        }
                        // A short page ends paging: 12 items with page_size 20 disables load-more.
                        // When data or list is null, finishLoadMore keeps load-more available.
                        if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() < page_size) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            adapter.addData(bean.getData().getList());
                        } else {
                            // With no list to add, this still redraws, so a first page cleared
                            // above shows as empty.
                            adapter.notifyDataSetChanged();
                        }
                        // The flag is cleared 600 ms after the response, not at once, so sort taps
                        // stay blocked a little after loading ends.
                        Observable.just(1).delay(600, TimeUnit.MILLISECONDS)
                                .compose(RxUtils.applySchedulers()).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                isRefreshIng = false;
                            }
                        });
                    }
                });
    }
}
