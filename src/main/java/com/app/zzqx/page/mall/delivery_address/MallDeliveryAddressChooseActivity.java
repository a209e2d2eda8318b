/*
 * Paged list of the member's saved delivery addresses from which one is picked and returned to the
 * caller. Pull-to-refresh and load-more drive apiMemberaddressPage through the shared page
 * counter, and each response either replaces the list (page 1) or appends to it. Ticking an item's
 * checkbox returns that item as the "info" extra; the edit icon and the add button open the
 * add/edit screen with request code 1002, and a RESULT_OK from it reloads the list.
 */
package com.app.zzqx.page.mall.delivery_address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class MallDeliveryAddressChooseActivity extends AppActivity {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_recycler_view)
    LinearLayout ll_recycler_view;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * The page number sent with the next request; refresh resets it to 1, load-more increments it
     * before the call.
     */
    private int page = 1;
    MyAdapter adapter;

    @Override
    public int initVariableIdM() {
        return R.layout.mall_delivery_address_choose_activity;
    }

    @Override
    public String barTitleM() {
        return "选择地址";
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1.
                page = 1;
                apiMemberaddressPage();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                apiMemberaddressPage();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        RxView.clicks(tv_confirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(MallDeliveryAddressChooseActivity.this, MallDeliveryAddressAddActivity.class);
                        startActivityForResult(intent, 1002);
                    }
                });
    }

    @Override
    public void initDataM() {
        super.initDataM();
        // autoRefresh triggers onRefresh, so the first load also goes through the page-1 path.
        refreshLayout.autoRefresh();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        initDataM();
    }

    private void apiMemberaddressPage() {
        HashMap<Object, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("page_size", PAGE_LIMIT);

        // The content page is restored before each request so an earlier no-data page does not
        // stay over the list.
        showContentPage();
        RxHtpp.INSTANCE.rxPost("https://shop.example/index.php/api/memberaddress/page", map, new HtppCallBack<MallDeliveryAddressBean>() {
            @Override
            public BaseBean<MallDeliveryAddressBean> onTransition(String responseJson) {
                return GsonUtils.fromJson(responseJson, new TypeToken<BaseBean<MallDeliveryAddressBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<MallDeliveryAddressBean> bean) {
                // The page-1 branch runs whether or not the call succeeded, so a failed refresh
                // also clears the list and shows the no-data page.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() != 0) {
                        ll_recycler_view.setVisibility(View.VISIBLE);
                    } else {
                        ll_recycler_view.setVisibility(View.GONE);
                        showNodataPage();
                    }
                }
                // A failed later page rolls the counter back, e.g. page 3 fails, page returns to
                // 2, and the next load-more asks for 3 again.
                if (!bean.isSuccessfulShop()) {
                    if (page > 1) {
                        page--;
                    }
                }
                // A page shorter than PAGE_LIMIT ends paging; a missing list falls to
                // finishLoadMore, so load-more stays enabled.
                if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() < AppActivity.PAGE_LIMIT) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (bean.getData() != null && bean.getData().getList() != null) {
                    adapter.addData(bean.getData().getList());
                } else {
                    // With no list to add, the list is only redrawn.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // One request code serves both adding and editing, and any RESULT_OK from it reloads from
        // page 1.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                refreshLayout.autoRefresh();
            }
        }
    }

    class MyAdapter extends BaseQuickAdapter<MallDeliveryAddressListBean, BaseViewHolder> {


        public MyAdapter() {
            super(R.layout.mall_delivery_address_choose_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallDeliveryAddressListBean item) {
            // Rows are recycled, so a new checked-change listener is set on every bind, replacing
            // the one from the previous item.
            CheckBox cb_choose = helper.getView(R.id.cb_choose);
            TextView tv_dec = helper.getView(R.id.tv_dec);
            TextView tv_address = helper.getView(R.id.tv_address);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            ImageView iv_xiugai_dizhi = helper.getView(R.id.iv_xiugai_dizhi);
            tv_dec.setText(item.getFull_address());
            tv_address.setText(item.getAddress());
            tv_name.setText(item.getName());
            tv_phone.setText(item.getMobile());
            cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked returns the item; the activity finishes at once, so
                    // at most one pick is delivered.
                    if (isChecked) {
                        Intent intent = new Intent();
                        intent.putExtra("info", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            // A new click subscription is added on each bind of this view; each opens the editor
            // with the row's id and data.
            RxView.clicks(iv_xiugai_dizhi)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Intent intent = new Intent(MallDeliveryAddressChooseActivity.this, MallDeliveryAddressAddActivity.class);
                            intent.putExtra("id", item.getId());
                            intent.putExtra("info", item);
                            startActivityForResult(intent, 1002);
                        }
                    });
        }
    }
}
