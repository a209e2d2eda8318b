/*
 * Shows the mall orders for one order-status value as a paged list, where each order row holds its
 * own nested list of goods. Pull-to-refresh, retryInitData and a RefreshOrder event from the event
 * bus all reset page to 1 and reload, while load-more adds 1 to page first. Every reload goes
 * through initDataM to apiOrderLists, whose callback does the rest: it clears the adapter on page
 * 1, appends the returned rows, steps page back after a failed request and tells the refresh
 * layout how to finish. The order_status value is sent with every request, so set it through
 * setOrder_status before the view starts loading.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallOrderListBean;
import com.app.zzqx.bean.MallOrderListBeanList;
import com.app.zzqx.bean.MallOrderListBeanOrderGood;
import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.page.mall.order.MallOrderDetailsActivity;
import com.app.zzqx.page.mall.order.OrderOpUtil;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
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

/**
 * 商城-按订单状态的订单列表
 *
 */
public class MallOrderStateFragment extends AppFragment {
    /**
     * Filled by MallOrderStateFragment_ViewBinding when onCreateView calls ButterKnife.bind, and
     * null before that.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initViewM; the response callback clears it and appends to it.
     */
    MyAdapter adapter;
    /**
     * A 1-based page number shared by the refresh and load-more listeners, the event handler and
     * the response callback. For example, after two load-mores it is 3, and if that request fails
     * the callback sets it back to 2.
     */
    private int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.mall_order_state_fragment, container, false);
        // Binds refreshLayout and recyclerView to views in this layout; both stay null until this
        // line runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //订阅注册事件总线
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件总线
        EventBus.getDefault().unregister(this);
    }
    //从事件总线消息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(RefreshOrder refreshOrder){
        // MallOrderApplyRefundActivity posts RefreshOrder after a successful refund. Resetting
        // page to 1 reloads the list from the top, so the changed order state shows.
        // ThreadMode.MAIN means this runs on the UI thread.
        page=1;
        initDataM();
    }

    @Override
    public void initViewM(View view) {
        super.initViewM(view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at the first page, and that page's response replaces
                // the current rows.
                page=1;
                initDataM();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent; onCall subtracts 1 again if
                // the request fails.
                page++;
                initDataM();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new MyAdapter();
        recyclerView.setAdapter(adapter);

        // autoRefresh calls the OnRefreshListener above, so the first load takes the same path as
        // a pull-to-refresh.
        refreshLayout.autoRefresh();
    }
    /**
     * Sent as the order_status request parameter; it stays empty unless setOrder_status is called.
     */
    private String order_status="";
    /**
     * Returns this so the value can be set in the same expression that creates the fragment.
     */
    public MallOrderStateFragment setOrder_status(String order_status) {
        this.order_status = order_status;
        return this;
    }

    @Override
    public void initDataM() {
        super.initDataM();
        apiOrderLists();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // Starts a refresh rather than calling initDataM directly, so the listener resets page to
        // 1 before the request is sent.
        refreshLayout.autoRefresh();
    }
    /**
     * Adapter for the goods rows nested inside one order row. A tap on a goods row opens the same
     * order details screen as a tap on its order row.
     */
    class MyGoodsAdapter extends BaseQuickAdapter<MallOrderListBeanOrderGood, BaseViewHolder> {


        public MyGoodsAdapter() {
            super(R.layout.mall_order_list__goods_item);
        }
        @Override
        protected void convert(@NonNull BaseViewHolder helper, MallOrderListBeanOrderGood listBean) {
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvPrice = helper.getView(R.id.tv_price);
            TextView tvNum = helper.getView(R.id.tv_num);
            TextView tv_refund_status_name = helper.getView(R.id.tv_refund_status_name);


            // The image path is prefixed with the shop host. The context is cast to Activity, so
            // the fragment must be attached to an Activity when this runs.
            ImageLoad.INSTANCE.load((Activity)getContext(),ivImg,"http://shop.example/"+listBean.getSku_image(), R.mipmap.news_placeholder,R.mipmap.news_error);

            tvName.setText(listBean.getSku_name());
            tvPrice.setText(listBean.getPrice());
            tvNum.setText("×"+listBean.getNum());
            // Empty text is set on purpose: a recycled view holder would otherwise keep the refund
            // status of an earlier item.
            if (StringUtils.isEmpty(listBean.getRefund_status_name())) {
                tv_refund_status_name.setText("");
            }else{
                tv_refund_status_name.setText(listBean.getRefund_status_name());
            }



            //点击事件处理
            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // throttleFirst lets at most one tap through every 600 ms, so a double tap
                    // opens one details screen. The order id is passed under the key order_id.
                    Intent intent=new Intent(getActivity(),MallOrderDetailsActivity.class);
                    intent.putExtra("order_id",listBean.getOrder_id());
                    startActivity(intent);
                }
            });


        }
    }

    /**
     * Adapter with one row per order: the status label, the paid amount, the action buttons and
     * the nested goods list.
     */
    class MyAdapter extends BaseQuickAdapter<MallOrderListBeanList, BaseViewHolder> {


        public MyAdapter() {
            super(R.layout.mall_order_list_item);
        }
        @Override
        protected void convert(@NonNull BaseViewHolder helper, MallOrderListBeanList listBean) {
            TextView tv_state = helper.getView(R.id.tv_state);
            TextView tv_price = helper.getView(R.id.tv_price);
            RecyclerView rv_goods = helper.getView(R.id.recycler_view);

            TextView tv_evaluate = helper.getView(R.id.tv_evaluate);
            TextView tv_cancel = helper.getView(R.id.tv_cancel);
            TextView tv_apply_refund = helper.getView(R.id.tv_apply_refund);
            TextView tv_check_logistics = helper.getView(R.id.tv_check_logistics);
            TextView tv_pay = helper.getView(R.id.tv_pay);
            TextView tv_confirm_receipt = helper.getView(R.id.tv_confirm_receipt);
            TextView tv_repurchase = helper.getView(R.id.tv_repurchase);

            // A new OrderOpUtil is created on each bind. It receives every action button and this
            // order's values through the setters, and only then is bindViewClick called.
            OrderOpUtil orderOpUtil = new OrderOpUtil((AppActivity) getActivity());
            orderOpUtil.setM_evaluate(tv_evaluate);
            orderOpUtil.setM_cancel(tv_cancel);
            orderOpUtil.setM_apply_refund(tv_apply_refund, listBean.getOrder_goods());
            orderOpUtil.setM_pay(tv_pay);
            orderOpUtil.setM_confirm_receipt(tv_confirm_receipt);
            orderOpUtil.setM_repurchase(tv_repurchase);
            orderOpUtil.setM_check_logistics(tv_check_logistics);
            orderOpUtil.setOrder_status(listBean.getOrder_status());
            orderOpUtil.setOrder_status_action(listBean.getOrder_status_action());
            orderOpUtil.setOrder_id(listBean.getOrder_id());
            orderOpUtil.setOrder_no(listBean.getOrder_no());
            orderOpUtil.setEvaluate_status(listBean.getEvaluate_status());
            orderOpUtil.setTotal_price(listBean.getPay_money());

            orderOpUtil.bindViewClick();

            // An evaluate_status of "1" replaces the server's status name with a fixed evaluated
            // label. Any other value, null included, shows order_status_name.
            if ("1".equals(listBean.getEvaluate_status())) {
                tv_state.setText("已评价");

            }else{
                tv_state.setText(listBean.getOrder_status_name());
            }

            tv_price.setText(listBean.getPay_money());

            // Turning off nested scrolling means the inner goods list scrolls only with the outer
            // list. Each bind gives it a new layout manager and a new adapter holding this order's
            // goods.
            rv_goods.setNestedScrollingEnabled(false);
            rv_goods.setLayoutManager(new LinearLayoutManager(getContext()));
            MyGoodsAdapter adapter1 = new MyGoodsAdapter();
            adapter1.setNewData(listBean.getOrder_goods());
            rv_goods.setAdapter(adapter1);


            //点击事件处理
            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Intent intent=new Intent(getActivity(),MallOrderDetailsActivity.class);
                    intent.putExtra("order_id",listBean.getOrder_id());
                    startActivity(intent);
                }
            });


        }
    }

    /**
     * 请求订单列表
     */
    private void apiOrderLists(){
        // The content page is shown before every request; an empty first page switches to the
        // no-data page in the callback.
        showContentPage();
        // Posted fields: page, page_size (AppActivity.PAGE_LIMIT) and order_status.
        HashMap map=new HashMap();
        map.put("page",page);
        map.put("page_size",AppActivity.PAGE_LIMIT);
        map.put("order_status",order_status);

        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/order/lists",map,new HtppCallBack<MallOrderListBean> (){

            @Override
            public BaseBean<MallOrderListBean> onTransition(String json) {
                // The TypeToken keeps the generic type, so data is parsed as a MallOrderListBean
                // and not as a plain map.
                return GsonUtils.fromJson(json,new TypeToken<BaseBean<MallOrderListBean>>(){}.getType());
            }

            @Override
            public void onCall(BaseBean<MallOrderListBean> bean) {
                //处理空数据，避免空指针
                if (bean.getData()==null) {
                    // After this line and the list check below, data and its list are never null.
                    // The later null checks therefore only meet an empty list.
                    bean.setData(new MallOrderListBean());
                }
                if (bean.getData().getList()==null) {
                    bean.getData().setList(new ArrayList<>());
                }

                //空数据处理
                if (page==1) {
                    if (bean.getData()==null||
                            bean.getData().getList()==null||
                            bean.getData().getList().size()==0) {
                        // Only an empty first page shows the no-data page. An empty later page
                        // keeps the rows already loaded.
                        showNodataPage();
                    }
                }


                //第一页时清空旧数据
                if (page==1) {
                    // Page 1 clears the old rows before addData, so a refresh replaces the list
                    // instead of adding to it. A failed page-1 request also ends with an empty
                    // list.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                //回退加载页码
                if (!bean.isSuccessfulShop()) {
                    // Page 1 is never stepped back. For example, a failed page 3 sets page to 2,
                    // so the next load-more asks for page 3 again.
                    if (page>1) {
                        page--;
                    }
                }

                //-------------刷新和加载完成
                refreshLayout.finishRefresh();
                // A page shorter than PAGE_LIMIT ends paging. If the limit were 10, a response
                // with 7 rows disables load-more. A failed response keeps load-more on, so the
                // stepped-back page is asked for again.
                if (bean.isSuccessfulShop()&&bean.getData()!=null&&bean.getData().getList()!=null&&bean.getData().getList().size()<AppActivity.PAGE_LIMIT) {//没有更多数据
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    refreshLayout.finishLoadMore();
                }


                if (bean.getData()!=null&&bean.getData()!=null&&bean.getData().getList()!=null) {
                    // addData appends to the end. After a page-1 clear, the appended rows become
                    // the whole list.
                    adapter.addData(bean.getData().getList());
                }
            }
        });
    }

}
