/*
 * Shows entertainment entries as labelled markers on an AMap 2D map. initParameterM reads radius,
 * category, coordinates and type from the Intent. initViewM sets up the map, centres it on the
 * passed coordinates when both are present, and sets a marker click that opens a MapHintPopupView.
 * It then calls location(). When a non-null location arrives, the map is re-centred, log and lat
 * are overwritten, and apiData fetches up to 100 entries. setMapViewLatLng builds one marker for
 * each entry that has a position, drawing its shortened name on a copy of a background bitmap, and
 * adds the markers to the map. Each marker's snippet holds its entry as JSON, and the click
 * handler rebuilds the entry from that JSON.
 */
package com.app.zzqx.page.recreation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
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
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.RxUtils;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.pup.MapHintPopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecreationMapActivity extends AppActivity {
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    /**
     * Passed to the request unchanged; an empty radius also makes apiData send empty coordinates.
     */
    private String radius = "";
    private String category = "";

    //地图必须参数
    public String log = "";
    /**
     * log holds longitude and lat holds latitude, both as strings; they come from the Intent and
     * are then overwritten by the device location.
     */
    public String lat = "";
    public int type = 0;

    @Override
    public void initParameterM() {
        super.initParameterM();
        // Absent string extras come back as null, which StringUtils.isEmpty counts as empty.
        radius = getIntent().getStringExtra("radius");
        category = getIntent().getStringExtra("category");
        log = getIntent().getStringExtra("log");
        lat = getIntent().getStringExtra("lat");
        // Defaults to 1 when the Intent has no "type" extra, so the field's initial 0 is replaced
        // either way.
        type = getIntent().getIntExtra("type",1);
    }

    @Override
    public int initVariableIdM() {
        return R.layout.recreation_map_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "地图";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // Any exception while setting up the map is printed and skipped, and location() still runs
        // afterwards.
        try {
            // The saved state is forwarded to the MapView before getMap, matching the onDestroy
            // forwarding below.
            mMapView.onCreate(savedInstanceState);
            final AMap mAMap = mMapView.getMap();
            // The camera moves only when both strings are non-empty. LatLng takes latitude first,
            // so lat comes before log; 16 is the zoom level.
            if (!StringUtils.isEmpty(log) && !StringUtils.isEmpty(lat)) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(lat), Double.valueOf(log)), 16);
                mAMap.moveCamera(update);
            }


            UiSettings mUiSettings = mAMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The popup gets the entry rebuilt from the marker's snippet, which
                    // setMapViewLatLng filled with that entry's JSON; returning true marks the
                    // click as handled.
                    new XPopup.Builder(RecreationMapActivity.this)
                            .isDestroyOnDismiss(true)
                            .hasStatusBar(false)
                            .asCustom(new MapHintPopupView(RecreationMapActivity.this, GsonUtils.fromJson(marker.getSnippet(), EntertainmentGetListBean.class))).show();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        location();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void location() {
        AppUtil.INSTANCE.location(RecreationMapActivity.this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation mLocation) {
                // A null location is ignored, and no request is sent until a non-null one arrives.
                if (mLocation != null) {
                    mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 16));

                    log = String.valueOf(mLocation.getLongitude());
                    lat = String.valueOf(mLocation.getLatitude());
                    // The request is sent after log and lat are updated, so a radius search uses
                    // the device position.
                    apiData();
                }
            }
        });
    }

    private void call() {
    }

    private void apiData() {
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("type", type);


        // A single request for page 1 that asks for up to 100 entries; this screen has no
        // load-more.
        map.put("page", 1);
        map.put("limit", 100);
        map.put("radius", radius);
        map.put("category", category);
        // With no radius, the coordinates are sent as empty strings; with a radius, the latest log
        // and lat are sent.
        if (StringUtils.isEmpty(radius)) {
            map.put("log", "");
            map.put("lat", "");
        } else {
            map.put("log", log);
            map.put("lat", lat);
        }
        map.put("name", "");

        RxHtpp.INSTANCE.rxPost("entertainment/get_list", map, new HtppCallBack<List<EntertainmentGetListBean>>() {
            @Override
            public BaseBean<List<EntertainmentGetListBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<EntertainmentGetListBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<EntertainmentGetListBean>> data) {
                // A null list becomes empty, so setMapViewLatLng loops over no entries and adds no
                // markers.
                if (data.getData() == null) {
                    data.setData(new ArrayList<>());
                }
                setMapViewLatLng(data.getData());
            }
        });
    }

    private void setMapViewLatLng(final List<EntertainmentGetListBean> infoList) {

        // The background is decoded once and shared by all markers; each marker draws on its own
        // mutable ARGB_8888 copy, so one name never overlaps another.
        final Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_biaozhi_bg);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
