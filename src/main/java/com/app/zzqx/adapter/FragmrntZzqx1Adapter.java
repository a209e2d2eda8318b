/*
 * Feeds a mixed list to a BaseMultiItemQuickAdapter: rows whose itemType is 1 become a strip of
 * tappable category names, and rows with itemType 0 become a file with its title and shortened
 * creation time. The rows live in the base class's mData, which addContentBeans appends to and
 * getContentBeans exposes. Every tap, on a category or on a file, goes through open, which starts
 * WebActivity with the url and title.
 */
package com.app.zzqx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zzqx.R;
import com.app.zzqx.WebActivity;
import com.app.zzqx.bean.ArticleSystemGetCategoryBean;
import com.app.zzqx.bean.ArticleSystemGetFileListBean;
import com.app.zzqx.util.TimeCut;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 制在渠县的列表：itemType 1 为头部的分类，其他为文件；点击打开分类页或文件
 */
public class FragmrntZzqx1Adapter extends BaseMultiItemQuickAdapter<ArticleSystemGetFileListBean.ListBean, BaseViewHolder> {

    private final Activity activity;

    public FragmrntZzqx1Adapter(Activity activity) {
        super(new ArrayList<>());
        this.activity = activity;
        // Type 1 maps to the category layout and type 0 to the file layout; convert expects
        // ll_category in the first and tv_title and tv_time in the second.
        addItemType(1, R.layout.item_zzqx1_category);
        addItemType(0, R.layout.item_zzqx1_file);
    }

    /**
     * 列表本身，改了以后要刷新
     */
    public List<ArticleSystemGetFileListBean.ListBean> getContentBeans() {
        // Returns the adapter's own backing list, not a copy, so changes made through it show only
        // after a notify call.
        return mData;
    }

    public void addContentBeans(List<ArticleSystemGetFileListBean.ListBean> list) {
        // Appends after the existing rows and redraws the whole list; an empty list still triggers
        // a full refresh.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleSystemGetFileListBean.ListBean item) {
        if (item.getItemType() == 1) {
            LinearLayout ll_category = helper.getView(R.id.ll_category);
            // Rows are recycled, so names from an earlier bind are cleared first; without this a
            // rebound header would show each name twice.
            ll_category.removeAllViews();
            for (ArticleSystemGetCategoryBean category : item.getArticleSystemGetCategoryBeans()) {
                // Inflated with attachToRoot false so the layout params come from ll_category,
                // then added by hand below.
                TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.item_zzqx1_category_name, ll_category, false);
                textView.setText(category.getName());
                textView.setOnClickListener(v -> open(category.getUrl(), category.getName()));
                ll_category.addView(textView);
            }
        } else {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_time = helper.getView(R.id.tv_time);
            tv_title.setText(item.getTitle());
            tv_time.setText(TimeCut.INSTANCE.cut(item.getCreate_time()));
            helper.itemView.setOnClickListener(v -> open(item.getUrl(), item.getTitle()));
        }
    }

    /**
     * Both click paths end here; WebActivity receives the values under the keys url and title.
     */
    private void open(String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
