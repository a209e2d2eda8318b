/*
 * Shows the user's after-sale (refund) records as a paged list that grows as the user scrolls and
 * resets on refresh. Pull-to-refresh, a RefreshOrderRefund event from RxBus or EventBus, and retry
 * all set page to 1 and reload, while load-more advances page by one. apiOrderrefundLists posts
 * page and limit, and its callback turns missing data into an empty list, clears the adapter for
 * page 1, rolls page back on a failed reply, settles the refresh layout and appends the rows.
 * MyAdapter binds each row, hands its action buttons to OrderAfterSaleOpUtil and opens the refund
 * detail screen on tap.
 */
package com.app.zzqx.page.mall.order.list;

import android.app.Activity;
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
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.OrderrefundListsBean;
import com.app.zzqx.beanBus.RefreshOrderRefund;
import com.app.zzqx.page.mall.order.OrderAfterSaleOpUtil;
import com.app.zzqx.page.mall.order.refund.MallOrderRefundDetailsActivity;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxBus;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.RxUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderAfterSaleFragment extends AppFragment {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViewM; the request callback clears and appends rows through it.
     */
    MyAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.mall_order_after_sale_fragment, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @
            Override
    public void initViewM(View mView) {
        super.initViewM(mView);

        // The subscription is tied to the fragment's lifecycle through RxUtils.bindToLifecycle,
        // and each event reloads from the first page.
        RxBus.getDefault().toObservable(RefreshOrderRefund.class)
                .compose(RxUtils.applySchedulers()).compose(RxUtils.bindToLifecycle(this)).subscribe(new Consumer<RefreshOrderRefund>() {
            @Override
            public void accept(RefreshOrderRefund refreshOrderRefund) throws Exception {
                page = 1;
                initDataM();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initDataM();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If that request fails, the callback
                // lowers it again, so the next load-more asks for the same page: page 3 failing
                // goes back to 2, and the next scroll asks for 3 again.
                page += 1;
                initDataM();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initDataM() {
        super.initDataM();
        apiOrderrefundLists();
    }

    @
            Override
    public void retryInitData() {
        super.retryInitData();
        // autoRefresh fires the OnRefreshListener set in initViewM, so a retry goes through the
        // same page reset and reload.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消事件总线的注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理事件总线返回的信息
     *
     * @param refreshGoMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(RefreshOrderRefund refreshGoMsg) {
        // Runs on the main thread because of ThreadMode.MAIN, and does the same reset as
        // pull-to-refresh.
        page = 1;
        initDataM();
    }

    /**
     * A 1-based page index shared by the listeners and the callback. The callback reads it when
     * the reply arrives, not when the request was sent.
     */
    private int page = 1;

    // 订单售后列表
    private void apiOrderrefundLists() {
        // Each request first switches back to the content page, and the callback switches to the
        // no-data page again if page 1 comes back empty.
        showContentPage();
        HashMap<Object, Object> data = new HashMap<>();
        data.put("page", page);
        data.put("limit", AppActivity.PAGE_LIMIT);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/orderrefund/lists", data, new HtppCallBack<OrderrefundListsBean>() {

            @Override
            public BaseBean<OrderrefundListsBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<OrderrefundListsBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<OrderrefundListsBean> bean) {

                // After these two steps both data and its list are non-null, so a missing payload
                // is treated as zero rows by the checks below.
                if (bean.getData() == null) {
                    bean.setData(new OrderrefundListsBean());
                }

                if (bean.getData().getList() == null) {
                    bean.getData().setList(new ArrayList<>());
                }

                // This also fires for a failed page-1 reply, because its list has already been
                // replaced with an empty one.
                if (page == 1 && (bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0)) {
                    showNodataPage();
                }

                // Page 1 replaces the old rows instead of appending to them.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }

                // Page 1 is never rolled back, so page stays at 1 or higher.
                if (!bean.isSuccessfulShop() && page > 1) {
                    page -= 1;
                }

                // Called for every reply, load-more included, so whichever spinner is running
                // stops.
                refreshLayout.finishRefresh();
                // A short page means the last page. If PAGE_LIMIT were 10, a reply with 7 rows
                // turns load-more off until the next refresh. A failed reply keeps load-more on.
                if (bean.isSuccessfulShop() && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() < AppActivity.PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }

                // Rows are appended after the clear above, so on page 1 the list holds only the
                // new rows.
                if (bean.getData() != null && bean.getData() != null && bean.getData().getList() != null) {
                    adapter.addData(bean.getData().getList());
                }

            }
        });
    }


    /**
     * One row per OrderrefundListsBean.ListBean, inflated from the after-sale list item layout.
     */
    class MyAdapter extends BaseQuickAdapter<OrderrefundListsBean.ListBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.mall_order_afttersale_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderrefundListsBean.ListBean item) {

            TextView tv_state = helper.getView(R.id.tv_state);
            TextView tv_price = helper.getView(R.id.tv_price);
            TextView tv_fill_in_shipping_logistics = helper.getView(R.id.tv_fill_in_shipping_logistics);
            TextView tv_cancel = helper.getView(R.id.tv_cancel);
            TextView tv_modify = helper.getView(R.id.tv_modify);
            TextView tv_platform_intervene = helper.getView(R.id.tv_platform_intervene);
            TextView tv_name = helper.getView(R.id.tv_name);
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
            TextView tv_num = helper.getView(R.id.tv_num);

            // The image path from the item is appended to a fixed host prefix, and the placeholder
            // and error images come from mipmap resources.
            ImageLoad.INSTANCE.load((Activity) MallOrderAfterSaleFragment.this.getContext(), iv_img, "http://shop.example/" + item.getSku_image(), R.mipmap.news_placeholder, R.mipmap.news_error);
            tv_name.setText(item.getSku_name());
            tv_goods_price.setText(item.getPrice());
            // The quantity is prefixed with ×, so a num of 2 shows as ×2.
            tv_num.setText("×" + item.getNum());
            tv_state.setText(item.getRefund_status_name());
            tv_price.setText(item.getRefund_apply_money());

            // 事件处理
            OrderAfterSaleOpUtil opUtil = new OrderAfterSaleOpUtil((AppActivity) getActivity());
            // Each bind builds a new helper and gives it the four action views plus the row's
            // status action and ids. Only after that does it call bindViewClick.
            opUtil.setM_fill_in_shipping_logistics(tv_fill_in_shipping_logistics);
            opUtil.setM_cancel(tv_cancel);
            opUtil.setM_modify(tv_modify);
            opUtil.setM_platform_intervene(tv_platform_intervene);
            opUtil.setOrder_status_action(item.getRefund_status_action());
            opUtil.setOrder_id(item.getOrder_id());
            opUtil.setOrder_no(item.getOrder_no());
            opUtil.setOrder_no(item.getOrder_no());
            opUtil.setOrder_goods_id(item.getOrder_goods_id());

            // 退货需要用到的信息
            opUtil.setRefund_status(item.getRefund_status());
            opUtil.setSite_id(item.getSite_id());

            opUtil.bindViewClick();

            // throttleFirst keeps only the first tap in each 600 ms window, so a quick double tap
            // opens one detail screen. That screen receives order_goods_id.
            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @
                        Override
                public void accept(Object object) throws Exception {
                    Intent intent = new Intent(getActivity(), MallOrderRefundDetailsActivity.class);
                    intent.putExtra("order_goods_id", item.getOrder_goods_id());
                    startActivity(intent);
                }
            });
        }

    }
}
