/*
 * Shows one tab of a paged place list that the user can narrow by category or by distance.
 * Pull-to-refresh resets page to 1 and load-more raises it; both then call apiData, which posts
 * the current filters and adds the reply to MyAdapter. One popup list, ScreenAdapter, serves both
 * filters, and its type field tells which filter is shown. A tap in that list stores the chosen
 * category id or radius and triggers a refresh. Categories are fetched when the view is created,
 * and the host activity supplies coordinates through the public log and lat fields and through the
 * location callback.
 */
package com.app.zzqx.page.recreation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.SearchActivity;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.EntertainmentCategoryBean;
import com.app.zzqx.bean.EntertainmentGetListBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecreationListFragment extends AppFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    MyAdapter adapter;
    /**
     * Page number for the next request, starting at 1. onRefresh resets it and onLoadMore raises
     * it, each before calling apiData.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recreation_list_fragment, container, false);
        // Binding here, before onViewCreated runs, is what makes the @BindView fields usable in
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.ll_top)
    View ll_top;
    @BindView(R.id.ll_search)
    View ll_search;
    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                apiData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                apiData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyAdapter(R.layout.recreation_list_item_food);
        recyclerView.setAdapter(adapter);

        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        refreshLayout.autoRefresh();
        screenRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mScreenAdapter = new ScreenAdapter(R.layout.recreation_list_text);
        screenRecyclerView.setAdapter(mScreenAdapter);

        RxView.clicks(ll_category).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showScreenPup(0);
            }
        });

        RxView.clicks(ll_distance).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                KLog.i("log===="+log);
                // If no longitude is known yet, the tap asks the host for a location fix instead
                // of opening the distance list, and the user has to tap again once the fix
                // arrives. If no callback is set, the list opens anyway.
                if (StringUtils.isEmpty(log) && mOnLocation!=null){
                    mOnLocation.accept(true);
                }else{
                    showScreenPup(1);
                }
            }
        });
        RxView.clicks(ll_search).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("pageType", 2);
                // Opens search with pageType 2 and expects a result under request code 33333.
                startActivityForResult(intent, 33333);
            }
        });

        // Tapping the area below the popup list closes the popup.
        RxView.clicks(pup_below).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hidScreenPup();
            }
        });
        // The distance options are built locally and are ready at once. Categories come from the
        // server, without the loading popup.
        initDistanceList();
        apiEntertainmentCategory(false);
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // When the base fragment asks for a retry, page one is reloaded through the refresh path.
        refreshLayout.autoRefresh();
    }

    /**
     * The activity sets this before the fragment is shown. 0 requests type 1 and any other value
     * requests type 2, in both requests.
     */
    public int currentTab = 0;
    private Consumer<Boolean> mOnLocation = null;
    public void setmOnLocation(Consumer<Boolean> mOnLocation) {
        this.mOnLocation = mOnLocation;
    }
    /**
     * Builds the list request from the current page and filters, and passes the reply to
     * MyAdapter.
     */
    private void apiData() {
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        if (currentTab == 0) {
            map.put("type", 1);
        } else {
            map.put("type", 2);
        }
        map.put("page", page);
        map.put("limit", AppActivity.PAGE_LIMIT);
        map.put("radius", radius);
        map.put("category", category);
        // Coordinates are sent only while a radius is chosen. For example, radius "" sends empty
        // log and lat even when a fix exists, while radius "3000" sends the stored values.
        if (StringUtils.isEmpty(radius)){
            map.put("log", "");
            map.put("lat","");
        }else{
            map.put("log", log);
            map.put("lat",lat);
        }
        map.put("name", "");
        RxHtpp.INSTANCE.rxPost("entertainment/get_list", map, new HtppCallBack<List<EntertainmentGetListBean>>() {
            @Override
            public BaseBean<List<EntertainmentGetListBean>> onTransition(String s) {
                return GsonUtils.fromJson(s, new TypeToken<BaseBean<List<EntertainmentGetListBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<EntertainmentGetListBean>> response) {
                // A null data list is replaced by an empty one, so the size and isEmpty calls
                // below always have a list to work on.
                if (response.getData()==null){
                    response.setData(new ArrayList<>());
                }
                // Page 1 replaces the list: the old rows are cleared first, and an empty first
                // page shows the no-data view.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    if (response.getData().isEmpty()){
                        showNodataPage(R.mipmap.ic_0322_1_4);
                    }
                }
                // A failed later page is stepped back, so the next load-more asks for it again.
                if (!response.isSuccessful() && page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                // A page shorter than PAGE_LIMIT is taken as the last one, and further load-more
                // is turned off. A failed reply leaves load-more on.
                if (response.isSuccessful() && response.getData() != null && response.getData() != null && response.getData().size() < AppActivity.PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Rows are appended, so each later page extends the rows that page 1 started.
                if (response.getData() != null && response.getData() != null) {
                    adapter.addData(response.getData());
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Renders one place row with a cover image, a type icon, the name, the phone and the address.
     * Tapping the row opens RecreationDetailsActivity with the item's id.
     */
    class MyAdapter extends BaseQuickAdapter<EntertainmentGetListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, EntertainmentGetListBean item) {
            ImageView iv_cover = holder.getView(R.id.iv_cover);
            ImageView iv_tubiao = holder.getView(R.id.iv_tubiao);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_phone = holder.getView(R.id.tv_phone);
            TextView tv_address = holder.getView(R.id.tv_address);
            // The cover URL is the item's suffix joined directly to its cover path. Separate
            // images are shown while it loads and if loading fails.
            ImageLoad.INSTANCE.load(iv_cover, item.getSuffix() + item.getCover(), R.mipmap.news_placeholder, R.mipmap.news_error);
            // Type "1" gets the shop icon; any other value, including null, gets the travel icon.
            if ("1".equals(item.getType())) {
                iv_tubiao.setImageResource(R.mipmap.dianpu);
            } else {
                iv_tubiao.setImageResource(R.mipmap.ic_lvyou);
            }
            tv_name.setText(item.getName());
            tv_phone.setText("电话：" + item.getTelephone());
            tv_address.setText("地址：" + item.getAddress());
            RxView.clicks(holder.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Intent intent = new Intent(getActivity(), RecreationDetailsActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                }
            });
        }
    }


    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.iv_distance)
    ImageView iv_distance;
    @BindView(R.id.iv_category)
    ImageView iv_category;
    @BindView(R.id.ll_distance)
    View ll_distance;
    @BindView(R.id.ll_category)
    View ll_category;

    @BindView(R.id.screenRecyclerView)
    RecyclerView screenRecyclerView;
    @BindView(R.id.pup_bg)
    View pupBg;
    @BindView(R.id.pup_below)
    View pup_below;
    private ScreenAdapter mScreenAdapter;
    /**
     * Selected positions in the category and distance option lists; -1 means no filter of that
     * kind is active.
     */
    private int mCategoryIndex = -1;
    private int mDistanceIndex = -1;
    /**
     * Filter values sent with each list request, where empty means unfiltered. radius holds meters
     * as text taken from mDistanceList, and category holds a category id.
     */
    private String radius = "";
    private String category = "";
    /**
     * Coordinates written by the host activity after each location fix.
     */
    public String log = "";
    public String lat = "";
    /**
     * Opens the popup for type 0 (category) or type 1 (distance). If the popup is already open for
     * the same type, the call only closes it. If it is open for the other type, it is closed and
     * then reopened with the new list.
     */
    private void showScreenPup(int type) {
        if (pupBg.getVisibility() == View.VISIBLE) {
            if (type == mScreenAdapter.type) {
                hidScreenPup();
                return;
            } else {
                hidScreenPup();
            }
        }
        mScreenAdapter.getData().clear();
        mScreenAdapter.notifyDataSetChanged();
        if (type == 0) {
            // When no categories are loaded yet, this starts a fetch with the loading popup and
            // returns without opening anything, so a later tap shows the list.
            if (mCategoryNameList.isEmpty()) {
                apiEntertainmentCategory(true);
                return;
            }
            mScreenAdapter.type = type;
            mScreenAdapter.addData(mCategoryNameList);
            // Switches this filter's arrow to its open-state image; hidScreenPup sets it back.
            iv_category.setImageResource(R.mipmap.xiangxia_2);
        } else {
            if (mDistanceNameList.isEmpty()) {
                initDistanceList();
                return;
            }
            mScreenAdapter.type = type;
            mScreenAdapter.addData(mDistanceNameList);
            iv_distance.setImageResource(R.mipmap.xiangxia_2);
        }
        pupBg.setVisibility(View.VISIBLE);
    }

    /**
     * mCategoryList and mCategoryNameList share indices, as do mDistanceList and
     * mDistanceNameList, so a tapped popup position maps straight to a category id or a radius.
     */
    private List<EntertainmentCategoryBean> mCategoryList = new ArrayList<>();
    private List<String> mCategoryNameList = new ArrayList<>();
    private List<String> mDistanceList = new ArrayList<>();
    private List<String> mDistanceNameList = new ArrayList<>();
    /**
     * Fills the five radius values in meters, with their labels at the same positions. Clearing
     * first keeps repeat calls from adding duplicates.
     */
    private void initDistanceList() {
        mDistanceList.clear();
        mDistanceList.add("500");
        mDistanceList.add("1000");
        mDistanceList.add("3000");
        mDistanceList.add("5000");
        mDistanceList.add("10000");

        mDistanceNameList.clear();
        mDistanceNameList.add("500m");
        mDistanceNameList.add("1km");
        mDistanceNameList.add("3km");
        mDistanceNameList.add("5km");
        mDistanceNameList.add("10km");
    }
    /**
     * Closes the popup. Each filter title turns red (#DF1A00) when a choice is active, or dark
     * gray (#333333) when none is.
     */
    public void hidScreenPup() {
        // pupBg is null until the view is bound, and the activity's tab listener calls this method
        // on every fragment, including fragments that have no view yet.
        if (pupBg == null) {
            return;
        }
        if (pupBg.getVisibility() == View.VISIBLE) {
            if (mCategoryIndex == -1) {
                tv_category.setTextColor(Color.parseColor("#333333"));
            } else {
                tv_category.setTextColor(Color.parseColor("#DF1A00"));
            }
            if (mDistanceIndex == -1) {
                tv_distance.setTextColor(Color.parseColor("#333333"));
            } else {
                tv_distance.setTextColor(Color.parseColor("#DF1A00"));
            }
            iv_distance.setImageResource(R.mipmap.xiangxia);
            iv_category.setImageResource(R.mipmap.xiangxia);
            pupBg.setVisibility(View.GONE);
            // type -1 marks the popup as closed, so the next showScreenPup call opens it whichever
            // type is asked for.
            mScreenAdapter.type = -1;
        }
    }

    /**
     * Loads up to 1000 categories for this tab's type in a single page and rebuilds both category
     * lists from the reply. The list is not shown here, so the user opens it with another tap.
     */
    private void apiEntertainmentCategory(boolean isShowLoading) {
        if (isShowLoading) {
            ((AppActivity) getActivity()).loadingPopup.show();
        }
        HashMap<Object, Object> map = new HashMap<>();
        if (currentTab == 0) {
            map.put("type", 1);
        } else {
            map.put("type", 2);
        }
        map.put("page", 1);
        map.put("limit", 1000);
        RxHtpp.INSTANCE.rxPost("entertainment/category", map, new HtppCallBack<List<EntertainmentCategoryBean>>() {
            @Override
            public BaseBean<List<EntertainmentCategoryBean>> onTransition(String s) {
                return GsonUtils.fromJson(s, new TypeToken<BaseBean<List<EntertainmentCategoryBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<EntertainmentCategoryBean>> response) {
                // A null list becomes empty. Both category lists then stay empty, and the next
                // category tap fetches them again.
                if (response.getData()==null){
                    response.setData(new ArrayList<>());
                }
                mCategoryList.clear();
                mCategoryList.addAll(response.getData());
                mCategoryNameList.clear();
                for (int i = 0; i < mCategoryList.size(); i++) {
                    mCategoryNameList.add(mCategoryList.get(i).getName());
                }
                if (isShowLoading) {
                    ((AppActivity) getActivity()).loadingPopup.dismiss();
                }
            }
        });
    }

    /**
     * Shows plain text options for whichever filter is open. Rows are filled in onBindViewHolder
     * instead of convert so the position can be used to mark the selected option.
     */
    class ScreenAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ScreenAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * 0 while the category options are shown, 1 for distance, and -1 when the popup is closed.
         */
        public int type = -1;

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {

        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int idx) {
            super.onBindViewHolder(holder, idx);
            // The position is shifted by the header count, so index matches the data position and
            // the matching entry in the parallel id or radius list.
            int index = idx - getHeaderLayoutCount();
            String item = getItem(index);
            TextView tv_text = holder.getView(R.id.tv_text);
            ImageView iv_image = holder.getView(R.id.iv_image);
            iv_image.setVisibility(View.GONE);
            tv_text.setText(item);

            // The row at the stored selected index is shown in red and the other rows in dark
            // gray.
            if (type == 0) {
                if (index == mCategoryIndex) {
                    tv_text.setTextColor(Color.parseColor("#DF1A00"));
                } else {
                    tv_text.setTextColor(Color.parseColor("#333333"));
                }
            } else if (type == 1) {
                if (index == mDistanceIndex) {
                    tv_text.setTextColor(Color.parseColor("#DF1A00"));
                } else {
                    tv_text.setTextColor(Color.parseColor("#333333"));
                }
            }
            RxView.clicks(holder.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (type == 0) {
                        // Tapping the selected option clears that filter, and tapping any other
                        // option selects it. For example, with mDistanceIndex 2, tapping index 2
                        // sets -1 and radius "", while tapping index 4 sets radius "10000".
                        if (mCategoryIndex == index) {
                            mCategoryIndex = -1;
                            notifyItemChanged(index);
                        } else {
                            mCategoryIndex = index;
                        }
                        // The popup closes before the refresh, and autoRefresh reloads from page 1
                        // with the new filter.
                        hidScreenPup();
                        if (mCategoryIndex != -1) {
                            category = mCategoryList.get(mCategoryIndex).getId();
                        } else {
                            category="";
                        }
                        refreshLayout.autoRefresh();
                    } else if (type == 1) {
                        if (mDistanceIndex == index) {
                            mDistanceIndex = -1;
                            notifyItemChanged(index);
                        } else {
                            mDistanceIndex = index;
                        }
                        hidScreenPup();
                        if (mDistanceIndex != -1) {
                            radius = mDistanceList.get(mDistanceIndex);
                        } else {
                            radius = "";
                        }
                        refreshLayout.autoRefresh();
                    }
                }
            });
        }
    }
}
