/*
 * Shows the signed-in user's shopping cart in a list, keeps a map of selected rows keyed by cart
 * id, and totals their price into tv_price. A cart-list POST feeds MyAdapter.setNewData, which
 * rebuilds the selection from the previous one plus any preselected sku ids. Row controls call the
 * edit, delete or SKU-detail endpoints, and each success path updates the list and recalculates
 * the total. The tv_edit label doubles as the mode: with "管理" the confirm button builds an order
 * page from the selection, and with "完成" it deletes the selected rows. A RefreshCart event, or
 * closing the spec popup, reloads the list.
 */
package com.app.zzqx.fragment.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.app.zzqx.bean.GoodsDetailBean;
import com.app.zzqx.bean.MallCartBean;
import com.app.zzqx.bean.OrderSubmitPageBean;
import com.app.zzqx.beanBus.RefreshCart;
import com.app.zzqx.page.mall.MallGoodsDetailsActivity;
import com.app.zzqx.page.mall.order.MallOrderSubmitActivity;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.TimeCut;
import com.app.zzqx.util.Utils;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.pup.GoodsSpecPopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallCartFragment extends AppFragment {


    /**
     * ButterKnife.bind in onCreateView fills these view fields through
     * MallCartFragment_ViewBinding, and its unbind sets them back to null, so code that can run
     * outside the view's life must check them first.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loading_view;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    /**
     * Hidden while the fragment is in delete mode and shown again in settle mode.
     */
    @BindView(R.id.ll_price_hint)
    View ll_price_hint;
    /**
     * Empty-state view, toggled only by showContentPage and showNodataPage.
     */
    @BindView(R.id.rl_notdata)
    View rl_notdata;

    /**
     * Created in initViewM. The fragment reads and writes its selectInfo map directly, so the
     * adapter and fragment share one selection.
     */
    private MyAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RefreshCart events can arrive while
        // the view is not bound; retryInitData guards against that.
        EventBus.getDefault().register(this);
        KLog.i("购物车======onCreate============");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i("购物车======onDestroy============");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(RefreshCart refreshCart) {
        KLog.i("刷新购物车==================");
        retryInitData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_cart_fragment, container, false);
        // Every view field used below stays null until this bind has run.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Comma-separated sku ids to preselect on the next successful load; cleared after one use.
     */
    private String sku_id;

    /**
     * @Description: 设置预选中的sku_id
     * @params:
     * @return:
     */
    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    @Override
    public void initViewM(@NonNull View rootView) {
        super.initViewM(rootView);
        adapter = new MyAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(adapter);
        // Checking cb_all adds every row to selectInfo, and unchecking clears the whole map,
        // including rows that were ticked one by one. notifyDataSetChanged rebinds the rows, and
        // convert detaches each row listener before calling setChecked, so the row boxes follow
        // the map without firing per-row callbacks.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                List<MallCartBean> list = adapter.getData();
                if (isChecked) {
                    //全选
                    for (int i = 0; i < list.size(); i++) {
                        MallCartBean bean = list.get(i);
                        adapter.selectInfo.put(bean.getCart_id(), bean);
                    }
                } else {
                    //不选
                    adapter.selectInfo.clear();
                }
                adapter.notifyDataSetChanged();
                calculatePrice();
            }
        });


        // throttleFirst drops further clicks for 600 ms after the first, so a double tap does not
        // submit twice. The branch is chosen only by tv_edit's current text.
        RxView.clicks(tv_confirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String state = tv_edit.getText().toString();
                        if ("管理".equals(state)) {
                            // 结算

                            settlement();
                        } else if ("完成".equals(state)) {
                            // Iterates over a copy because a successful apiCartDelete removes the
                            // row from the adapter's data. One delete request is sent per selected
                            // row.
                            for (MallCartBean bean : new ArrayList<>(adapter.getData())) {
                                if (adapter.selectInfo.containsKey(bean.getCart_id())) {
                                    apiCartDelete(bean);
                                }
                            }
                        }

                    }
                });
        // Swaps the labels between the two modes. These strings are the only record of the mode,
        // so they must match the ones the tv_confirm handler compares against.
        RxView.clicks(ll_edit)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String edit = tv_edit.getText().toString();
                        if ("管理".equals(edit)) {
                            tv_edit.setText("完成");
                            tv_confirm.setText("删除");
                            ll_price_hint.setVisibility(View.GONE);
                        } else if ("完成".equals(edit)) {
                            tv_edit.setText("管理");
                            tv_confirm.setText("结算");
                            ll_price_hint.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    public void initDataM() {
        super.initDataM();
        apiCartLists();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        // The EventBus and popup callbacks can call this after the activity is destroyed or while
        // the views are unbound; recycler_view being null marks the unbound case.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (recycler_view == null) {
            return;
        }

        initDataM();
    }


    /**
     * @Description: 结算
     * @return:
     */
    private void settlement() {

        // Copies the selected rows into an order page bean of type 1, in list order. It also joins
        // their cart ids with commas, so selected ids 5 and 9 give "5,9".
        OrderSubmitPageBean pageBean = new OrderSubmitPageBean();
        pageBean.setType(1);
        pageBean.setGoods(new ArrayList<>());
        StringBuffer cart_ids = new StringBuffer();
        for (int i = 0; i < adapter.getData().size(); i++) {
            MallCartBean bean = adapter.getData().get(i);
            if (!adapter.selectInfo.containsKey(bean.getCart_id()))
                continue;
            OrderSubmitPageBean.OrderSubmitGoodsBean info = new OrderSubmitPageBean.OrderSubmitGoodsBean();
            info.setPrice(bean.getPrice());
            info.setNum(bean.getNum());
            info.setSku_id(bean.getSku_id());
            info.setSku_name(bean.getSku_name());
            info.setSku_image(bean.getSku_image());
            // Puts a comma only between ids, never before the first one.
            if (cart_ids.length() > 0) {
                cart_ids.append(",");
            }
            cart_ids.append(bean.getCart_id());
            pageBean.getGoods().add(info);
        }


        pageBean.setCart_ids(cart_ids.toString());
        Intent intent = new Intent(getContext(), MallOrderSubmitActivity.class);
        // putExtra with an object requires OrderSubmitPageBean to be Serializable or Parcelable.
        intent.putExtra("info", pageBean);
        getContext().startActivity(intent);
    }


    @Override
    public void showContentPage() {
        super.showContentPage();
        rl_notdata.setVisibility(View.GONE);
    }

    @Override
    public void showNodataPage() {
        super.showNodataPage();
        rl_notdata.setVisibility(View.VISIBLE);
    }

    /**
     * @Description: 购物车列表
     * @params:
     * @return:
     */
    private void apiCartLists() {
        // With no user id, no request is sent: the empty page shows, the selection is dropped, and
        // calculatePrice over an empty map shows a total of 0.
        if (StringUtils.isEmpty(Utils.getUserid(getActivity()))) {
            showNodataPage();
            adapter.selectInfo.clear();
            calculatePrice();
            return;
        }
        showContentPage();
        loading_view.setVisibility(View.VISIBLE);
        HashMap<Object, Object> map = new HashMap<>();
        // The TypeToken keeps the nested generic type so Gson can parse the data into a List of
        // MallCartBean.
        Type type = new TypeToken<BaseBean<List<MallCartBean>>>() {
        }.getType();

        RxHtpp.INSTANCE.rxPost("http://store.example/index.php/api/cart/lists", map, new HtppCallBack<List<MallCartBean>>() {
            @Nullable
            @Override
            public BaseBean<List<MallCartBean>> onTransition(String result) {
                return GsonUtils.fromJson(result, type);
            }

            @Override
            public void onCall(@NonNull BaseBean<List<MallCartBean>> listBaseBean) {
                loading_view.setVisibility(View.GONE);
                if (listBaseBean.isSuccessfulShop()) {

                    //将预选的商品设为选中
                    if (!StringUtils.isEmpty(sku_id)) {
                        // Puts every row whose sku id matches any of the split ids into selectInfo
                        // before setNewData, which keeps rows already in the map selected. For
                        // example, with sku_id "7" and rows with sku 7 and 8, only the sku-7 row
                        // starts ticked.
                        String[] sku_ids = sku_id.split(",");
                        List<MallCartBean> list = listBaseBean.getData();
                        for (int i = 0; i < list.size(); i++) {
                            MallCartBean bean = list.get(i);
                            for (int j = 0; j < sku_ids.length; j++) {
                                if (sku_ids[j].equals(bean.getSku_id())) {
                                    //选中
                                    adapter.selectInfo.put(bean.getCart_id(), bean);
                                }
                            }

                        }
                        sku_id = null; // 只预选一次，刷新时保留用户的选择

                    }
                    adapter.setNewData(listBaseBean.getData());
                } else if (listBaseBean.isAgainLoginShop()) {
                    adapter.selectInfo.clear();
                    adapter.setNewData(new ArrayList<>());
                }

                // Runs for every response, so an empty successful list or a relogin result shows
                // the empty page.
                if (adapter.getData().size() == 0) {
                    showNodataPage();
                }
                calculatePrice();


            }


        });


    }


    /**
     * Renders one MallCartBean per row. It owns selectInfo, the single record of selection that
     * cb_all, settlement, deletion and calculatePrice all use.
     */
    class MyAdapter extends BaseQuickAdapter<MallCartBean, BaseViewHolder> {

        /**
         * Holds the last quantity popup so a successful edit can close it, since the popup is
         * built with autoDismiss off.
         */
        private InputConfirmPopupView inputConfirmPopupView = null;
        // 选中的商品，key为cart_id
        private HashMap<String, MallCartBean> selectInfo;

        public MyAdapter() {
            super(R.layout.mall_cart_item);
            selectInfo = new HashMap<>();
        }

        public HashMap<String, MallCartBean> getSelectInfo() {
            return selectInfo;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final MallCartBean item) {

            CheckBox cb_choose = helper.getView(R.id.cb_choose);
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            View ll_spec = helper.getView(R.id.ll_spec);
            TextView tv_spec = helper.getView(R.id.tv_spec);
            TextView tv_price = helper.getView(R.id.tv_price);
            TextView et_num = helper.getView(R.id.et_num);
            View view_jian = helper.getView(R.id.view_jian);
            View view_add = helper.getView(R.id.view_add);
            View tv_del = helper.getView(R.id.tv_del);


            // The image path from the bean is appended to the store host, and the context is cast
            // to Activity for the loader.
            ImageLoad.INSTANCE.load((Activity) MallCartFragment.this.getContext(), iv_img, "http://store.example/" + item.getSku_image(), R.mipmap.news_placeholder, R.mipmap.news_error);
            tv_name.setText(item.getSku_name());
            View rl_num = helper.getView(R.id.rl_num);
            // INVISIBLE keeps the spec area's space in the row layout, so rows with and without a
            // spec line up.
            if (StringUtils.isEmpty(item.getSpecNameDec())) {
                ll_spec.setVisibility(View.INVISIBLE);
            } else {
                ll_spec.setVisibility(View.VISIBLE);
            }

            tv_spec.setText(item.getSpecNameDec());
            tv_price.setText(item.getPrice());
            et_num.setText(item.getNum());
            item.setSelect(selectInfo.get(item.getCart_id()) != null);
            cb_choose.setOnCheckedChangeListener(null); // a recycled row's old listener would change the row it last showed
            cb_choose.setChecked(item.isSelect());

            // Keeps selectInfo and the total in step when the user ticks a single row; cb_all is
            // not updated here.
            cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setSelect(isChecked);
                    if (isChecked) {
                        //选中
                        selectInfo.put(item.getCart_id(), item);
                    } else {
                        //不选
                        selectInfo.remove(item.getCart_id());
                    }
                    calculatePrice();
                }
            });

            RxView.clicks(iv_img)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            //点击商品详情
                            Intent intent = new Intent(MallCartFragment.this.getContext(), MallGoodsDetailsActivity.class);
                            intent.putExtra("sku_id", item.getSku_id());
                            MallCartFragment.this.startActivity(intent);
                        }
                    });

            RxView.clicks(view_add)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The quantity is stored as a string. The shown count and the bean
                            // change only after the server accepts the edit in apiCartEdit.
                            int num = Integer.valueOf(item.getNum());
                            apiCartEdit(null, String.valueOf(num + 1),
                                    et_num,
                                    cb_choose, item);

                        }
                    });
            RxView.clicks(view_jian)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            int num = Integer.valueOf(item.getNum());
                            // Decrement stops at 1; removing a row goes through tv_del instead.
                            if (num > 1) {
                                apiCartEdit(null, String.valueOf(num - 1),
                                        et_num,
                                        cb_choose, item);
                            }


                        }
                    });

            RxView.clicks(tv_del)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            apiCartDelete(item);

                        }
                    });


            RxView.clicks(ll_spec)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Loads the SKU detail and then opens the spec popup for this row.
                            apiGoodsskuDetail(item);

                        }
                    });
            RxView.clicks(rl_num)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            // With autoDismiss and touch-outside dismissal off, the popup stays
                            // open until an edit succeeds. A rejected quantity shows a toast and
                            // keeps the popup on screen.
                            inputConfirmPopupView = new XPopup.Builder(MallCartFragment.this.getActivity())
                                    .isDestroyOnDismiss(true)
                                    .autoFocusEditText(true)
                                    .dismissOnTouchOutside(false)
                                    .autoDismiss(false)
                                    .setPopupCallback(new SimpleCallback() {
                                        @Override
                                        public void beforeShow(BasePopupView popupView) {
                                            super.beforeShow(popupView);
                                            EditText et_input = popupView.findViewById(R.id.et_input);
                                            // Switches the popup's input field to a numeric
                                            // keyboard before it appears.
                                            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    })
                                    .asInputConfirm("", "", item.getNum(), "输入数量", new OnInputConfirmListener() {
                                        @Override
                                        public void onConfirm(String text) {
                                            apiCartEdit(inputConfirmPopupView,
                                                    text,
                                                    et_num,
                                                    cb_choose,
                                                    item);
                                        }
                                    });
                            inputConfirmPopupView.show();

                        }
                    });


        }

        /**
         * @Description: 计算价格
         * @return:
         */
        private void toClculatePrice(CheckBox cb_choose, final MallCartBean item) {
            if (!cb_choose.isChecked()) {
                cb_choose.setChecked(true);
            }
            calculatePrice();
        }

        @Override
        public void setNewData(@Nullable List<MallCartBean> data) {
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    MallCartBean bean = data.get(i);
                    bean.setSelect(selectInfo.get(bean.getCart_id()) != null);
                }
                selectInfo.clear();
                for (int i = 0; i < data.size(); i++) {
                    MallCartBean bean = data.get(i);
                    if (bean.isSelect()) {
                        selectInfo.put(bean.getCart_id(), bean);
                    }
                }
            }
            super.setNewData(data);
        }

        /**
         * @Description: 修改购物车
         * @params:
         * @return:
         */
        private void apiCartEdit(final InputConfirmPopupView inputConfirmPopupView,
                                 final String num,
                                 final TextView et_num,
                                 final CheckBox cb_choose,
                                 final MallCartBean item) {

            HashMap<Object, Object> map = new HashMap<>();
            map.put("cart_id", item.getCart_id());
            map.put("num", num);
            Type type = new TypeToken<BaseBean<String>>() {
            }.getType();

            RxHtpp.INSTANCE.rxPost("http://store.example/index.php/api/cart/edit", map, new HtppCallBack<String>() {
                @Nullable
                @Override
                public BaseBean<String> onTransition(String result) {
                    return GsonUtils.fromJson(result, type);
                }

                @Override
                public void onCall(@NonNull BaseBean<String> stringBaseBean) {
                    if (stringBaseBean.isSuccessfulShop()) {
                        if (inputConfirmPopupView != null) {
                            inputConfirmPopupView.dismiss();
                        }

                        et_num.setText(num);
                        item.setNum(num);
                        toClculatePrice(cb_choose, item);

                    } else {
                        ToastUtils.showShort(stringBaseBean.getMessage());
                    }


                }


            });


        }


    }


    /**
     * @Description: 删除购物车
     * @params:
     * @return:
     */
    private void apiCartDelete(final MallCartBean item) {


        ((AppActivity) getActivity()).loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("cart_id", item.getCart_id());
        Type type = new TypeToken<BaseBean<String>>() {
        }.getType();

        RxHtpp.INSTANCE.rxPost("http://store.example/index.php/api/cart/delete", map, new HtppCallBack<String>() {
            @Nullable
            @Override
            public BaseBean<String> onTransition(String result) {
                return GsonUtils.fromJson(result, type);
            }

            @Override
            public void onCall(@NonNull BaseBean<String> stringBaseBean) {
                ((AppActivity) getActivity()).loadingPopup.dismiss();
                if (stringBaseBean.isSuccessfulShop()) {

                    adapter.selectInfo.remove(item.getCart_id());
                    // Removes by object, so this must be the same bean instance that is in the
                    // adapter's current data.
                    adapter.getData().remove(item);
                    adapter.notifyDataSetChanged(); // 刷新适配器
                    calculatePrice();
                } else {

                    ToastUtils.showShort(stringBaseBean.getMessage());
                }


            }


        });


    }


    /**
     * @Description: 计算价格
     * @return:
     */
    private void calculatePrice() {
        //计算
        double sum = 0;
        for (Map.Entry<String, MallCartBean> entry : adapter.getSelectInfo().entrySet()) {

            MallCartBean item = entry.getValue();
            if (StringUtils.isEmpty(item.getPrice())) {
                continue;
            }

            int num = Integer.valueOf(item.getNum());
            sum = sum + (Double.parseDouble(item.getPrice()) * num);

        }
        tv_price.setText(TimeCut.INSTANCE.toPrice(sum));
    }


    /**
     * @Description: 商品SKU详情
     * @params:
     * @return:
     */
    private void apiGoodsskuDetail(final MallCartBean mallCartBean) {


        ((AppActivity) getActivity()).loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();

        map.put("sku_id", mallCartBean.getSku_id());

        Type type = new TypeToken<BaseBean<GoodsDetailBean>>() {
        }.getType();

        RxHtpp.INSTANCE.rxPost("http://store.example/index.php/api/Goodssku/detail", map, new HtppCallBack<GoodsDetailBean>() {
            @Nullable
            @Override
            public BaseBean<GoodsDetailBean> onTransition(String result) {
                return GsonUtils.fromJson(result, type);
            }

            @Override
            public void onCall(@NonNull BaseBean<GoodsDetailBean> goodsDetailBeanBaseBean) {
                ((AppActivity) getActivity()).loadingPopup.dismiss();
                if (goodsDetailBeanBaseBean.isSuccessfulShop()) {
                    showGoodsSpecPopupView(goodsDetailBeanBaseBean.getData(), Integer.valueOf(mallCartBean.getNum()));
                } else {
                    ToastUtils.showShort(goodsDetailBeanBaseBean.getMessage());
                }


            }


        });


    }

    /**
     * @Description: 商品规格弹出框
     * @params:
     * @return:
     */

    private void showGoodsSpecPopupView(GoodsDetailBean goodsDetailBean, int num) {


        // Passes the detail, type 1 and the current quantity to the popup, with the cart hint
        // turned off.
        GoodsSpecPopupView goodsSpecPopupView = new GoodsSpecPopupView(getActivity());
        goodsSpecPopupView.setGoodsDetailBean(goodsDetailBean);
        goodsSpecPopupView.setType(1);
        goodsSpecPopupView.setNum(num);
        goodsSpecPopupView.setShowCartHint(false);
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                        // Reloads the cart as the popup closes so any spec or quantity change made
                        // in it appears; retryInitData's guards cover a destroyed activity.
                        retryInitData();
                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }
                })
                .asCustom(goodsSpecPopupView).show();

    }

}
