/*
 * Shows a forum list in a pull-to-refresh RecyclerView and keeps the page counter that drives its
 * loading. A refresh resets page to 1 and runs a chain. The plate list request clears the adapter
 * and adds one plate row. The adware list for "7" is then requested, and its callback loads the
 * first hot-list page. A load-more raises page and requests only the hot list, whose callback
 * closes both refresh and load-more states and appends posts. A scroll listener and a throttled
 * back-to-top button share control of iv_back_top's visibility.
 */
package com.app.zzqx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.BBSPublishingActivity;
import com.app.zzqx.LoginActivity;
import com.app.zzqx.R;
import com.app.zzqx.adapter.ForumFragmentAdapter;
import com.app.zzqx.bean.AdwareBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.ForumHotListBean;
import com.app.zzqx.bean.ForumPlateListBean;
import com.app.zzqx.util.AdwareManage;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForumFragment extends AppFragment {
    /**
     * Page of the hot list to request next. A value of 1 also selects the plate-list chain in
     * initData, and a failed hot-list load steps it back.
     */
    private int page = 1;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;

    ForumFragmentAdapter adapter;
    /**
     * Created in onViewCreated before the first refresh. It fetches the adware list that precedes
     * the first hot-list request and supplies the ad item appended to a page.
     */
    AdwareManage adwareManage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before the autoRefresh call at the end of this method, because the refresh
        // chain calls apiActiveVote and the hot-list callback reads this object.
        adwareManage = new AdwareManage();

        initView();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes initData take the plate-list path, which also clears the
                // adapter before the first page is added.
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; the hot-list callback lowers it again if the server
                // reports failure, so the next pull asks for the same page.
                page++;
                initData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ForumFragmentAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only checked once scrolling stops. If the row at position 0 is still laid out,
                // the list is at or near the top and the button hides; once that row has scrolled
                // out, the button shows. The visibility checks skip setting a state that is
                // already in place.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager.findViewByPosition(0) != null) {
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
        // throttleFirst passes the first tap and drops further taps for 600 ms, so a double tap
        // scrolls only once.
        RxView.clicks(iv_back_top).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                backTop();
            }
        });
        // Starts the first load through the refresh listener registered above.
        refreshLayout.autoRefresh();
    }

    public void initView() {
        // INVISIBLE hides the back button but keeps its layout space.
        back.setVisibility(View.INVISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_25_28);
        tvTitle.setText("社区");
        RxView.clicks(ivRight).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // An empty user id opens the login screen with Utils.REFRECODE; otherwise the
                // publishing screen opens with request code 1. Either result triggers a reload in
                // onActivityResult.
                if (StringUtils.isEmpty(Utils.getUserid(getActivity()))) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, Utils.REFRECODE);
                } else {
                    Intent intent = new Intent(getActivity(), BBSPublishingActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    public void initData() {
        // Only page 1 rebuilds the plate row; later pages only append hot posts.
        if (page == 1) {
            apiForumPlateList();
        } else {
            apiForumHotList();
        }
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // refreshLayout is set only once ButterKnife has bound the view, so a retry before that
        // does nothing.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void apiForumPlateList() {

        HashMap<Object, Object> map = new HashMap<>();

        RxHtpp.INSTANCE.rxPost("forum/plate_list", map, new HtppCallBack<List<ForumPlateListBean>>() {
            @Override
            public BaseBean<List<ForumPlateListBean>> onTransition(String s) {
                // The TypeToken keeps the generic list type, so Gson builds ForumPlateListBean
                // elements instead of plain maps.
                Type type = new TypeToken<BaseBean<List<ForumPlateListBean>>>() {
                }.getType();
                return GsonUtils.fromJson(s, type);
            }

            @Override
            public void onCall(BaseBean<List<ForumPlateListBean>> baseBean) {
                // A missing data field becomes an empty list, so the code below always has a list;
                // with an empty list, a plate row holding no plates is still added.
                if(baseBean.getData()==null){
                    baseBean.setData(new ArrayList<>());
                }

                if (baseBean.getData() == null) {
                    baseBean.setData(new ArrayList<>());
                }

                // page is 1 on this path, so the list is cleared and the plate row becomes the
                // first item.
                if (page == 1) {
                    adapter.getContentBeans().clear();
                }
                if (!baseBean.isSuccessful() && page > 1) {
                    page--;
                }

                if (baseBean.getData() != null && baseBean.getData() != null ) {

                    ForumHotListBean forumHotListBean = new ForumHotListBean();
                    // Item type 1 marks the plate block. The plate list is carried inside a
                    // ForumHotListBean so that it fits the adapter's single list of items.
                    forumHotListBean.setItemType(1);
                    forumHotListBean.setForumPlateListBeans(baseBean.getData());
                    adapter.getContentBeans().add(forumHotListBean);
                    adapter.notifyDataSetChanged();
                }

                // Chains the next step: the hot-list request waits until the plate row has been
                // added, so the plate row stays first.
                apiActiveVote();

            }

        });
    }

    private void apiForumHotList() {

        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", AppActivity.PAGE_LIMIT);

        RxHtpp.INSTANCE.rxPost("forum/hot_list", map, new HtppCallBack<List<ForumHotListBean>>() {
            @Override
            public BaseBean<List<ForumHotListBean>> onTransition(String s) {
                Type type = new TypeToken<BaseBean<List<ForumHotListBean>>>() {
                }.getType();
                return GsonUtils.fromJson(s, type);
            }

            @Override
            public void onCall(BaseBean<List<ForumHotListBean>> baseBean) {

                // Null data becomes an empty list, so the size checks below see zero instead of
                // failing.
                if(baseBean.getData()==null){
                    baseBean.setData(new ArrayList<>());
                }

                // Closes the refresh spinner for both paths, since a refresh also ends here, after
                // the plate and adware steps.
                refreshLayout.finishRefresh();
                // A failed load-more steps the page back, so the next pull asks for it again.
                if (!baseBean.isSuccessful() && page > 1) {
                    page--;
                }
                // A short successful page ends paging. For example, if PAGE_LIMIT were 10, a
                // response of 6 posts disables further load-more.
                if (baseBean.isSuccessful() && baseBean.getData() != null && baseBean.getData().size() < AppActivity.PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Failed responses and full pages keep load-more enabled.
                    refreshLayout.finishLoadMore();
                }
                if (baseBean.getData() != null && baseBean.getData() != null) {

                    // Ad item for slot "1". It is appended at the end only when the page has more
                    // than 7 posts: a page of 10 posts gives 11 rows, while a page of 6 posts
                    // gives 6.
                    ForumHotListBean adsBean = adwareManage.getForumHotListBeanByAdware("1");
                    if (adsBean != null) {
                        if (baseBean.getData().size() > 7) {
                            baseBean.getData().add(adsBean);
                        }
                    }

                    // Appended after the rows already shown; on a refresh the plate request
                    // cleared the list, so page 1 follows the plate row.
                    adapter.addContentBeans(baseBean.getData());
                } else {
                    adapter.notifyDataSetChanged();
                }

            }

        });
    }


    private void apiActiveVote() {
        // The adware map returned for "7" is not read here; the call only makes the first hot-list
        // request wait until it completes.
        adwareManage.apiAdwareGetList("7", new Consumer<Map<String, List<AdwareBean>>>() {
            @Override
            public void accept(Map<String, List<AdwareBean>> map) throws Exception {
                apiForumHotList();
            }
        });
    }

    /**
     * Login (33333) and publishing (1) report back here; the list reloads from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, including a cancelled login or publish.
        refreshLayout.autoRefresh();
    }

    public void backTop() {
        // Returns quietly when the list view has not been bound.
        if (recyclerView == null) {
            return;
        }

        if (iv_back_top != null) {
            // Hidden at once instead of waiting for the scroll listener, which only reacts when a
            // scroll reaches idle.
            iv_back_top.setVisibility(View.GONE);
        }
        // scrollToPosition jumps to the top without animation.
        recyclerView.scrollToPosition(0);
    }

}
