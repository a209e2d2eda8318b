/*
 * Shows one top-level mall category as a vertical list of its subcategories, each row holding a
 * three-column grid of that subcategory's own children, and opens the goods list when a row title
 * or grid cell is tapped. The owner hands in the category and a scroll callback through the
 * chained setters before the view is built. initViewM then attaches the adapter and reports the
 * first visible row on every scroll. rollView works the other way, letting the owner scroll the
 * list to a row it picked elsewhere.
 */
package com.app.zzqx.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppFragment;
import com.app.zzqx.R;
import com.app.zzqx.bean.MallClassBean;
import com.app.zzqx.page.mall.MallGoodsListActivity;
import com.app.zzqx.util.ImageLoad;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallClassContentFragment extends AppFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Receives the first visible row position on each scroll; any exception it throws is caught
     * and printed, so scrolling goes on.
     */
    private Consumer<Integer> onScrolledCall;
    private MallClassBean mallClassBean;
    /**
     * Last first-visible row seen by onScrolled; it stays -1 until the list has scrolled once, and
     * rollView does nothing while it is -1.
     */
    private int chooseIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.mall_class_content_fragment, container, false);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    /**
     * Takes effect only if called before initViewM, which reads the bean once to build the
     * adapter; it returns this so it can be chained after the constructor.
     */
    public MallClassContentFragment setMallClassBean(MallClassBean mallClassBean) {
        this.mallClassBean = mallClassBean;
        return this;
    }

    public MallClassContentFragment setOnScrolledCall(Consumer<Integer> onScrolledCall) {
        this.onScrolledCall = onScrolledCall;
        return this;
    }


    @Override
    public void initViewM(View view) {
        super.initViewM(view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without a category no adapter is set and the list stays empty.
        if (mallClassBean != null) {
            recycler_view.setAdapter(new MyAdapter(mallClassBean.getChild_list()));
        }
        recycler_view.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // The cast relies on the linear manager set above; for example, scrolling until
                // the third subcategory row is topmost reports 2.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                chooseIndex = firstVisibleItemPosition;
                if (onScrolledCall != null) {
                    try {
                        onScrolledCall.accept(chooseIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void initDataM() {
        super.initDataM();
    }

    /**
     * Forwards the index to the subcategory adapter, which refreshes the previously chosen row and
     * the newly chosen one.
     */
    public void notifyItemChanged(int chooseIndex) {
        if (recycler_view != null) {
            ((MyAdapter) recycler_view.getAdapter()).setChooseIndex(chooseIndex);
        }
    }

    public int getChooseIndex() {
        return chooseIndex;
    }

    /**
     * Scrolls so the given row sits at the top, but only after a scroll has been reported and only
     * when it differs from the current first row; with row 2 on top, rollView(5) moves row 5 to
     * the top while rollView(2) does nothing. That check also ends the round trip in which the
     * resulting scroll is reported to the owner and handed back here with the same index.
     */
    public void rollView(int chooseIndex) {
        if (recycler_view != null && recycler_view.getLayoutManager() != null) {
            if (this.chooseIndex != chooseIndex && this.chooseIndex != -1) {
                ((LinearLayoutManager) recycler_view.getLayoutManager()).scrollToPositionWithOffset(chooseIndex, 0);
            }
        }
    }

    /**
     * Adapter for the subcategory rows; each row shows its name, opens the goods list for that
     * subcategory, and hosts a grid of the subcategory's children.
     */
    class MyAdapter extends BaseQuickAdapter<MallClassBean, BaseViewHolder> {

        private int chooseIndex = -1;

        public MyAdapter(List<MallClassBean> data) {
            super(R.layout.mall_class_title_item, data);
        }

        public int getChooseIndex() {
            return chooseIndex;
        }

        /**
         * Refreshes the row that was chosen and then the one now chosen, so both rebind.
         */
        public void setChooseIndex(int chooseIndex) {
            notifyItemChanged(this.chooseIndex);
            this.chooseIndex = chooseIndex;
            notifyItemChanged(this.chooseIndex);
        }

        /**
         * Left empty because all binding is done in onBindViewHolder, which reads the item itself.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, MallClassBean mallClassBean) {

        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Turns the adapter position into a data index by skipping header rows; with no
            // headers the two are equal.
            int index = position - getHeaderLayoutCount();
            MallClassBean item = getItem(index);
            TextView tv_text = holder.getView(R.id.tv_text);
            tv_text.setText(item.getCategory_name());
            // Tapping the title opens the goods list for this subcategory; a chosen id of 0 leaves
            // out the chosen-subcategory extras.
            pageMallgoodslist(tv_text, item, 0, 0);
            if (item.getChild_list() != null) {
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                // A new grid and adapter are made on every bind, so a recycled row never keeps the
                // previous subcategory's cells.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setAdapter(new MyContentAdapter(item.getChild_list(), item));
            } else {
                // A recycled row drops the grid of the category it showed before.
                ((RecyclerView) holder.getView(R.id.recycler_view)).setAdapter(null);
            }

        }
    }

    /**
     * Adapter for the grid cells inside one subcategory row; classBean is that subcategory, sent
     * as the goods list's category, while the tapped cell is sent as the chosen one.
     */
    class MyContentAdapter extends BaseQuickAdapter<MallClassBean, BaseViewHolder> {

        private int chooseIndex = -1;
        private MallClassBean classBean;

        public MyContentAdapter(List<MallClassBean> data, MallClassBean clas) {
            super(R.layout.mall_class_content_item, data);
            this.classBean = clas;
        }

        public int getChooseIndex() {
            return chooseIndex;
        }

        public void setChooseIndex(int chooseIndex) {
            notifyItemChanged(this.chooseIndex);
            this.chooseIndex = chooseIndex;
            notifyItemChanged(this.chooseIndex);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, MallClassBean mallClassBean) {

        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            int index = position - getHeaderLayoutCount();
            MallClassBean item = getItem(index);
            TextView tv_text = holder.getView(R.id.tv_text);
            RoundedImageView iv_img = holder.getView(R.id.iv_img);
            // A null or empty image name is stored as empty on the bean itself, so the
            // concatenated URL does not end in the text null.
            if (StringUtils.isEmpty(item.getImage())) {
                item.setImage("");
            }
            // Image names are relative to the shop host; the placeholder shows while loading and
            // the error image on failure.
            ImageLoad.INSTANCE.load(getActivity(), iv_img, "http://shop.example/" + item.getImage(), R.mipmap.news_placeholder, R.mipmap.news_error);
            tv_text.setText(item.getCategory_name());
            // The whole cell is the tap target and passes the cell's id and level as the chosen
            // category.
            pageMallgoodslist(holder.itemView, classBean, item.getCategory_id(), item.getLevel());

        }
    }


    /**
     * 跳转到商品列表
     */
    public void pageMallgoodslist(View view, MallClassBean item, long category_choose_id, int category_choose_level) {
        //防止快速点击
        RxView.clicks(view)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // throttleFirst lets only one click through per 600 ms, so a double tap
                        // starts a single goods page.
                        Intent intent = new Intent(getActivity(), MallGoodsListActivity.class);
                        intent.putExtra("pageType", 1);
                        // Category values are sent as strings, while pageType stays an int.
                        intent.putExtra("category_id", String.valueOf(item.getCategory_id()));
                        intent.putExtra("category_level", String.valueOf(item.getLevel()));
                        intent.putExtra("category_name", String.valueOf(item.getCategory_name()));
                        // Only a positive chosen id adds the chosen-subcategory extras, so row
                        // titles, which pass 0, send the category alone.
                        if (category_choose_id > 0) {
                            intent.putExtra("category_choose_id", String.valueOf(category_choose_id));
                            intent.putExtra("category_choose_level", String.valueOf(category_choose_level));
                        }
                        // The whole bean, children included, is also sent as Gson JSON.
                        intent.putExtra("category_info_json", GsonUtils.toJson(item));
                        startActivity(intent);
                    }
                });

    }
}
