/*
 * Shows the user's delivery addresses as a paged list loaded from the shop server, with
 * pull-to-refresh and load-more both routed through apiMemberaddressPage. The shared page counter
 * decides what each response does: page 1 replaces the list and may switch to the no-data page,
 * while later pages are appended. The confirm button opens MallDeliveryAddressAddActivity empty,
 * and tapping a row opens it with that address. Both use request code 1002, and an OK result
 * triggers a fresh refresh from page 1.
 */
package com.app.zzqx.page.mall.delivery_address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallDeliveryAddressBean;
import com.app.zzqx.bean.MallDeliveryAddressListBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class MallDeliveryAddressListActivity extends AppActivity {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_recycler_view)
    LinearLayout ll_recycler_view;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * One-based page number sent with each request; it is raised before a load-more call and
     * lowered again in onCall if that page fails.
     */
    private int page = 1;
    MyAdapter adapter;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so onCall sees the page being loaded; a failed
                // response undoes this.
                page++;
                apiMemberaddressPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onCall clear the old rows before adding the new ones.
                page = 1;
                apiMemberaddressPage();
            }
        });

        adapter = new MyAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stops the list from taking part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // throttleFirst lets only the first tap in each 600 ms window through, so a quick double
        // tap opens one add screen, not two.
        RxView.clicks(tv_confirm).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent=new Intent(MallDeliveryAddressListActivity.this,MallDeliveryAddressAddActivity.class);
                        startActivityForResult(intent, 1002);
                    }
                });
    }

    @Override
    public void initDataM() {
        super.initDataM();
        // autoRefresh fires the onRefresh listener above, so the first load always runs with page
        // 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public String barTitleM() {
        return "我的地址";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_delivery_address_list_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // Retrying simply restarts the refresh, which reloads from page 1.
        initDataM();
    }

    private void apiMemberaddressPage() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        // The same PAGE_LIMIT is compared with the returned row count in onCall to detect the last
        // page.
        map.put("page_size", PAGE_LIMIT);
        // The content page is shown before each request; an empty first page switches to the
        // no-data page in onCall.
        showContentPage();
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/memberaddress/page", map, new HtppCallBack<MallDeliveryAddressBean>() {
            @Override
            public BaseBean<MallDeliveryAddressBean> onTransition(String s) {
                return GsonUtils.fromJson(s, new TypeToken<BaseBean<MallDeliveryAddressBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<MallDeliveryAddressBean> bean) {
                // Only the first page clears old rows and ends the refresh spinner; the list
                // container stays visible only if at least one address came back.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    if (bean.getData()!=null&&bean.getData().getList() != null && bean.getData().getList().size() != 0) {
                        ll_recycler_view.setVisibility(View.VISIBLE);
                    } else {
                        ll_recycler_view.setVisibility(View.GONE);
                        showNodataPage();
                    }
                }
                // A failed load-more rolls the counter back, so the next attempt asks for the same
                // page again; for example, a failed page 3 leaves page at 2, and the next
                // load-more requests 3.
                if (!bean.isSuccessfulShop() && page > 1) {
                    page -= 1;
                }

                // A short page marks the end of the data; with PAGE_LIMIT 10, a reply of 4 rows
                // disables further load-more. A missing list only ends the current load-more.
                if (bean.getData()!=null&&bean.getData().getList() != null && bean.getData().getList().size() < PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // addData appends, and on page 1 the list was emptied just above, so the new rows
                // replace the old ones.
                if (bean.getData()!=null&&bean.getData().getList() != null) {
                    adapter.addData(bean.getData().getList());
                } else {
                    adapter.notifyDataSetChanged();
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add/edit screen reloads the list; a cancelled screen leaves
        // it unchanged.
        if (requestCode==1002&&resultCode==RESULT_OK){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Binds each address to a row: full address, street address, name, phone and a default badge.
     */
    class MyAdapter extends BaseQuickAdapter<MallDeliveryAddressListBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.mall_delivery_address_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallDeliveryAddressListBean item) {
            TextView tv_dec=helper.getView(R.id.tv_dec);
            TextView tv_address=helper.getView(R.id.tv_address);
            TextView tv_name=helper.getView(R.id.tv_name);
            TextView tv_phone=helper.getView(R.id.tv_phone);
            TextView tv_df_address=helper.getView(R.id.tv_df_address);
            ImageView iv_edit_address=helper.getView(R.id.iv_xiugai_dizhi);

            tv_dec.setText(item.getFull_address());
            tv_address.setText(item.getAddress());
            tv_name.setText(item.getName());
            tv_phone.setText(item.getMobile());

            // The default flag is compared as the string "1"; any other value, including null,
            // hides the badge.
            if ("1".equals(item.is_default())){
                tv_df_address.setVisibility(View.VISIBLE);
            }else{
                tv_df_address.setVisibility(View.GONE);
            }
            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Passes the address id and the whole item so the same add screen
                            // opens in edit mode, and it reuses request code 1002 so saving also
                            // refreshes.
                            Intent intent=new Intent(MallDeliveryAddressListActivity.this,MallDeliveryAddressAddActivity.class);
                            intent.putExtra("id",item.getId());
                            intent.putExtra("info",item);
                            startActivityForResult(intent, 1002);
                        }
                    });
        }
    }
}
