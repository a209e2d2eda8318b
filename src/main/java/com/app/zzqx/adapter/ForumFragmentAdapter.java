/*
 * Renders the community feed from one list of beans whose itemType picks the row. Type 1 is a row
 * of all board names, 2 is an ad image that opens its url in the web page, and anything else is a
 * post. getItemViewType returns that itemType, onCreateViewHolder picks the layout from it, and
 * onBindViewHolder fills the row by the same value, so the three must keep the same mapping. Items
 * are appended through addContentBeans. bindPost is static and fills any view inflated from the
 * post layout.
 */
package com.app.zzqx.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.R;
import com.app.zzqx.WebActivity;
import com.app.zzqx.bean.ForumHotListBean;
import com.app.zzqx.bean.ForumPlateListBean;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.TimeCut;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 社区列表：itemType 1 全部板块一行，2 广告（点开链接），其他为帖子
 */
public class ForumFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FragmentActivity activity;
    /**
     * The single backing list; its order is the display order.
     */
    private final List<ForumHotListBean> contentBeans = new ArrayList<>();

    public ForumFragmentAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live list, so changes made through it are not announced to the RecyclerView.
     */
    public List<ForumHotListBean> getContentBeans() {
        return contentBeans;
    }

    public void addContentBeans(List<ForumHotListBean> beans) {
        int start = contentBeans.size();
        contentBeans.addAll(beans);
        // Example: with 10 items and 5 added, positions 10 to 14 are announced as inserted.
        notifyItemRangeInserted(start, beans.size());
    }

    @Override
    public int getItemViewType(int position) {
        return contentBeans.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return contentBeans.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.forum_fragment_item_plate
                : viewType == 2 ? R.layout.forum_fragment_item_ad : R.layout.forum_fragment_item;
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; child views
        // are looked up by id at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ForumHotListBean bean = contentBeans.get(position);
        View itemView = holder.itemView;
        if (bean.getItemType() == 1) {
            LinearLayout llPlates = itemView.findViewById(R.id.ll_plates);
            // Removing the old views first keeps a reused row from piling up names from an earlier
            // bind.
            llPlates.removeAllViews();
            for (ForumPlateListBean plate : bean.getForumPlateListBeans()) {
                TextView tvName = (TextView) LayoutInflater.from(activity).inflate(R.layout.forum_fragment_item_plate_name, llPlates, false);
                tvName.setText(plate.getName());
                llPlates.addView(tvName);
            }
        } else if (bean.getItemType() == 2) {
            ImageView ivAd = itemView.findViewById(R.id.iv_ad);
            ImageLoad.INSTANCE.load(ivAd, bean.getPath_value(), R.mipmap.news_placeholder, R.mipmap.news_error);
            RxView.clicks(itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // A null or empty url makes the tap do nothing; otherwise the web page opens
                    // with an empty title.
                    if (!StringUtils.isEmpty(bean.getUrl())) {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("title", "");
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            bindPost(itemView, bean);
        }
    }

    /**
     * 帖子一行（forum_fragment_item）：发帖人、时间、板块、标题、文字、最多三张图、评论和浏览数，审核中的标出
     */
    public static void bindPost(View itemView, ForumHotListBean bean) {
        // The head image is cropped to a circle, with default_head used for both loading and
        // error.
        ImageLoad.INSTANCE.load(itemView.findViewById(R.id.iv_head), bean.getHeadimg(),
                RequestOptions.bitmapTransform(new CircleCrop()), R.mipmap.default_head, R.mipmap.default_head);
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(bean.getRealname());
        ((TextView) itemView.findViewById(R.id.tv_time)).setText(TimeCut.INSTANCE.cut(bean.getCreate_time()));
        ((TextView) itemView.findViewById(R.id.tv_plate)).setText(bean.getPlate_name());
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_content)).setText(bean.getContent());
        ((TextView) itemView.findViewById(R.id.tv_num)).setText("评论 " + bean.getComment_num() + "  浏览 " + bean.getView_num());
        // Status 0 shows the review marker; any other status hides it.
        itemView.findViewById(R.id.tv_state).setVisibility(bean.getStatus() == 0 ? View.VISIBLE : View.GONE);
        // Covers are comma separated; an empty cover gives no images and hides the whole image
        // row.
        String[] covers = StringUtils.isEmpty(bean.getCover()) ? new String[0] : bean.getCover().split(",");
        itemView.findViewById(R.id.ll_imgs).setVisibility(covers.length > 0 ? View.VISIBLE : View.GONE);
        int[] ids = {R.id.iv_img1, R.id.iv_img2, R.id.iv_img3};
        // Example: "a,b" shows iv_img1 and iv_img2 and makes iv_img3 INVISIBLE, which keeps its
        // space. A fourth cover is never shown.
        for (int i = 0; i < ids.length; i++) {
            ImageView iv = itemView.findViewById(ids[i]);
            iv.setVisibility(i < covers.length ? View.VISIBLE : View.INVISIBLE);
            if (i < covers.length) {
                ImageLoad.INSTANCE.load(iv, covers[i], R.mipmap.news_placeholder, R.mipmap.news_error);
            }
        }
    }
}
