/*
 * Shows a three-column grid of articles fetched from "article_own/get_list" inside a
 * pull-to-refresh layout, and opens a tapped item either as a mini program or in WebActivity.
 * onCreateView binds the view fields and onDestroyView unbinds them. onViewCreated wires the
 * adapter and the refresh listener, then calls autoRefresh; that runs initData, whose callback
 * refills the adapter. backTop lets other code scroll the content back to the top and does nothing
 * once the view is gone.
 */
package com.app.zzqx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.WebActivity;
import com.app.zzqx.bean.ArticleOwnGetListBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.wxapi.WXUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Zzqx4Fragment extends AppFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Created anew in each onViewCreated, so it belongs only to the current view.
     */
    Adapter adapter;
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zzqx4, container, false);
        // Fields must be bound here, before onViewCreated reads recyclerView and refreshLayout.
        // The returned Unbinder clears them when the view is destroyed.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new Adapter(R.layout.item_bts2);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off so the grid moves as part of the NestedScrollView instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Only pull-to-refresh is used; the whole list comes from one request, so there is no next
        // page to load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // autoRefresh starts the refresh and fires the listener above, which is how the first load
        // begins.
        refreshLayout.autoRefresh();
    }

    /**
     * Always asks for page 1 with a limit of 100, so at most 100 items are requested and every
     * refresh reloads from the start.
     */
    public void initData() {
        HashMap map = new HashMap();
        map.put("page", 1);
        map.put("limit", 100);

        RxHtpp.INSTANCE.rxPost("article_own/get_list", map, new HtppCallBack<ArticleOwnGetListBean>() {
            @Override
            public BaseBean<ArticleOwnGetListBean> onTransition(String info) {
                return GsonUtils.fromJson(info, new TypeToken<BaseBean<ArticleOwnGetListBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<ArticleOwnGetListBean> baseBean) {
                // A reply that arrives after the view was destroyed (fields unbound) is dropped.
                if (refreshLayout == null) return;
                // The spinner is stopped before the data check, so it ends even when the reply
                // carries no list. In that case the items already shown stay unchanged.
                refreshLayout.finishRefresh();
                if (baseBean.getData() != null && baseBean.getData().getList() != null) {
                    // Clearing before adding replaces the list rather than appending to it, so
                    // repeated refreshes never duplicate items.
                    adapter.getData().clear();
                    adapter.addData(baseBean.getData().getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills one item_bts2 cell per ArticleOwnGetListBean.ListBean with its icon and title, and
     * gives the cell a click handler.
     */
    class Adapter extends BaseQuickAdapter<ArticleOwnGetListBean.ListBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ArticleOwnGetListBean.ListBean listBean) {
            ImageView iv_image = baseViewHolder.getView(R.id.iv_image);
            TextView tv_name = baseViewHolder.getView(R.id.tv_name);

            ImageLoad.INSTANCE.load(Zzqx4Fragment.this, iv_image, listBean.getIcon(), R.mipmap.news_placeholder, R.mipmap.news_error);
            tv_name.setText(listBean.getTitle());

            // throttleFirst passes the first tap and ignores further taps on the same cell for the
            // next 600 ms, so a quick double tap opens the item once.
            RxView.clicks(baseViewHolder.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    String link = listBean.getLink();

                    // When link parses as a JSON map and its "type" is "1", the appId is launched
                    // as a mini program with an empty path. A parsed map with any other type does
                    // nothing.
                    try {
                        Map map = GsonUtils.fromJson(link, new TypeToken<Map<String, String>>() {
                        }.getType());
                        String type = (String) map.get("type");
                        String appId = (String) map.get("appId");
                        if ("1".equals(type)) {
                            WXUtils.INSTANCE.launchMiniProgram(appId, "");
                        }
                    } catch (Exception e) {
                        e.toString();
                        // Reached on any exception in the try block, such as a parse failure when
                        // link is not a JSON object. The item then opens in WebActivity with its
                        // title and the raw link as url.
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("title", listBean.getTitle());
                        intent.putExtra("url", listBean.getLink());
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }

    public void backTop() {
        // This field is null after onDestroyView unbinds, so a call at that point is ignored.
        if (nestedScrollView == null) {
            return;
        }
        //平滑顶着走
        nestedScrollView.fling(0);
        // The fling(0) just before this replaces any fling still running, so it does not keep
        // moving the content while smoothScrollTo animates to 0, 0.
        nestedScrollView.smoothScrollTo(0, 0);
    }
}
