/*
 * Shows one exchange order's shipping contact, product and status, looked up by the "id" intent
 * extra. The refresh started automatically in initViewM, and also the load-more callback, go
 * through initDataM to apiProductExchangeDetail. That method posts exchange_id to
 * product/exchange_detail and fills the views from the returned OrderDeBean. The waybill row is
 * shown only when a waybill number is present.
 */
package com.app.zzqx;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.OrderDeBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class OrderDetailsActivity extends AppActivity {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.iv_img)
    RoundedImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_integral_num)
    TextView tv_integral_num;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_waybill_num)
    TextView tv_waybill_num;
    @BindView(R.id.ll_waybill_num)
    View ll_waybill_num;

    /**
     * Sent as exchange_id; replaced by the intent's "id" extra when an intent exists.
     */
    String id = "";

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "订单详情";
    }

    @Override
    public int initVariableIdM() {
        return (R.layout.order_details_activity);
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        if (getIntent() != null)
            id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // Only pull-to-refresh is offered for this single record.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDataM();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initDataM();
            }
        });
        // Starts a refresh from code, which fires onRefresh and so the first fetch.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initDataM() {
        super.initDataM();
        apiProductExchangeDetail();
    }

    private void apiProductExchangeDetail() {

        HashMap<Object, Object> map = new HashMap<>();
        map.put("exchange_id", id);
        RxHtpp.INSTANCE.rxPost("product/exchange_detail", map, new HtppCallBack<OrderDeBean>() {
            @Override
            public BaseBean<OrderDeBean> onTransition(String body) {
                return GsonUtils.fromJson(body, new TypeToken<BaseBean<OrderDeBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<OrderDeBean> bean) {
                // Refresh is finished before the result is checked, so the spinner stops whether
                // or not data came back.
                refreshLayout.finishRefresh();
                // A response without data is treated as a failure and its errmsg is toasted.
                if (bean.getData() != null && bean.getData() != null) {
                    OrderDeBean li = bean.getData();

                    tv_user_name.setText(li.getName());
                    tv_phone.setText(li.getPhone());
                    tv_address.setText(li.getAddress());

                    // img may hold several comma-separated URLs, and only the first is shown:
                    // "a.jpg,b.jpg" loads "a.jpg". An empty or null img passes "" to the loader
                    // along with the placeholder and error drawables.
                    String imge = "";
                    if (!StringUtils.isEmpty(li.getImg())) {
                        imge = li.getImg().split(",")[0];
                    }
                    ImageLoad.INSTANCE.load(OrderDetailsActivity.this, iv_img, imge, R.mipmap.news_placeholder, R.mipmap.news_error);

                    tv_name.setText(li.getProduct_name());
                    tv_integral_num.setText(li.getExchange_integral());
                    tv_state.setText(li.getStatus());
                    tv_create_time.setText(li.getCreate_time());

                    // GONE rather than INVISIBLE removes the waybill row's space when there is no
                    // tracking number.
                    if (!StringUtils.isEmpty(li.getWaybill_num())) {
                        tv_waybill_num.setText(li.getWaybill_num());
                        ll_waybill_num.setVisibility(View.VISIBLE);
                    } else {
                        ll_waybill_num.setVisibility(View.GONE);
                    }

                } else {
                    // Concatenating with "" turns a null errmsg into the text "null" instead of
                    // passing null to the toast.
                    ToastUtils.showShort("" + bean.getErrmsg());
                }
            }
        });
    }
}