// 文字居中
        paint.setTextAlign(Paint.Align.CENTER);
        // 文字颜色
        paint.setColor(Color.WHITE);
        // 文字大小
        paint.setTextSize(26);
        // 抗抖动
        paint.setDither(true);
//        位图滤波将被应用在画布上
        paint.setFilterBitmap(true);

        //使用 RxJava 切换线程
        Observable.just(infoList)
                .map(new Function<List<EntertainmentGetListBean>, List<MarkerOptions>>() {
                    @Override
                    public List<MarkerOptions> apply(List<EntertainmentGetListBean> strings) throws Exception {
                        List<MarkerOptions> markerOptionsList = new ArrayList<>();
                        for (int i = 0; i < infoList.size(); i++) {
                            EntertainmentGetListBean listBean = infoList.get(i);
                            // An entry without a position gets no marker.
                            if (StringUtils.isEmpty(listBean.getLatitude()) || StringUtils.isEmpty(listBean.getLongitude())) {
                                continue;
                            }
                            // 添加Marker显示定位位置
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.title(listBean.getName()).snippet(GsonUtils.toJson(listBean));

                            // 设置位置。
                            markerOptions.position(new LatLng(Double.valueOf(listBean.getLatitude()), Double.valueOf(listBean.getLongitude())));
                            // 设置是否可拖动
                            markerOptions.draggable(false);
                            Bitmap b2 = bmp1.copy(Bitmap.Config.ARGB_8888, true);
                            Canvas canvas = new Canvas(b2);
                            // 文字区域
                            Rect rect = new Rect(10, 0, bmp1.getWidth() - 10, bmp1.getHeight() - 10);
                            String name;
                            // Names over 6 characters are cut. An 8-character name becomes its
                            // first 6 characters plus "..." (9 characters in all). A missing name
                            // draws nothing.
                            if (StringUtils.length(listBean.getName()) > 6) {
                                name = listBean.getName().substring(0, 6) + "...";

                            } else {
                                name = StringUtils.null2Length0(listBean.getName());
                            }

                            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                            float top = fontMetrics.top;//为基线到字体上边框的距离
                            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

                            // top is negative and bottom positive, so subtracting their half-sum
                            // centres the glyph box on the area; with top −24, bottom 6 and
                            // centreY 25, the baseline is 25 + 12 − 3 = 34.
                            int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
                            canvas.drawText(name, rect.centerX(), baseLineY, paint);
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(b2));
                            markerOptionsList.add(markerOptions);

                        }
                        return markerOptionsList;
                    }
                })
                .compose(RxUtils.<List<MarkerOptions>>applySchedulers())
                .subscribe(new Consumer<List<MarkerOptions>>() {
                    @Override
                    public void accept(final List<MarkerOptions> markerOptions) throws Exception {
                        KLog.i("添加地图标志=========" + markerOptions.size());

                        // Markers are added in the subscriber, one for each built option, in list
                        // order.
                        AMap mAMap = mMapView.getMap();
                        for (int i = 0; i < markerOptions.size(); i++) {
                            mAMap.addMarker(markerOptions.get(i));
                        }
                        // The shared background is recycled only after every copy has been made
                        // and every marker added; the copies stay in the marker icons.
                        bmp1.recycle();

                    }
                });


    }
}
