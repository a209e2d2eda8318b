/*
 * Shows a centered filter popup whose rows are option groups (brand, category and goods
 * attributes). On confirm it turns the chosen options and a typed price range into a string map
 * for the oncall consumer. beforeShow wires the cancel and confirm buttons and, while
 * attributeGroups is empty, loads groups: relevanceinfo when categoryId is set, otherwise the
 * brand page followed by the category tree. Each loaded group is appended to attributeGroups, and
 * fillAdapter rebinds the outer list, whose rows each host a three-column grid adapter. Selection
 * lives in the isSelected flag of the shared ChildBean objects, so cancel, rebinding and confirm
 * all read and write the same state.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.GoodsAttributeListBean;
import com.app.zzqx.bean.GoodsBrandBean;
import com.app.zzqx.bean.GoodscategoryRelevanceinfoBean;
import com.app.zzqx.bean.MallClassBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.RxUtils;
import com.app.zzqx.util.SpaceItemDecorationUtil;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.core.CenterPopupView;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MallGoodsListScreenPopupView extends CenterPopupView {
    /**
     * 列表适配器的数据
     */
    private List<GoodsAttributeListBean> attributeGroups = new ArrayList<>();
    private boolean showBrandAll = false;
    private boolean showClassAll = false;
    /**
     * Read only in beforeShow, so setCategoryId must be called before the popup is shown; the
     * empty default selects the brand-then-category load, any other value the relevanceinfo load
     * for that category.
     */
    private String categoryId = "";
    /**
     * Receives the filter map built on confirm; while null, confirm only dismisses the popup.
     */
    private Consumer<Map<String, String>> oncall;

    public MallGoodsListScreenPopupView(Context context) {
        super(context);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setOncall(Consumer<Map<String, String>> oncall) {
        this.oncall = oncall;
    }

    @Override
    protected int getMaxWidth() {
        // Caps width at 90% of the screen width, e.g. 972 px on a 1080 px wide screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.9);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }

    @Override
    protected int getPopupHeight() {
        // Uses the same 80% as getMaxHeight, so the requested height equals the cap, e.g. 1536 px
        // on a 1920 px tall screen.
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }

    /**
     * 显示加载中
     */
    private void showLoadingView() {
        // Does nothing unless isShow() reports the popup as showing.
        if (!isShow()) return;
        AVLoadingIndicatorView loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中
     */
    private void hintLoadingView() {
        // Unlike showLoadingView this also runs while dismissed: the popup keeps its views, and a
        // reply that arrives then must not leave the loading shown when the popup opens again.
        AVLoadingIndicatorView loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        // These two fields hold the optional minimum and maximum price that confirm reads.
        final EditText et_price1 = findViewById(R.id.et_price1);
        final EditText et_price2 = findViewById(R.id.et_price2);
        View tv_cancel = findViewById(R.id.tv_cancel);
        View tv_confirm = findViewById(R.id.tv_confirm);
        // Repeat taps within 600 ms are ignored; cancel clears both prices and the isSelected flag
        // of every child in every group, including children hidden by a collapsed row, then
        // fillAdapter redraws the rows, whose rebinding also resets each grid's chosen index; the
        // popup stays open.
        RxView.clicks(tv_cancel)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // 取消
                        et_price1.setText("");
                        et_price2.setText("");
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                for (int i = 0; i < attributeGroups.size(); i++) {
                                    GoodsAttributeListBean info = attributeGroups.get(i);
                                    GoodsAttributeListBean info2 = GsonUtils.fromJson(GsonUtils.toJson(info), GoodsAttributeListBean.class);
                                    info2.setChild(new ArrayList<GoodsAttributeListBean.ChildBean>());
                                    for (int j = 0; j < info.getChild().size(); j++) {
                                        GoodsAttributeListBean.ChildBean info3 = info.getChild().get(j);
                                        if (info3.isSelected()) {
                                            info3.setSelected(false);
                                        }
                                    }
                                }
                                emitter.onNext("");
                            }
                        }).compose(RxUtils.applySchedulers())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        fillAdapter();
                                    }
                                });
                    }
                });
        // Confirm dismisses first, then builds a list holding only the groups that have at least
        // one selected child, each carrying just those children.
        RxView.clicks(tv_confirm)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // 提交
                        dismiss();
                        if (oncall != null) {
                            Observable.create(new ObservableOnSubscribe<List<GoodsAttributeListBean>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<GoodsAttributeListBean>> emitter) throws Exception {
                                    List<GoodsAttributeListBean> list = new ArrayList<>();
                                    for (int i = 0; i < attributeGroups.size(); i++) {
                                        GoodsAttributeListBean info = attributeGroups.get(i);
                                        // The JSON round trip gives a separate group object, so
                                        // emptying its child list leaves attributeGroups intact;
                                        // the selected ChildBean objects added below are the
                                        // shared originals, not copies.
                                        GoodsAttributeListBean newInfo = GsonUtils.fromJson(GsonUtils.toJson(info), GoodsAttributeListBean.class);
                                        newInfo.setChild(new ArrayList<GoodsAttributeListBean.ChildBean>());
                                        for (int j = 0; j < info.getChild().size(); j++) {
                                            GoodsAttributeListBean.ChildBean info3 = info.getChild().get(j);
                                            if (info3.isSelected()) {
                                                newInfo.getChild().add(info3);
                                                // In a collapsed group only the first selected child
                                                // is kept, even for multi-select groups; e.g. with
                                                // the second and fifth children selected and the row
                                                // collapsed, only the second is sent.
                                                if (!info.isExpansion()) {
                                                    // 折叠模式下只添加一个
                                                    break;
                                                }
                                            }
                                        }
                                        if (newInfo.getChild().size() > 0) {
                                            list.add(newInfo);
                                        }
                                    }
                                    emitter.onNext(list);
                                }
                            }).compose(RxUtils.applySchedulers())
                                    .subscribe(new Consumer<List<GoodsAttributeListBean>>() {
                                        @Override
                                        public void accept(List<GoodsAttributeListBean> list) throws Exception {
                                            // A price key is added only for non-empty input, and
                                            // the text is passed as typed.
                                            Map<String, String> map = new HashMap<>();
                                            if (!StringUtils.isEmpty(et_price1.getText().toString())) {
                                                map.put("min_price", et_price1.getText().toString());
                                            }
                                            if (!StringUtils.isEmpty(et_price2.getText().toString())) {
                                                map.put("max_price", et_price2.getText().toString());
                                            }
                                            List<GoodsAttributeListBean> attrList = new ArrayList<>();
                                            // 先筛选出品牌，分类之类的参数附加上
                                            for (int i = 0; i < list.size(); i++) {
                                                GoodsAttributeListBean info = list.get(i);
                                                // -1 and -2 are the ids conversionBrand and
                                                // conversionClass give their built groups; only the
                                                // first selected child of each is used, as brand_id
                                                // or as category_id plus category_level.
                                                if ("-1".equals(info.getAttr_id())) {
                                                    // 品牌
                                                    if (info.getChild().size() > 0) {
                                                        map.put("brand_id", info.getChild().get(0).getAttr_value_id());
                                                    }
                                                } else if ("-2".equals(info.getAttr_id())) {
                                                    // 分类
                                                    if (info.getChild().size() > 0) {
                                                        map.put("category_id", info.getChild().get(0).getAttr_value_id());
                                                        map.put("category_level", info.getChild().get(0).getLevel());
                                                    }
                                                } else {
                                                    attrList.add(info);
                                                }
                                            }
                                            // Remaining groups flatten to one
                                            // attr_id/attr_value_id map per selected value,
                                            // serialized as a JSON array under attr; e.g. group 5
                                            // with values 11 and 12 selected gives a two-element
                                            // array whose entries both hold attr_id 5. With no
                                            // such groups the attr key is absent.
                                            if (attrList.size() > 0) {
                                                List<Map<String, String>> mapList = new ArrayList<>();
                                                for (int i = 0; i < attrList.size(); i++) {
                                                    GoodsAttributeListBean info = attrList.get(i);
                                                    for (int j = 0; j < info.getChild().size(); j++) {
                                                        Map<String, String> map2 = new HashMap<>();
                                                        map2.put("attr_id", info.getAttr_id());
                                                        map2.put("attr_value_id", info.getChild().get(j).getAttr_value_id());
                                                        mapList.add(map2);
                                                    }
                                                }
                                                map.put("attr", GsonUtils.toJson(mapList));
                                            }
                                            // Runs after the popup is already dismissed; an empty
                                            // map reaches oncall when no price and no option were
                                            // chosen.
                                            oncall.accept(map);
                                        }
                                    });
                        }
                    }
                });
        // 请求
        if (attributeGroups.isEmpty()) {
            if (!StringUtils.isEmpty(categoryId)) {
                apiGoodscategoryRelevanceinfo();
            } else {
                apiGoodsbrandPage();
            }
        }
    }

    /**
     * 网络请求获取品牌
     */
    public void apiGoodsbrandPage() {
        showLoadingView();
        // Requests page 1 with page_size 1000, so at most the first 1000 brands become options.
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("page_size", 1000);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/goodsbrand/page", map, new HtppCallBack<GoodsBrandBean>() {

            @Override
            public BaseBean<GoodsBrandBean> onTransition(String result) {
                return GsonUtils.fromJson(result, new TypeToken<BaseBean<GoodsBrandBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsBrandBean> bean) {
                // On success the category tree is fetched next even when the brand list was empty,
                // and that call hides the loading; on failure the chain stops and the loading is
                // hidden here.
                if (bean.isSuccessfulShop()) {
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        conversionBrand(bean.getData().getList());
                    }
                    apiGoodscategoryTree();
                } else {
                    hintLoadingView();
                }
            }
        });
    }

    /**
     * 转换品牌
     */
    public void conversionBrand(List<GoodsBrandBean.ListBean> list) {
        // Each brand's name and id become a child's label and attr_value_id inside a group with
        // attr_id -1, appended after any groups already present.
        GoodsAttributeListBean brandInfo = new GoodsAttributeListBean();
        brandInfo.setAttr_name("品牌");
        brandInfo.setAttr_id("-1");
        brandInfo.setChild(new ArrayList<GoodsAttributeListBean.ChildBean>());
        for (int i = 0; i < list.size(); i++) {
            GoodsBrandBean.ListBean info1 = list.get(i);
            GoodsAttributeListBean.ChildBean childBean = new GoodsAttributeListBean.ChildBean();
            childBean.setAttr_value_name(info1.getBrand_name());
            childBean.setAttr_value_id(info1.getBrand_id());
            brandInfo.getChild().add(childBean);
        }
        attributeGroups.add(brandInfo);
        fillAdapter();
    }


    /**
     * 网络请求获取分类
     */
    public void apiGoodscategoryTree() {
        HashMap<Object, Object> map = new HashMap<>();
        // Asks for level 1 of the category tree; each returned category becomes one option in the
        // -2 group.
        map.put("level", 1);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/Goodscategory/tree", map, new HtppCallBack<List<MallClassBean>>() {

            @Override
            public BaseBean<List<MallClassBean>> onTransition(String result) {
                return GsonUtils.fromJson(result, new TypeToken<BaseBean<List<MallClassBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<MallClassBean>> bean) {
                // Hidden before the success check, so the loading started by apiGoodsbrandPage
                // ends whatever the outcome.
                hintLoadingView();
                if (bean.isSuccessfulShop()) {
                    if (bean.getData() != null && bean.getData() != null && bean.getData().size() > 0) {
                        conversionClass(bean.getData());
                    }
                }
            }
        });
    }

    /**
     * 转换分类
     */
    public void conversionClass(List<MallClassBean> list) {
        // category_id becomes the string attr_value_id, and each child keeps its level because
        // confirm sends it as category_level.
        GoodsAttributeListBean classInfo = new GoodsAttributeListBean();
        classInfo.setAttr_name("分类");
        classInfo.setAttr_id("-2");
        classInfo.setChild(new ArrayList<GoodsAttributeListBean.ChildBean>());
        for (int i = 0; i < list.size(); i++) {
            MallClassBean info1 = list.get(i);
            GoodsAttributeListBean.ChildBean childBean = new GoodsAttributeListBean.ChildBean();
            childBean.setAttr_value_name(info1.getCategory_name());
            childBean.setAttr_value_id(String.valueOf(info1.getCategory_id()));
            childBean.setLevel(String.valueOf(info1.getLevel()));
            classInfo.getChild().add(childBean);
        }
        attributeGroups.add(classInfo);
        fillAdapter();
    }

    /**
     * 网络请求获取分类下的属性和品牌
     */
    public void apiGoodscategoryRelevanceinfo() {
        showLoadingView();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("category_id", categoryId);
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/goodscategory/relevanceinfo", map, new HtppCallBack<GoodscategoryRelevanceinfoBean>() {

            @Override
            public BaseBean<GoodscategoryRelevanceinfoBean> onTransition(String result) {
                return GsonUtils.fromJson(result, new TypeToken<BaseBean<GoodscategoryRelevanceinfoBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodscategoryRelevanceinfoBean> bean) {
                // Loading is hidden before the success check, so a failed reply also clears it.
                hintLoadingView();
                if (bean.isSuccessfulShop()) {
                    // 品牌
                    if (bean.getData().getBrand_list() != null && bean.getData().getBrand_list().size() > 0) {
                        conversionBrand(bean.getData().getBrand_list());
                    }
                    // 其他
                    if (bean.getData().getAttribute_list() != null && bean.getData().getAttribute_list().size() > 0) {
                        // The brand group was appended just above, so it lists before the server's
                        // attribute groups, which are added as returned with their own attr_id and
                        // attr_type.
                        attributeGroups.addAll(bean.getData().getAttribute_list());
                        fillAdapter();
                    }
                }
            }
        });
    }

    private void fillAdapter() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The adapter is created once and wraps attributeGroups itself, so groups appended later
        // appear on the next notifyDataSetChanged, which rebinds every row.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            MyAdapter adapter = new MyAdapter(attributeGroups);
            recyclerView.setAdapter(adapter);
        }
        ((MyAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mall_goods_list_screen_popup_view;
    }

    /**
     * Binds each group row in onBindViewHolder; convert is left empty.
     */
    class MyAdapter extends BaseQuickAdapter<GoodsAttributeListBean, BaseViewHolder> {
        public MyAdapter(List<GoodsAttributeListBean> data) {
            super(R.layout.mall_goods_list_screen_popup_view_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsAttributeListBean item) {

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Subtracts header rows to get the data index; the same finalIndex is later passed to
            // notifyItemChanged when the row's toggle is tapped.
            final int finalIndex = position - getHeaderLayoutCount();
            final GoodsAttributeListBean item = getItem(finalIndex);
            TextView tv_name = holder.getView(R.id.tv_name);
            RecyclerView recycler_view_item = holder.getView(R.id.recycler_view_item);
            View ll_op = holder.getView(R.id.ll_op);
            TextView tv_op = holder.getView(R.id.tv_op);
            ImageView iv_op = holder.getView(R.id.iv_op);
            tv_name.setText(item.getAttr_name());
            // A recycled holder keeps its grid adapter and decoration and only updates the
            // selection mode (attr_type 2 means multi-select); adding the decoration only on first
            // creation keeps spacing from stacking on reuse.
            if (recycler_view_item.getAdapter() != null) {
                MyItemAdapter adapter = (MyItemAdapter) recycler_view_item.getAdapter();
                adapter.setMultipleSelection("2".equals(item.getAttr_type()));
            } else {
                recycler_view_item.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recycler_view_item.addItemDecoration(SpaceItemDecorationUtil.INSTANCE.getSpaceItemDecoration2(3, ConvertUtils.dp2px(10)));
                MyItemAdapter adapter = new MyItemAdapter();
                adapter.setMultipleSelection("2".equals(item.getAttr_type()) ? true : false);
                recycler_view_item.setAdapter(adapter);
            }

            // Expanded rows show all children and the toggle; collapsed rows show the first three
            // with the toggle, or all of them with no toggle when there are three or fewer, e.g.
            // seven children collapsed show three.
            List<GoodsAttributeListBean.ChildBean> infoList = new ArrayList<>();
            if (item.isExpansion()) {
                tv_op.setText("收起");
                iv_op.setImageResource(R.mipmap.ic_g_zhankai);
                ll_op.setVisibility(View.VISIBLE);
                infoList.addAll(item.getChild());
            } else {
                if (item.getChild().size() <= 3) {
                    ll_op.setVisibility(View.GONE);
                    infoList.addAll(item.getChild());
                } else {
                    tv_op.setText("展开");
                    iv_op.setImageResource(R.mipmap.ic_g_zhankai2);
                    ll_op.setVisibility(View.VISIBLE);
                    infoList.addAll(item.getChild().subList(0, 3));
                }
            }
            // For single-select groups this finds the first selected child among the visible ones;
            // a selection hidden by collapsing is not found, and the index stays -1.
            int selectedIndex = -1;
            if (!"2".equals(item.getAttr_type())) {
                // 不是多选则查找选中的， 默认情况下没有选中的
                for (int i = 0; i < infoList.size(); i++) {
                    if (infoList.get(i).isSelected()) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
            ((MyItemAdapter) recycler_view_item.getAdapter()).setNewData(infoList);
            // New data has no chosen index yet, so choosing the selected child below keeps it selected.
            ((MyItemAdapter) recycler_view_item.getAdapter()).setChooseIndex(-1);
            // With -1 the call only resets the pointer; with a found index the child is already
            // selected, so setChooseIndex takes its final else branch and records it as
            // chooseIndex, letting a later tap on another child clear it.
            if (selectedIndex < infoList.size()) {
                ((MyItemAdapter) recycler_view_item.getAdapter()).setChooseIndex(selectedIndex);
            }
            RxView.clicks(ll_op)
                    .throttleFirst(600L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Flipping expansion and rebinding this row swaps between the
                            // three-item list and the full child list.
                            item.setExpansion(!item.isExpansion());
                            MyAdapter.this.notifyItemChanged(finalIndex);
                        }
                    });
        }
    }

    /**
     * Grid of one group's children; a tap goes through setChooseIndex, which writes isSelected on
     * the shared ChildBean so the outer list and confirm see it.
     */
    class MyItemAdapter extends BaseQuickAdapter<GoodsAttributeListBean.ChildBean, BaseViewHolder> {
        public MyItemAdapter() {
            super(R.layout.mall_goods_details_spec_text_item);
        }

        /**
         * Keyed by attr_value_id and written only in multi-select mode.
         */
        private Map<String, GoodsAttributeListBean.ChildBean> selectionInfo = new HashMap<>();
        // 当前选择的角标 初始化-1  刷新数据后选中的值为-1
        private int chooseIndex = -1;
        // 当前是否支持多选
        private boolean isMultipleSelection = false;

        public void setMultipleSelection(boolean isMultipleSelection) {
            this.isMultipleSelection = isMultipleSelection;
        }

        /**
         * Index -1 just resets the pointer. An index past the item count resets it and redraws
         * every cell. Multiple mode flips the tapped child and updates selectionInfo. Single mode
         * clears the previously chosen other child, if still in range, before marking the tapped
         * one; the chosen child tapped again flips.
         */
        private void setChooseIndex(int index) {
            KLog.i("this.chooseIndex===" + this.chooseIndex);
            KLog.i("chooseIndex===" + index);
            if (index == -1) {
                this.chooseIndex = index;
                return;
            }
            if (index < getItemCount()) {
                GoodsAttributeListBean.ChildBean childBean = getItem(index);
                if (isMultipleSelection) {
                    if (childBean.isSelected()) {
                        childBean.setSelected(false);
                        selectionInfo.remove(childBean.getAttr_value_id());
                    } else {
                        childBean.setSelected(true);
                        selectionInfo.put(childBean.getAttr_value_id(), childBean);
                    }
                    this.chooseIndex = index;
                    notifyItemChanged(index);
                } else {
                    // 大于-1
                    if (this.chooseIndex != -1 && this.chooseIndex != index && this.chooseIndex < getItemCount()) {
                        // 已经选中了其他的则取消
                        getData().get(this.chooseIndex).setSelected(false);
                        notifyItemChanged(this.chooseIndex);
                    }
                    // Single-mode example: with chooseIndex 1, tapping 2 clears child 1 and
                    // selects child 2; tapping 2 again deselects it but keeps chooseIndex 2, and a
                    // third tap selects it again.
                    if (this.chooseIndex == index) {
                        // 同一个 切按钮是选中的，则取消选中
                        if (getData().get(this.chooseIndex).isSelected()) {
                            getData().get(this.chooseIndex).setSelected(false);
                            notifyItemChanged(this.chooseIndex);
                        } else {
                            this.chooseIndex = index;
                            getData().get(this.chooseIndex).setSelected(true);
                            notifyItemChanged(this.chooseIndex);
                        }
                    } else {
                        this.chooseIndex = index;
                        getData().get(this.chooseIndex).setSelected(true);
                        notifyItemChanged(this.chooseIndex);
                    }
                }
            } else {
                // Reached for an index at or past the item count, e.g. index 3 on a three-item
                // grid.
                this.chooseIndex = -1;
                notifyDataSetChanged();
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsAttributeListBean.ChildBean item) {

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // index is captured at bind time and handed to setChooseIndex on tap; selected cells
            // get bg_goods_spec_2 and the highlight text color, others bg_goods_spec_1.
            final int index = position - getHeaderLayoutCount();
            final GoodsAttributeListBean.ChildBean item = getItem(index);
            LinearLayout ll_view = holder.getView(R.id.ll_view);
            TextView tv_name = holder.getView(R.id.tv_name);
            tv_name.setText(item.getAttr_value_name());
            if (Boolean.TRUE.equals(item.isSelected())) {
                ll_view.setBackgroundResource(R.drawable.bg_goods_spec_2);
                tv_name.setTextColor(Color.parseColor("#DF1A00"));
            } else {
                ll_view.setBackgroundResource(R.drawable.bg_goods_spec_1);
                tv_name.setTextColor(Color.parseColor("#333333"));
            }
            RxView.clicks(ll_view)
                    .throttleFirst(600L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            setChooseIndex(index);
                        }
                    });
        }
    }
}
