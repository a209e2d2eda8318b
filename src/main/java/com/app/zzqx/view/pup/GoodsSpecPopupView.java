/*
 * Bottom sheet for choosing a goods spec and a quantity, then adding the SKU to the cart or
 * opening order submission. The caller sets goodsDetailBean, and optionally type, num and the
 * address, before showing, because beforeShow runs fillInfo, which reads them. fillInfo binds the
 * price, the selected-spec summary, the spec grids and the click handlers. Tapping a spec value
 * posts its sku_id to the SKU detail API, whose response replaces goodsDetailBean and reruns
 * fillInfo. num is shared by the plus and minus buttons, the text watcher and both purchase paths,
 * and each purchase path first checks login and phone binding.
 */
package com.app.zzqx.view.pup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.LoginActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.GoodsDetailBean;
import com.app.zzqx.bean.GoodsSkuDetail;
import com.app.zzqx.bean.GoodsSpecFormatBean;
import com.app.zzqx.bean.GoodsSpecFormatValueBean;
import com.app.zzqx.bean.MallDeliveryAddressListBean;
import com.app.zzqx.bean.OrderSubmitPageBean;
import com.app.zzqx.page.mall.order.MallOrderSubmitActivity;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.SpaceItemDecorationUtil;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

//商品规格弹框
public class GoodsSpecPopupView extends BottomPopupView {

    /**
     * Supplies the price, the spec groups, the selected values, the SKU and the shop info; it is
     * replaced after every spec change.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * The three action bars are assigned in fillInfo, so the loading and showOpView methods need
     * fillInfo to have run first.
     */
    private View ll_confirm;
    private View ll_buy_now;
    private View ll_add_cart;

    /**
     * With 0 the buy-now and add-to-cart bars show; any other value shows the single confirm bar,
     * which adds to cart for 1, buys now for 2 and does nothing otherwise.
     */
    private int type;
    /**
     * Starts at 1; the minus button stops at 1 and the watcher only stores positive values.
     */
    private int num = 1;
    private MallDeliveryAddressListBean addressInfoBean = null;
    /**
     * When true, a successful cart add opens the cart hint popup.
     */
    private boolean isShowCartHint = true;
    /**
     * Held in a field so fillInfo can remove the previous watcher before adding a new one, since
     * fillInfo reruns after each spec change.
     */
    private TextWatcher numWatcher;

    public GoodsSpecPopupView(@NonNull Context context) {
        super(context);
    }

    public void setShowCartHint(final boolean isShowCartHint){
        this.isShowCartHint = isShowCartHint;
    }
     public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGoodsDetailBean(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }

    public void setAddressInfoBean(MallDeliveryAddressListBean addressInfoBean) {
        this.addressInfoBean = addressInfoBean;
    }

