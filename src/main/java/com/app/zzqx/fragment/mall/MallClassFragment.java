/*
 * Builds the mall category screen: a left list of top-level categories, a horizontal strip of the
 * chosen category's subcategories, a pager with one MallClassContentFragment per category, and a
 * popup grid repeating the strip. initDataM posts for the category tree, and a successful reply
 * fills the left list, selects the first category and creates the pages. Selection then moves
 * around a loop that equality checks keep finite. Choosing a category updates the strip, popup and
 * page, and turning a page chooses the category. Scrolling a page picks the strip item, and
 * choosing a strip or popup item scrolls the page and mirrors the choice into the other adapter.
 */
package com.app.zzqx.fragment.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MallClassBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.SpaceItemDecorationUtil;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallClassFragment extends AppFragment {
    @BindView(R.id.recycler_left_view)
    RecyclerView recycler_left_view;
    @BindView(R.id.recycler_top_view)
    RecyclerView recycler_top_view;
    @BindView(R.id.view_pager2)
    ViewPager2 view_pager2;
    @BindView(R.id.iv_zhankai)
    ImageView iv_zhankai;
    @BindView(R.id.ll_shouqi)
    View ll_shouqi;
    @BindView(R.id.ll_view_pup)
    View ll_view_pup;
    @BindView(R.id.recycler_view_pup)
    RecyclerView recycler_view_pup;
    @BindView(R.id.tv_class_name_pup)
    TextView tv_class_name_pup;
    @BindView(R.id.ll_top_view)
    View ll_top_view;
    @BindView(R.id.ll_colse_pup)
    View ll_colse_pup;
    private RecyclerLeftAdapter recyclerLeftAdapter;
    private RecyclerTopAdapter recyclerTopAdapter;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * A second RecyclerTopAdapter for the popup grid; it and recyclerTopAdapter copy each other's
     * choice in setChooseIndex.
     */
    private RecyclerTopAdapter recyclerViewPupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.mall_class_fragment, container, false);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void initViewM(View view) {
        super.initViewM(view);
        recyclerLeftAdapter = new RecyclerLeftAdapter(R.layout.mall_class_left_item);
        recycler_left_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_left_view.setAdapter(recyclerLeftAdapter);


        recyclerTopAdapter = new RecyclerTopAdapter(R.layout.mall_class_top_item2);
        recycler_top_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_top_view.setAdapter(recyclerTopAdapter);


        // The pages are nested in this fragment, so they live in its child fragment manager.
        viewPagerAdapter = new ViewPagerAdapter(this);
        view_pager2.setAdapter(viewPagerAdapter);
        // Turning a page selects the matching category, then resets the strip to its first item,
        // scrolled to the start.
        view_pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                recyclerLeftAdapter.setChooseIndex(position);
                recyclerTopAdapter.setChooseIndex(0);
                ((LinearLayoutManager) recycler_top_view.getLayoutManager()).scrollToPositionWithOffset(recyclerTopAdapter.chooseIndex, 0);

            }
        });
        // Raises the touch slop of ViewPager2's inner RecyclerView fourfold through reflection, so
        // a drag must travel further before the pager treats it as a page swipe; a slop of 8 px
        // becomes 32. Any failure, such as a missing private field, is ignored and the default
        // slop stays.
        try {
            Field mRecyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerView.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) mRecyclerView.get(view_pager2);
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            int mTouchSlopValue = (int) mTouchSlop.get(recyclerView);
            mTouchSlop.set(recyclerView, mTouchSlopValue * 4);
        } catch (Exception e) {
        }


        recyclerViewPupAdapter = new RecyclerTopAdapter(R.layout.mall_class_top_item);
        // Three columns with 10 dp gaps; the arrow opens this popup and the two close views hide
        // it.
        recycler_view_pup.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view_pup.addItemDecoration(SpaceItemDecorationUtil.INSTANCE.getGridItemDecorationDf(3, ConvertUtils.dp2px(10)));
        recycler_view_pup.setAdapter(recyclerViewPupAdapter);
        //防止快速点击
        RxView.clicks(iv_zhankai)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ll_view_pup.setVisibility(View.VISIBLE);
                    }
                });
        //防止快速点击
        RxView.clicks(ll_colse_pup)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ll_view_pup.setVisibility(View.GONE);
                    }
                });
        //防止快速点击
        RxView.clicks(ll_shouqi)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ll_view_pup.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void initDataM() {
        super.initDataM();
        apiGoodscategoryTree();
    }

    @Override
    public void retryInitData() {
        super.retryInitData();
    }

    /**
     * Called from initDataM and again from setUserVisibleHint while the left list is still empty.
     */
    private void apiGoodscategoryTree() {
        HashMap<Object, Object> map = new HashMap<>();
        RxHtpp.INSTANCE.rxPost("http://shop.example/index.php/api/Goodscategory/tree", map, new HtppCallBack<List<MallClassBean>>() {
            @Override
            public BaseBean<List<MallClassBean>> onTransition(String data) {
                // The TypeToken keeps the full generic type, so Gson builds MallClassBean items
                // inside the list.
                return GsonUtils.fromJson(data, new TypeToken<BaseBean<List<MallClassBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<MallClassBean>> bean) {
                // A failed reply changes nothing, so the left list keeps whatever it held.
                if (bean.isSuccessfulShop()) {
                    recyclerLeftAdapter.setNewData(bean.getData());
                    if (recyclerLeftAdapter.getData().size() > 0) {
                        // On the first load this runs before any pages exist, so the strip's
                        // rollView step is skipped and the pager, already at 0, is not moved.
                        recyclerLeftAdapter.setChooseIndex(0);
                        List<MallClassContentFragment> fragments = new ArrayList<>();
                        // One page per category, in the same order as the left list, so a page
                        // position and a left index name the same category.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            fragments.add(new MallClassContentFragment()
                                    .setMallClassBean(bean.getData().get(i))
                                    .setOnScrolledCall(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            // The page's first visible subcategory row becomes the
                                            // strip choice, which also syncs the popup, and the
                                            // strip scrolls that item to its start.
                                            recyclerTopAdapter.setChooseIndex(integer);
                                            KLog.i("recyclerTopAdapter.chooseIndex===" + recyclerTopAdapter.chooseIndex);

                                            ((LinearLayoutManager) recycler_top_view.getLayoutManager()).scrollToPositionWithOffset(recyclerTopAdapter.chooseIndex, 0);
                                        }
                                    }));
                        }
                        // setDatas refills the list that RecyclerTopAdapter reads, so later strip
                        // choices reach these pages.
                        viewPagerAdapter.setDatas(fragments);
                    }

                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //用户可见
        if (isVisibleToUser) {
            // The adapter is null before the view is set up; an empty list means the tree has not
            // loaded, so becoming visible sends the request again.
            if (recyclerLeftAdapter != null && recyclerLeftAdapter.getData().isEmpty()) {
                apiGoodscategoryTree();
            }
        }
    }

    /**
     * Left category list; chooseIndex starts at 0 and the chosen row is drawn in red on white.
     */
    class RecyclerLeftAdapter extends BaseQuickAdapter<MallClassBean, BaseViewHolder> {
        private int chooseIndex = 0;

        public RecyclerLeftAdapter(int layoutResId) {
            super(layoutResId);
        }

        public int getChooseIndex() {
            return chooseIndex;
        }

        public void setChooseIndex(int chooseIndex) {
            // For example, going from category 3 to 1 later chooses the popup's last item, while
            // going from 1 to 3 chooses its first.
            boolean moveToPosition = chooseIndex < this.chooseIndex;//true 向顶部滚动  false向底部滚动
            notifyItemChanged(this.chooseIndex);
            this.chooseIndex = chooseIndex;
            notifyItemChanged(this.chooseIndex);
            // The chosen category drives the popup title, the strip, the popup grid and the page.
            MallClassBean item = getItem(this.chooseIndex);
            tv_class_name_pup.setText(item.getCategory_name());
            // A missing child list is replaced on the bean by an empty one, so the size check and
            // adapters below get a list.
            if (item.getChild_list() == null) {
                item.setChild_list(new ArrayList<>());
            }

            List<MallClassBean> datas = new ArrayList<>();
            // The expand arrow is offered only for three or more subcategories.
            if (item.getChild_list().size() >= 3) {
                iv_zhankai.setVisibility(View.VISIBLE);
            } else {
                iv_zhankai.setVisibility(View.GONE);
            }
            datas.addAll(item.getChild_list());


            // The popup gets the category's own child list, while the strip gets the copy made
            // above.
            recyclerViewPupAdapter.setNewData(recyclerLeftAdapter.getData().get(recyclerLeftAdapter.chooseIndex).getChild_list());
            recyclerTopAdapter.setNewData(datas);
            if (moveToPosition) {
                // With no subcategories this passes -1, which clears the popup's highlight.
                recyclerViewPupAdapter.setChooseIndex(recyclerViewPupAdapter.getItemCount() - 1);
            } else {
                recyclerViewPupAdapter.setChooseIndex(0);
            }

            // Moving only when the pager is elsewhere ends the loop with onPageSelected, which
            // calls back here with the same index.
            if (view_pager2.getCurrentItem() != this.chooseIndex) {
                view_pager2.setCurrentItem(this.chooseIndex, true);
            }


        }

        /**
         * Left empty because binding is done in onBindViewHolder.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, MallClassBean mallClassBean) {

        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            int index = position - getHeaderLayoutCount();
            MallClassBean item = getItem(index);
            LinearLayout ll_view = holder.getView(R.id.ll_view);
            TextView tv_text = holder.getView(R.id.tv_text);
            tv_text.setText(item.getCategory_name());
            if (index == chooseIndex) {
                tv_text.setTextColor(Color.parseColor("#DF1A00"));
                ll_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                tv_text.setTextColor(Color.parseColor("#333333"));
                ll_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
            }
            //防止快速点击
            RxView.clicks(holder.itemView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // index is fixed when the row binds; clicks within 600 ms of the last
                            // one are dropped by throttleFirst.
                            setChooseIndex(index);

                        }
                    });

        }
    }

    /**
     * Serves both the horizontal strip and the popup grid with different item layouts; a
     * chooseIndex of -1 means nothing is highlighted.
     */
    class RecyclerTopAdapter extends BaseQuickAdapter<MallClassBean, BaseViewHolder> {

        private int chooseIndex = 0;

        public RecyclerTopAdapter(int layoutResId) {
            super(layoutResId);
        }

        public int getChooseIndex() {
            return chooseIndex;
        }

        public void setChooseIndex(int chooseIndex) {
            // An index past the end is ignored and the old choice stays.
            if (chooseIndex >= getItemCount()) {
                return;
            }
            // -1 clears the highlight without scrolling the page or touching the other adapter.
            if (chooseIndex == -1) {
                notifyItemChanged(this.chooseIndex);
                this.chooseIndex = -1;
                return;
            }
            notifyItemChanged(this.chooseIndex);
            this.chooseIndex = chooseIndex;
            notifyItemChanged(this.chooseIndex);
            // Scrolls the current category's page to the matching subcategory row; the page list
            // is empty until the tree has loaded.
            if (viewPagerAdapter.datas != null && viewPagerAdapter.datas.size() > 0) {
                MallClassContentFragment mallClassContentFragment = viewPagerAdapter.datas.get(recyclerLeftAdapter.chooseIndex);
                mallClassContentFragment.rollView(this.chooseIndex);
            }
            // This instance is either the popup or the strip adapter, so one of these two checks
            // compares it with itself and is skipped. The other pushes the choice across, and that
            // call then finds both adapters equal and stops.
            if (recyclerViewPupAdapter.chooseIndex != this.chooseIndex) {
                recyclerViewPupAdapter.setChooseIndex(this.chooseIndex);
            }
            if (recyclerTopAdapter.chooseIndex != this.chooseIndex) {
                // If the strip is shorter, it is cleared instead.
                if (this.chooseIndex >= recyclerTopAdapter.getItemCount()) {
                    recyclerTopAdapter.setChooseIndex(-1);
                } else {
                    recyclerTopAdapter.setChooseIndex(this.chooseIndex);
                }
            }

        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, MallClassBean mallClassBean) {

        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            int index = position - getHeaderLayoutCount();
            MallClassBean item = getItem(index);
            LinearLayout ll_view = holder.getView(R.id.ll_view);
            TextView tv_text = holder.getView(R.id.tv_text);
            tv_text.setText(item.getCategory_name());
            // The chosen item gets red text on mall_top_item1; the others get grey text on
            // mall_top_item0.
            if (index == chooseIndex) {
                tv_text.setTextColor(Color.parseColor("#DF1A00"));
                ll_view.setBackgroundResource(R.drawable.mall_top_item1);
            } else {
                tv_text.setTextColor(Color.parseColor("#5D5D5D"));
                ll_view.setBackgroundResource(R.drawable.mall_top_item0);
            }
            //防止快速点击
            RxView.clicks(holder.itemView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // A tap chooses the item and hides the popup, which closes it after a
                            // pick from the grid.
                            setChooseIndex(index);
                            ll_view_pup.setVisibility(View.GONE);
                        }
                    });

        }
    }

    /**
     * Gives the pager the fragment instances built in apiGoodscategoryTree.
     */
    class ViewPagerAdapter extends FragmentStateAdapter {

        private List<MallClassContentFragment> datas = new ArrayList<>();

        public ViewPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);

        }

        /**
         * Replaces the contents of the existing list, which RecyclerTopAdapter reads directly, and
         * tells the pager.
         */
        public void setDatas(List<MallClassContentFragment> fragments) {
            datas.clear();
            datas.addAll(fragments);
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance, the same object RecyclerTopAdapter calls rollView on.
            return datas.get(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
