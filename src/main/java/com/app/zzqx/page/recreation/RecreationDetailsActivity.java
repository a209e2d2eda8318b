/*
 * Shows one recreation venue's details: address, phone, an image list and a map that cannot be
 * touched, with a marker at the venue's position. The id from the launching intent is sent on
 * every pull-to-refresh, including the automatic first one. The reply is stored in info, which the
 * navigation and phone buttons read. A failed or empty reply hides the content and navigation rows
 * and shows the error page. Marker icons are decoded in an Rx chain, and the marker is placed only
 * when they arrive. Tapping an image opens a full-screen viewer over the whole list.
 */
package com.app.zzqx.page.recreation;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.EntertainmentGetListBean;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.MySmartGlideImageLoader;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.RxUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecreationDetailsActivity extends AppActivity {
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;
    @BindView(R.id.ll_navigation)
    View ll_navigation;
    @BindView(R.id.ll_phone)
    View ll_phone;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * The map view needs the activity's lifecycle forwarded to it. initViewM calls its onCreate
     * and onDestroy calls its onDestroy.
     */
    @BindView(R.id.map_view)  MapView mMapView;
    /**
     * Marker now on the map, kept so the next placement can remove it. It is null until the first
     * marker is added.
     */
    private Marker maMapMarker = null;
    MyAdapter myAdapter;
    private String id;
    /**
     * Latest successful detail reply. It is null until then, and while it is null the navigation
     * and phone taps do nothing.
     */
    private EntertainmentGetListBean info;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    public void initParameterM() {
        super.initParameterM();

        // Venue id sent with each detail request. It is read once, so every refresh asks for the
        // same venue.
        id=getIntent().getStringExtra("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String barTitleM() {
        return "详情";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.recreation_details_activity;
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        // Map setup sits in try/catch, so a failure here is only logged and the rest of the screen
        // still loads. Gestures and zoom buttons are turned off; only code moves the camera.
        try {  mMapView.onCreate(savedInstanceState);
            UiSettings uiSettings = mMapView.getMap().getUiSettings();
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);}catch (Exception e){e.printStackTrace();}
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                apiData();

            }
        });
        // Nested scrolling is off so the images scroll with the outer NestedScrollView instead of
        // inside their own list.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(RecreationDetailsActivity.this));
        myAdapter = new MyAdapter(R.layout.recreation_details_item);
        recycler_view.setAdapter(myAdapter);

        // autoRefresh fires the listener set above, so the first load goes through the same
        // apiData path as a manual pull.
        refreshLayout.autoRefresh();

        RxView.clicks(ll_navigation).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Passes the venue name and its coordinate strings to AppUtil.openMapApp. Before
                // data has loaded, the tap is ignored.
                if (info!=null)
                AppUtil.INSTANCE.openMapApp(RecreationDetailsActivity.this,info.getName(),info.getLatitude(),info.getLongitude());
            }
        });
        RxView.clicks(ll_phone).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(info==null)return;
                // First asks for confirmation while showing the number, then requests CALL_PHONE.
                // call() runs only if the permission is granted.
                new XPopup.Builder(RecreationDetailsActivity.this)
                        .asConfirm("是否拨打电话？", info.getTelephone(),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        rxPermissions.request("android.permission.CALL_PHONE").subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (aBoolean){
                                                    call();
                                                }
                                            }
                                        });
                                    }
                                })
                        .show();
            }
        });
    }

    private void call() {
        // Depends on info being set. It is reached only through the phone tap, which returns early
        // while info is null.
        PhoneUtils.call(info.getTelephone());
    }

    private void apiData() {
        // Called before each request; the failure branch below calls showErrorPage.
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("id", id);
        RxHtpp.INSTANCE.<EntertainmentGetListBean>rxPost("entertainment/get_detail", map, new HtppCallBack<EntertainmentGetListBean>() {
            @Override
            public BaseBean<EntertainmentGetListBean> onTransition(String s) {
                return GsonUtils.fromJson(s, new TypeToken<BaseBean<EntertainmentGetListBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<EntertainmentGetListBean> info) {
                // The refresh spinner stops on every reply, whether it succeeded or not.
                refreshLayout.finishRefresh();
                if (info.isSuccessful() && info.getData() != null) {
                    // The parameter named info shadows the field, so the qualified name is needed
                    // to write the field.
                    RecreationDetailsActivity.this.info =  info.getData();
                    tv_address.setText(info.getData().getAddress());
                    tv_phone.setText(info.getData().getTelephone());
                    List list=new ArrayList();

                    // image is a comma-separated list of paths, and each one is prefixed with
                    // suffix. For example, suffix S and image "a.jpg,b.jpg" give the entries
                    // S+"a.jpg" and S+"b.jpg".
                    if (!StringUtils.isEmpty(info.getData().getImage())) {
                        String[] s = info.getData().getImage().split(",");
                        for (int i = 0; i < s.length; i++) {
                            list.add(info.getData().getSuffix()+s[i]);
                        }
                        // Old images are cleared only when the reply carries new ones. A reply
                        // with an empty image string leaves the previous list on screen.
                        myAdapter.getData().clear();
                        myAdapter.notifyDataSetChanged();
                        myAdapter.addData(list);
                    }

                    setMapViewLatLng(info.getData());

                    // These rows may have been hidden by an earlier failure, so a later success
                    // makes them visible again.
                    if (ll_content.getVisibility() != View.VISIBLE) {
                        ll_content.setVisibility(View.VISIBLE);
                    }

                    if (ll_navigation.getVisibility() != View.VISIBLE) {
                        ll_navigation.setVisibility(View.VISIBLE);
                    }

                } else {
                    // On failure or null data, the info field keeps whatever an earlier success
                    // stored.
                    ll_navigation.setVisibility(View.GONE);
                    ll_content.setVisibility(View.GONE);
                    showErrorPage();

                }
            }
        });
    }


    /**
     * 设置位置
     */
    private void setMapViewLatLng(EntertainmentGetListBean info) {

        // The map is taken before the position check, but it is used only once the venue has
        // coordinates.
        final AMap aMap = mMapView.getMap();

        // A place without a position gets no marker. Otherwise latitude and longitude must be
        // numeric strings, as Double.valueOf throws on non-numeric text.
        if (StringUtils.isEmpty(info.getLatitude()) || StringUtils.isEmpty(info.getLongitude())) {
            return;
        }
        final LatLng latLng = new LatLng(Double.valueOf(info.getLatitude()),Double.valueOf(info.getLongitude()));
        // Centres the camera on the venue at zoom level 14 right away. The marker is added later,
        // once its icons are ready.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 14);
        aMap.moveCamera(cameraUpdate);// 移动镜头到该位置
        // Building the marker waits for this callback, which receives the decoded icon list.
        setBitmapDescriptorList(new Consumer<ArrayList<BitmapDescriptor>>() {
            @Override
            public void accept(ArrayList<BitmapDescriptor> list) throws Exception {

                MarkerOptions markerOption = new MarkerOptions();// 标记选项
                markerOption .title(info.getName())// 标题
                        .snippet(info.getCutAddress());
                // latLng is final and captured here, so the marker always lands where the camera
                // was moved.
                markerOption .position(latLng);// 位置
                markerOption .draggable(false);// 不可拖动
                markerOption .period(1);// 图标切换周期
                markerOption .icons(list);// icon资源

                // Removes the previous marker here, when this one is added, so repeated refreshes
                // do not pile markers on the map even when their replies overlap.
                if (maMapMarker != null) { maMapMarker.remove();} // 清除之前的标记
                // The field is set here so the next marker added can remove this one.
                maMapMarker = aMap.addMarker(markerOption );// 添加marker
                // Opens the bubble that shows the title and snippet set above.
                maMapMarker.showInfoWindow();// 显示信息窗口

            }
        });

    }



    @Override
    protected void onDestroy() {
        // The map is torn down before the activity's own teardown, pairing with the onCreate call
        // in initViewM.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 创建图标资源 列表
     */
    private void setBitmapDescriptorList(final Consumer<ArrayList<BitmapDescriptor>> consumer) {
        // Decoding runs inside Observable.create, so RxUtils.applySchedulers decides which threads
        // do the work. The chain emits one list for the consumer.
        Observable.create(new ObservableOnSubscribe<ArrayList<BitmapDescriptor>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<BitmapDescriptor>> emitter) throws Exception {


                // Icons are added in the order they are decoded, and the marker receives them in
                // that order.
                ArrayList<BitmapDescriptor> list = new ArrayList<>();// 图标集合


                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_2)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_4)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_7)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_9)));   // 图标

                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_12));   // 未加入列表

                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_13)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_15)));   // 图标

                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_18));   // 未加入列表
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_19)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_21)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_23)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_25)));   // 图标

                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_26)));   // 图标

                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_29)));   // 图标
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_30));   // 未加入列表
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_31)));   // 图标


                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_34)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_35)));   // 图标


                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_36));   // 未加入列表

                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_38)));   // 图标
                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_40)));   // 图标


                list.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_dizhibiaozhi_41)));   // 图标


                // The consumer receives the finished list once. An exception thrown while decoding
                // stops the chain before this line.
                emitter.onNext(list);// 回调
            }
        })  .compose(RxUtils.<ArrayList<BitmapDescriptor>>applySchedulers())
                .subscribe(consumer);
    }
    private void location(){

    }

    /**
     * 适配器
     */
    class MyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        /**
         * Items are full image addresses held as Objects. Binding is done in onBindViewHolder.
         */
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Nothing is done here; the work happens in onBindViewHolder after the super call.
         */
        @Override
        protected void convert(BaseViewHolder helper, Object item) {

        }

        @Override
        public void onBindViewHolder(BaseViewHolder helper, int positions) {
            super.onBindViewHolder(helper, positions);
            // Adapter positions count header rows, so the header count is subtracted to get the
            // data index. For example, with one header, position 3 maps to data item 2.
            final int index = positions - getHeaderLayoutCount();// 索引位置
            final Object item = getItem(index);// 子项目对象

            final ImageView iv_img = helper.getView(R.id.iv_img);
            // The item is the address built in apiData. The placeholder shows while loading and
            // the error image shows if loading fails.
            ImageLoad.INSTANCE.load(iv_img,item.toString(), R.mipmap.banner_placeholder, R.mipmap.banner_error);

            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The viewer opens on the top activity given by ActivityUtils and pages
                    // through getData(), starting at this item's index. No source view is passed
                    // and the update listener is empty.
                    new XPopup.Builder(ActivityUtils.getTopActivity()).asImageViewer(null, index, getData(), new OnSrcViewUpdateListener() {
                        @Override
                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        }
                    }, new MySmartGlideImageLoader(R.mipmap.banner_placeholder)).show();
                }
            });


        }
    }

}