    public GoodsDetailBean getGoodsDetailBean() {
        return goodsDetailBean;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.goods_spec_pup;
    }
    //显示加载状态
    private void showLoadingView(){
        // Returns early when the popup is not showing, so a late network callback does not touch
        // its views.
        if(!isShow()){
            return;
        }
        // Hides every action bar while loading, so no second cart or order request can start
        // mid-request.
        ll_confirm.setVisibility(View.GONE);
        ll_buy_now.setVisibility(View.GONE);
        ll_add_cart.setVisibility(View.GONE);

        RelativeLayout rl_loading_view = findViewById(R.id.rl_loading_view);
        AVLoadingIndicatorView loading_view = findViewById(R.id.loading_view);
        rl_loading_view.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.VISIBLE);
    }
    //隐藏加载状态
    private void hintLoadingView(){
        if(!isShow()){
            return;
        }
        RelativeLayout rl_loading_view = findViewById(R.id.rl_loading_view);
        AVLoadingIndicatorView loading_view = findViewById(R.id.loading_view);
        rl_loading_view.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        // Restores the bars that match type once loading ends.
        showOpView();
    }
    @Override
    protected void beforeShow() {
        super.beforeShow();
        // Binds data and listeners before the popup appears.
        fillInfo();
    }
    private void showOpView(){
        ll_confirm.setVisibility(View.GONE);
        ll_buy_now.setVisibility(View.GONE);
        ll_add_cart.setVisibility(View.GONE);
        // Hides all three bars first, then shows either the pair or the confirm bar, so only one
        // set is ever visible.
        if(type == 0){
            ll_buy_now.setVisibility(View.VISIBLE);
            ll_add_cart.setVisibility(View.VISIBLE);
        }else{
            ll_confirm.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Rebuilds the whole sheet from goodsDetailBean: it is called on show and again after each SKU
     * refresh, each time with a new adapter and new click subscriptions.
     */
    private void fillInfo(){

        TextView tv_price = findViewById(R.id.tv_price);
        TextView tv_spec_select_hint = findViewById(R.id.tv_spec_select_hint);
        View view_jian = findViewById(R.id.view_jian);
        View view_jia = findViewById(R.id.view_jia);
        View ll_close = findViewById(R.id.ll_close);
        EditText et_num = findViewById(R.id.et_num);

        ll_confirm = findViewById(R.id.ll_confirm);
        ll_buy_now = findViewById(R.id.ll_buy_now);
        ll_add_cart = findViewById(R.id.ll_add_cart);
        View tv_confirm = findViewById(R.id.tv_confirm);
        View tv_buy_now = findViewById(R.id.tv_buy_now);
        View tv_add_cart = findViewById(R.id.tv_add_cart);

        showOpView();

        // The price is set only when SKU detail is present.
        if(goodsDetailBean.getGoods_sku_detail() != null){
            tv_price.setText(goodsDetailBean.getGoods_sku_detail().getPrice());
        }
        et_num.setText(String.valueOf(num));

        List<GoodsSpecFormatValueBean> list = goodsDetailBean.getSpecSelectedInfo();
        if(list != null && list.size() > 0){
            StringBuffer stringBuffer = new StringBuffer();
            // The prefix is appended first, so the length check below is always true and a space
            // goes before every value; values Red and L, num 2 and unit 件 give "已选:  Red L 2件".
            stringBuffer.append("已选: ");
            for(int i = 0;i< list.size();i++){
                if(stringBuffer.length() > 0){
                    stringBuffer.append(" ");
                }
                stringBuffer.append(list.get(i).getSpec_value_name());
            }
            stringBuffer.append(" ");
            stringBuffer.append(num);
            stringBuffer.append(goodsDetailBean.getGoods_sku_detail().getUnitShow());

            tv_spec_select_hint.setText(stringBuffer.toString());
        }else{
            // With no selected values, the SKU name is shown instead of the summary.
            tv_spec_select_hint.setText(goodsDetailBean.getGoods_sku_detail().getSku_name());
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyAdapter adapter = new MyAdapter();
        // One row per spec group; each row builds its own grid of values in MyAdapter.
        adapter.setNewData(goodsDetailBean.getSpecListInfo());
        recyclerView.setAdapter(adapter);

        // throttleFirst passes the first click and drops further clicks for 600 ms, which guards
        // every button here against double taps.
        RxView.clicks(ll_close)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//间隔时间
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                    }
                });
        //确定
        RxView.clicks(tv_confirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//间隔时间
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The confirm bar only shows when type is not 0, so it routes by type to
                        // the matching action.
                        if(type == 1){
                            apiCartAdd();
                        }else if(type == 2){
                            buyNow();
                        }
                    }
                });
        //加入购物车
        RxView.clicks(tv_add_cart)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//间隔时间
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        apiCartAdd();
                    }
                });
        //立即购买
        RxView.clicks(tv_buy_now)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//间隔时间
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        buyNow();
                    }
                });
        //居加
        RxView.clicks(view_jia)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//间隔时间
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Setting the text also fires the watcher, which parses the same value
                        // back into num.
                        num++;
                        et_num.setText(String.valueOf(num));
                    }
                });
        //居减
        RxView.clicks(view_jian)
                .throttleFirst(600, TimeUnit.MILLISECONDS)//间隔时间
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The decrement happens only when the result stays at least 1; with num 1,
                        // xnum is 0 and nothing changes.
                        int xnum = num -1;
                        if(xnum >= 1){
                            num--;
                            et_num.setText(String.valueOf(num));
                        }
                    }
                });
        et_num.removeTextChangedListener(numWatcher); // fillInfo 每次选规格都会重跑
        numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Accepts a non-empty value shorter than 10 characters, so at most 9 digits that
                // fit in an int, when it is above 0; otherwise the text is reset to "1", which
                // runs this method again and sets num to 1. Clearing the field or typing 0 both
                // end with num 1.
                if(!StringUtils.isEmpty(s.toString()) && s.length() < 10 && Integer.parseInt(s.toString()) > 0){
                    num = Integer.valueOf(s.toString());
                }else{
                    et_num.setText("1");
                }
            }
        };
        et_num.addTextChangedListener(numWatcher);
    }
    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 80% of the screen height.
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }
    /**
     * Binds one spec group per row: its name plus a nested grid of its values.
     */
    class MyAdapter extends BaseQuickAdapter<GoodsSpecFormatBean, BaseViewHolder>{
        public MyAdapter() {
            super(R.layout.mall_goods_details_spec_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsSpecFormatBean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            RecyclerView recyclerView = helper.getView(R.id.recycler_view_spec);

            tv_name.setText(item.getSpec_name());
            int spanCount = 0;
            // Image values use 3 columns and text values use 4.
            if(!item.isImage()){
                spanCount = 4;
            }else{
                spanCount = 3;
            }
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(GoodsSpecPopupView.this.getContext(),spanCount));
            // Rows are recycled, so the old spacing decoration is removed before adding one;
            // otherwise spacing would add up on each rebind.
            if(recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
            recyclerView.addItemDecoration(SpaceItemDecorationUtil.INSTANCE.getGridItemDecorationDf(spanCount,ConvertUtils.dp2px(15)));
            // A new value adapter is made on every bind, so its selection index starts at -1 each
            // time.
            SpecAdapter specAdapter = new SpecAdapter(item.getValue());
            recyclerView.setAdapter(specAdapter);
        }
        /**
         * Item type 0 uses the image layout and type 1 uses the text layout; all binding happens
         * in onBindViewHolder, which is why convert is empty.
         */
        class SpecAdapter extends BaseMultiItemQuickAdapter<GoodsSpecFormatValueBean, BaseViewHolder> {

            /**
             * Data index of the value currently selected in this group, or -1 until a selected
             * item is bound; a new choice uses it to clear the old one.
             */
            private int oldChooseIndex = -1;

            public SpecAdapter(List<GoodsSpecFormatValueBean> data) {
                super(data);
                addItemType(0, R.layout.mall_goods_details_spec_img_item);
                addItemType(1, R.layout.mall_goods_details_spec_text_item);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions) {
                super.onBindViewHolder(holder, positions);
                // Subtracts the header count to turn the adapter position into a data index.
                int p = positions - getHeaderLayoutCount();
                GoodsSpecFormatValueBean item = getItem(p);

                LinearLayout ll_view = holder.getView(R.id.ll_view);
                TextView tv_name = holder.getView(R.id.tv_name);

                if (item.getItemType() == 0) {
                    fillImgInfo(holder, item);
                    // Boolean.TRUE.equals treats a null selected flag as not selected.
                    if (Boolean.TRUE.equals(item.getSelected())) {
                        oldChooseIndex = p;
                        ll_view.setBackgroundResource(R.drawable.bg_goods_spec_img_2);
                        tv_name.setTextColor(Color.parseColor("#DF1A00"));
                    } else {
                        ll_view.setBackgroundResource(R.drawable.bg_goods_spec_img_1);
                        tv_name.setTextColor(Color.parseColor("#333333"));
                    }
                } else {
                    fillTextInfo(holder, item);
                    if (Boolean.TRUE.equals(item.getSelected())) {
                        oldChooseIndex = p;
                        ll_view.setBackgroundResource(R.drawable.bg_goods_spec_2);
                        tv_name.setTextColor(Color.parseColor("#DF1A00"));
                    } else {
                        ll_view.setBackgroundResource(R.drawable.bg_goods_spec_1);
                        tv_name.setTextColor(Color.parseColor("#333333"));
                    }
                }

                // The handler captures this bind's item and index p.
                RxView.clicks(ll_view)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)//间隔时间
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Tapping the value that is already selected does nothing and
                                // makes no request.
                                if (Boolean.TRUE.equals(item.getSelected())) {
                                    return;
                                }
                                // Clears the old selection in the data and redraws that cell;
                                // rebinding p then records p as the new selected index.
                                if (oldChooseIndex != -1) {
                                    getItem(oldChooseIndex).setSelected(false);
                                    notifyItemChanged(oldChooseIndex);
                                }
                                item.setSelected(true);
                                notifyItemChanged(p);
                                //刷新数据
                                apiGoodsskuDetail(item.getSku_id());
                            }
                        });
            }

            @Override
            protected void convert(BaseViewHolder helper, GoodsSpecFormatValueBean item) {

            }

            private void fillImgInfo(BaseViewHolder helper, GoodsSpecFormatValueBean item) {
                ImageView iv_img = helper.getView(R.id.iv_img);
                TextView tv_name = helper.getView(R.id.tv_name);

                tv_name.setText(item.getSpec_value_name());

                // A null image is replaced with an empty string so the concatenated path does not
                // end in the text null.
                if (item.getImage() == null) {
                    item.setImage("");
                }
                // Casts the context to Activity, so the popup must be built with an Activity
                // context.
                ImageLoad.INSTANCE.load((Activity) GoodsSpecPopupView.this.getContext(),
                        iv_img, "http://store.example/" + item.getImage(),
                        R.mipmap.news_placeholder, R.mipmap.news_error);

            }

            private void fillTextInfo(BaseViewHolder helper, GoodsSpecFormatValueBean item) {
                TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(item.getSpec_value_name());
            }

        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * Hides the soft keyboard for the given field, then closes the popup.
     */
    private void hint(EditText text){
        KeyboardUtils.hideSoftInput(text);
        dismiss();
    }
    /**
     * Posts the chosen sku_id with loading shown, and on reply either swaps in the new goods data
     * and redraws or shows a toast.
     */
    private void apiGoodsskuDetail(String sku_id){
        HashMap<Object,Object> hashMap = new HashMap<>();
        hashMap.put("sku_id",sku_id);

        showLoadingView();

        RxHtpp.INSTANCE.rxPost("http://store.example/index.php/api/Goodssku/detail",hashMap,new HtppCallBack<GoodsDetailBean>() {
            @Override
            public BaseBean<GoodsDetailBean> onTransition(String json) {
                return GsonUtils.fromJson(json,new TypeToken< BaseBean<GoodsDetailBean>>(){}.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsDetailBean> response) {
                // Loading is hidden before the result is checked, so the action bars come back on
                // every reply.
                hintLoadingView();

                if(response.getData() != null){
                    if(response.getData().getGoods_sku_detail() != null){
                        // The bean is only replaced when it carries SKU detail; otherwise the
                        // current data stays and a toast explains.
                        setGoodsDetailBean(response.getData());
                        fillInfo();
                    }else{
                        ToastUtils.showShort("商品信息错误");
                    }

                }else{
                    ToastUtils.showShort(response.getMessage());
                }
            }
        });

    }
    //加入购物车
    public void apiCartAdd(){
        // Without a stored user id, opens login and stops; the same check starts buyNow.
        if(StringUtils.isEmpty(Utils.getUserid(ActivityUtils.getTopActivity()))){
            ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(),LoginActivity.class));
            return;
        }

        // The callback receives false when the phone check fails, and the request is then skipped.
        AppUtil.INSTANCE.isbindPhone((Activity) getContext(),new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean == false){
                    return;
                }
                HashMap<Object,Object> hashMap = new HashMap<>();
                hashMap.put("site_id",goodsDetailBean.getShop_info().getSite_id());
                hashMap.put("sku_id",goodsDetailBean.getGoods_sku_detail().getSku_id());
                hashMap.put("num",num );
                // While the sheet is open its own loading view is used; otherwise the top activity
                // is cast to AppActivity and its loading popup is shown.
                if(isShow()){
                    showLoadingView();
                }else{
                    ((AppActivity)ActivityUtils.getTopActivity()).loadingPopup.show();
                }

                RxHtpp.INSTANCE.rxPost("http://store.example/index.php/api/cart/add",hashMap,new HtppCallBack<String>() {
                    @Override
                    public BaseBean<String> onTransition(String json) {
                        return GsonUtils.fromJson(json,new TypeToken< BaseBean<String>>(){}.getType());
                    }

                    @Override
                    public void onCall(BaseBean<String> response) {
                        if(isShow()){
                            hintLoadingView();
                        }else{
                            ((AppActivity)ActivityUtils.getTopActivity()).loadingPopup.dismiss();
                        }
                        // On success the sheet closes and, if enabled, a cart hint popup opens for
                        // the same SKU and is destroyed when dismissed.
                        if(response.isSuccessfulShop()){
                            dismiss();

                            if(isShowCartHint){
                                CartJiaruPopupView cartView = new CartJiaruPopupView(GoodsSpecPopupView.this.getContext());
                                cartView.setSku_id(goodsDetailBean.getGoods_sku_detail().getSku_id());
                                new XPopup.Builder(GoodsSpecPopupView.this.getContext()).isDestroyOnDismiss(true).autoFocusEditText(false)
                                        .asCustom(cartView).show();
                            }

                        }else{
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });

            }
        });
    }
    //立即购买
    public void buyNow(){
        if(StringUtils.isEmpty(Utils.getUserid(ActivityUtils.getTopActivity()))){
            ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(),LoginActivity.class));
            return;
        }

        AppUtil.INSTANCE.isbindPhone((Activity) getContext(),new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean == false){
                    return;
                }

                // Reads the current SKU; when it is null, nothing is sent and the sheet stays
                // open.
                GoodsSkuDetail goodsSkuDetail = goodsDetailBean.getGoods_sku_detail();
                if(goodsSkuDetail == null) return;

                OrderSubmitPageBean.OrderSubmitGoodsBean selectGoodsInfo = new OrderSubmitPageBean.OrderSubmitGoodsBean();
                selectGoodsInfo.setPrice(goodsSkuDetail.getPrice());
                selectGoodsInfo.setNum(String.valueOf(num));
                selectGoodsInfo.setSku_id(goodsSkuDetail.getSku_id());
                selectGoodsInfo.setSku_name(goodsSkuDetail.getSku_name());
                selectGoodsInfo.setSku_image(goodsSkuDetail.getSku_image());

                Intent intent = new Intent(getContext(),MallOrderSubmitActivity.class);
                // Wraps the single goods entry in an order page bean; the address is added only
                // when one was set.
                intent.putExtra("info", OrderSubmitPageBean.createBean(selectGoodsInfo));
                if(addressInfoBean != null){
                    intent.putExtra("address_info",addressInfoBean);
                }

                getContext().startActivity(intent);

                // The sheet closes after the order activity starts.
                dismiss();
            }
        });

    }
}
