/*
 * Lets a buyer rate each good of one order and the shop as a whole, attach photos per good, and
 * submit the evaluation to the shop API. The goods list arrives as JSON in the launching intent.
 * Each row writes its score, text and picked images back into its own MallOrderListBeanOrderGood,
 * so the list also holds the form state. On confirm, every picked image with a local path is
 * uploaded one at a time: each success stores its server path on the media object and starts the
 * next upload, and only after the last one does apiGoodsevaluateAdd build and post the request.
 * The member's name and avatar come from a separate detail request fired when data loads, and a
 * successful submit posts a RefreshOrder event and closes the screen.
 */
package com.app.zzqx.page.mall.order.evaluation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.adapter.FileAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.LocalMediaApp;
import com.app.zzqx.bean.MallOrderListBeanOrderGood;
import com.app.zzqx.bean.UploadDataBean;
import com.app.zzqx.bean.UserInfoBean;
import com.app.zzqx.beanBus.RefreshOrder;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.HttpUpListener;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 *  订单评价
 */
public class MallOrderEvaluationAddActivity extends AppActivity {

    /**
     * The three activity-level bars rate the shop as a whole; their values go to goods_rating,
     * service_rating and distr_rating, not to any single good.
     */
    @BindView(R.id.rating_bar_goods)
    RatingBar rating_bar_goods;//商品服务
    @BindView(R.id.rating_bar_service)
    RatingBar rating_bar_service;//服务态度
    @BindView(R.id.rating_bar_distr)
    RatingBar rating_bar_distr;//配送服务
    @BindView(R.id.tv_confirm)
    View tv_confirm;
    @BindView(R.id.recycler_view_goods)
    RecyclerView recycler_view_goods;
    /**
     * Order identifiers from the launching intent, sent unchanged as order_id and order_no on
     * submit.
     */
    String order_no,order_id;
    private static final float DF_RATING = 5.0f;
    /**
     * The listeners fire only on change, so a bar the user never touches is submitted as 5.0.
     */
    float goods_rating = DF_RATING,service_rating = DF_RATING,distr_rating = DF_RATING;//默认最高
    /**
     * Goods of the order, which also hold each row's score, text and images as the user edits
     * them.
     */
    List<MallOrderListBeanOrderGood> info;
    @Override
    public void initParameterM() {
        super.initParameterM();
        order_no = getIntent().getStringExtra("order_no");
        order_id = getIntent().getStringExtra("order_id");
        String infoJson = getIntent().getStringExtra("infoJson");
        // confirmClick, apiGoodsevaluateAdd and the adapter all iterate this list without a null
        // check.
        info = GsonUtils.fromJson(infoJson,new TypeToken<List<MallOrderListBeanOrderGood>>() {}.getType());
    }
    /**
     * Position, in the flattened image list, of the next file to upload; it equals the list size
     * once all uploads are done.
     */
    int img_index = 0;//当前上传图片的下标
    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        rating_bar_goods.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> goods_rating = rating);
        rating_bar_service.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> service_rating = rating);
        rating_bar_distr.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> distr_rating = rating);
        // throttleFirst drops taps within 600 ms of the last accepted one, and each accepted tap
        // restarts from the first image, so a retry uploads every image again.
        RxView.clicks(tv_confirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            img_index = 0;
            confirmClick();
        });
        recycler_view_goods.setNestedScrollingEnabled(false);
        recycler_view_goods.setLayoutManager(new LinearLayoutManager(this));
        // Rows bind directly to the info objects, so edits in a row reach the submit code without
        // copying.
        adapter = new MyGoodsAdapter();
        adapter.setNewData(info);
        recycler_view_goods.setAdapter(adapter);
    }
    /**
     * Filled by requestUserInfo; they stay empty strings if that request fails or has not answered
     * before submit.
     */
    String head="",name="";

    @Override
    public void initDataM() {
        super.initDataM();
        requestUserInfo();
    }

    /**
     * Flattens the images of all goods into one list, keeping only those with a local path, so the
     * upload chain sees a single sequence; e.g. good A with 2 photos and good B with 1 give 3
     * entries, indexes 0 to 2.
     */
    private void confirmClick() {
        List<LocalMediaApp> mediaAppList = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            MallOrderListBeanOrderGood orderGood = info.get(i);
            List<LocalMediaApp> localMediaAppList = orderGood.getLocalMediaAppList();
            for (int j = 0; j < localMediaAppList.size(); j++) {
                LocalMediaApp mediaApp = localMediaAppList.get(j);
                if (!StringUtils.isEmpty(mediaApp.getAvailablePath())) {
                    mediaAppList.add(mediaApp);
                }
            }
        }
        KLog.i("img_index====" + img_index);
        KLog.i("mediaAppList====" + GsonUtils.toJson(mediaAppList));
        // With img_index just reset to 0, this amounts to "at least one image to upload"; with
        // none, the evaluation is posted directly.
        if (img_index > -1 && img_index < mediaAppList.size()) {
            loadingPopup.show();
            apiPostUpRequestShop(mediaAppList);
        }else {
            apiGoodsevaluateAdd();
        }
    }
    private void apiGoodsevaluateAdd() {
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            MallOrderListBeanOrderGood beanOrderGood = info.get(i);
            StringBuffer stringBuffer = new StringBuffer();
            List<LocalMediaApp> localMediaAppList = beanOrderGood.getLocalMediaAppList();
            // Joins the server paths with commas and skips images that have none; e.g. paths p1
            // and p2 give "p1,p2", and no photos give an empty string.
            for (int j = 0; j < localMediaAppList.size(); j++) {
                LocalMediaApp mediaApp = localMediaAppList.get(j);
                if (!StringUtils.isEmpty(mediaApp.getNetworkPath())) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(mediaApp.getNetworkPath());
                }
            }

            Map<String, Object> map = new HashMap<>();
            map.put("order_goods_id",beanOrderGood.getOrder_goods_id());
            map.put("goods_id",beanOrderGood.getGoods_id());
            map.put("sku_id",beanOrderGood.getSku_id());
            map.put("site_id",beanOrderGood.getSite_id());
            map.put("sku_name",beanOrderGood.getSku_name());
            map.put("sku_price",beanOrderGood.getPrice());
            map.put("sku_image",beanOrderGood.getSku_image());
            // The defaults are written back into the item itself, so a later submit sees the same
            // values.
            if (beanOrderGood.getEvaluateContent() == null) {
                beanOrderGood.setEvaluateContent("");
            }
            // An unrated good is sent with the score "5.0", the string form of DF_RATING.
            if (StringUtils.isEmpty(beanOrderGood.getEvaluateScores())) {
                beanOrderGood.setEvaluateScores(String.valueOf(DF_RATING));
            }
            map.put("content",beanOrderGood.getEvaluateContent());
            map.put("images",stringBuffer.toString());
            if (StringUtils.isEmpty(beanOrderGood.getEvaluateScores())) {
                map.put("scores","5");
                map.put("explain_type",String.valueOf(1));
            }else {
                map.put("scores",beanOrderGood.getEvaluateScores());
                // explain_type is derived from the score by AppUtil; the score string must parse
                // as a float, or Float.valueOf throws.
                map.put("explain_type",String.valueOf(AppUtil.INSTANCE.toRatingBarEvaluationInt(Float.valueOf(beanOrderGood.getEvaluateScores()))));
            }

            mapList.add(map);
        }

        Map<Object, Object> map = new HashMap<>();
        map.put("order_id",order_id);
        map.put("order_no",order_no);
        // Anonymity is always sent as 1, while the member name and avatar are still included.
        map.put("is_anonymous",1);
        map.put("member_name",name);
        map.put("member_headimg",head);
        // The per-good list is sent as one JSON string field, not as nested form fields.
        map.put("goods_evaluate",GsonUtils.toJson(mapList));

        // The shop credits are sent as the raw floats from the bars, e.g. 4.5.
        map.put("shop_desccredit",goods_rating);
        map.put("shop_servicecredit",service_rating);
        map.put("shop_deliverycredit",distr_rating);

        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/Goodsevaluate/add", map, new HtppCallBack<String>() {

            @Override
            public BaseBean<String> onTransition(String body) {
                return GsonUtils.fromJson(body, new TypeToken<BaseBean<String>>() {}.getType());
            }

            @Override
            public void onCall(BaseBean<String> baseBean) {
                // The loading popup shown for uploads is closed here whatever the outcome; when
                // the result is not successful, the screen stays open so the user can tap confirm
                // again.
                loadingPopup.dismiss();
                ToastUtils.showShort(baseBean.getMessage());
                if (baseBean.isSuccessfulShop()) {
                    // EventBus subscribers to RefreshOrder are notified before this screen closes.
                    EventBus.getDefault().post(new RefreshOrder());
                    finish();
                }
            }
        });
    }
    /**
     * Uploads the image at img_index and, on success, calls itself for the next one, so uploads
     * run strictly one after another; e.g. with 3 images the index moves 0, 1, 2, 3, and reaching
     * 3 triggers the submit.
     */
    private void apiPostUpRequestShop(List<LocalMediaApp> mediaAppList) {
        LocalMediaApp mediaApp = mediaAppList.get(img_index);
        RxHtpp.INSTANCE.postUpRequestShop("http://shop.example/index.php/api/upload/evaluateimg", mediaApp.getAvailablePath(), new HttpUpListener() {
            @Override
            public void onUpFile(long bytesRead, long contentLength) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingPopup.dismiss();
                // No further upload is started after a failure; the next confirm tap resets the
                // index to 0 anyway.
                img_index--;
                ToastUtils.showShort("上传图片失败了");
            }

            @Override
            public void onResponse(String body) {
                UploadDataBean dataBean = new Gson().fromJson(body, UploadDataBean.class);
                // A response without data counts as a failed upload and ends the chain.
                if (dataBean.getData() != null) {
                    // The path is stored on the same object that the good's list holds, which is
                    // how apiGoodsevaluateAdd later finds it.
                    mediaApp.setNetworkPath(dataBean.getData().getPic_path());
                    img_index += 1;
                    if (img_index < mediaAppList.size()) {
                        apiPostUpRequestShop(mediaAppList);
                    } else {
                        apiGoodsevaluateAdd();
                    }
                }else {
                    loadingPopup.dismiss();
                    img_index--;
                    ToastUtils.showShort("上传图片失败了");
                }
            }
        });
    }

    /**
     * Fetches the member's avatar path and real name for the evaluation; both callbacks switch to
     * the UI thread with runOnUiThread before touching the popup or the fields.
     */
    private void requestUserInfo() {
        loadingPopup.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("type","gain");
        Api.apiPost(this, "member/detail", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> loadingPopup.dismiss());
            }

            @Override
            public void onResponse(String body) {
                UserInfoBean dataBean = new Gson().fromJson(body, UserInfoBean.class);
                runOnUiThread(() -> {
                    loadingPopup.dismiss();
                    // Only errno 0 updates the fields; otherwise they keep their previous values.
                    if (dataBean.getErrno() == 0) {
                        head = dataBean.getData().getHeadimg_path();
                        name = dataBean.getData().getRealname();
                    }
                });
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.mall_order_evaluation_add_activity;
    }

    @Override
    public String barTitleM() {
        return "订单评价";
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    MyGoodsAdapter adapter;
    /**
     * Binds one row per good, and every edit in a row is written back to that good's bean rather
     * than kept in adapter state.
     */
    class MyGoodsAdapter extends BaseQuickAdapter<MallOrderListBeanOrderGood, BaseViewHolder> {
        public MyGoodsAdapter() {
            super(R.layout.mall_order_evaluation_add_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallOrderListBeanOrderGood item) {
            RecyclerView recyclerview_img = helper.getView(R.id.recyclerview_img);
            // This is the row's own bar, not the activity field of the same name; it sets the
            // good's score.
            RatingBar rating_bar_goods = helper.getView(R.id.rating_bar_goods);
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_rating_bar_goods = helper.getView(R.id.tv_rating_bar_goods);
            View ll_dec_hint = helper.getView(R.id.ll_dec_hint);
            EditText ec_dec = helper.getView(R.id.ec_dec);
            View ll_add_img = helper.getView(R.id.ll_add_img);
            View ll_df_img = helper.getView(R.id.ll_df_img);

            // sku_image is a path relative to the shop host, so the host is prefixed to it.
            ImageLoad.INSTANCE.load(MallOrderEvaluationAddActivity.this, iv_img
                , "http://shop.example/" + item.getSku_image()
                , R.mipmap.news_placeholder, R.mipmap.news_error);

            tv_name.setText(item.getSku_name());
            // The label is rebuilt from the stored score, so a rebound row shows the earlier
            // choice.
            if (!StringUtils.isEmpty(item.getEvaluateScores())) {
                tv_rating_bar_goods.setText(AppUtil.INSTANCE.toRatingBarEvaluationStr(Float.valueOf(item.getEvaluateScores())));
            }else {
                tv_rating_bar_goods.setText("");
            }

            rating_bar_goods.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                // The score is stored as a string, e.g. 4.0f becomes "4.0", which
                // apiGoodsevaluateAdd parses back with Float.valueOf.
                item.setEvaluateScores(String.valueOf(rating));
                tv_rating_bar_goods.setText(AppUtil.INSTANCE.toRatingBarEvaluationStr(Float.valueOf(item.getEvaluateScores())));
            });

            ec_dec.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The hint shows only while the text is empty, and the text is copied to the
                    // item even when it is empty.
                    if (StringUtils.isEmpty(s.toString())) {
                        ll_dec_hint.setVisibility(View.VISIBLE);
                    }else {
                        ll_dec_hint.setVisibility(View.GONE);
                    }
                    item.setEvaluateContent(s.toString());
                }
            });

            // Guarantees a non-null list for FileAdapter here and for the loops in confirmClick
            // and apiGoodsevaluateAdd.
            if (item.getLocalMediaAppList() == null) {
                item.setLocalMediaAppList(new ArrayList<>());
            }
            LinearLayoutManager manager = new LinearLayoutManager(MallOrderEvaluationAddActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview_img.setLayoutManager(manager);
            // Seeded with the good's current images, so a rebound row shows them again.
            FileAdapter fileAdapter = new FileAdapter(MallOrderEvaluationAddActivity.this, 1, 3);
            fileAdapter.addData(item.getLocalMediaAppList());
            recyclerview_img.setAdapter(fileAdapter);
            // When the adapter calls back, the row swaps the placeholder for the image list and
            // points the good at the adapter's data list.
            fileAdapter.setCall(integer -> {
                ll_df_img.setVisibility(View.GONE);
                recyclerview_img.setVisibility(View.VISIBLE);
                item.setLocalMediaAppList(fileAdapter.getData());
            });

            // Each accepted tap hands a new, empty media object to the adapter's picker.
            RxView.clicks(ll_add_img).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
                fileAdapter.chooseOfImage(new LocalMediaApp());
            });
        }
    }

}
