/*
 * Shows a paged list of articles for one of two offices, chosen by the "pageType" intent extra,
 * with pull-to-refresh and load-more. Both gestures adjust page and then call initData, which
 * posts page and PAGE_LIMIT to "emailBox/index". The reply is a list in which entry 0 serves
 * pageType 0 and entry 1 serves pageType 1. fillInfo hands the chosen entry to the adapter,
 * replaces or extends the rows and closes the refresh footer. MyAdapter then draws each row using
 * the image and video prefixes of that same entry.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.EmailboxIndexBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EmailBoxNewsListActivity extends AppActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page number starting at 1: refresh resets it to 1, load-more increments it before the
     * request, and a reply without the needed entry steps it back.
     */
    private int page = 1;
    private int pageType = 0; //0 书记 1 县长

    MyAdapter adapter;

    @Override
    public int initVariableIdM() {
        return R.layout.email_box_news_list_activity;
    }

    @Override
    public String barTitleM() {
        // Any pageType other than 1, including the default 0, yields the county party secretary
        // title, and 1 yields the county head.
        if (1 == pageType) {
            return "渠县县长";
        } else {
            return "渠县县委书记";
        }
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        // Falls back to 0 when the extra is missing.
        pageType = getIntent().getIntExtra("pageType", 0);
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                initData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.fragment_zzqx3_item4);
        recyclerView.setAdapter(adapter);
        // autoRefresh fires the refresh listener above, so the first page loads through the same
        // path as a manual pull.
        refreshLayout.autoRefresh();
    }

    public void initData() {
        // Called before every request, so a no-data state set by fillInfo after an earlier empty
        // load does not persist.
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", PAGE_LIMIT);
        RxHtpp.INSTANCE.rxPost("emailBox/index", map, new HtppCallBack<List<EmailboxIndexBean>>() {
            @Override
            public BaseBean<List<EmailboxIndexBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<EmailboxIndexBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<EmailboxIndexBean>> bean) {
                // Closes the refresh header on every reply, even when no entry is usable, so its
                // spinner cannot stay open.
                refreshLayout.finishRefresh();
                // If the list is null, or too short for the index pageType needs (e.g. one entry
                // with pageType 1), nothing is filled. A load-more then steps the page back and
                // finishes, so the next pull asks for the same page again.
                if (bean.getData() != null) {
                    if (bean.getData().size() > 0 && pageType == 0) {
                        fillInfo(bean.getData().get(0));
                    }
                    if (bean.getData().size() > 1 && pageType == 1) {
                        fillInfo(bean.getData().get(1));
                    }
                }
                if ((bean.getData() == null || bean.getData().size() <= pageType) && page > 1) {
                    page--;
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * Page 1 replaces the rows and later pages append to them. A short page (fewer articles than
     * PAGE_LIMIT) ends load-more. A null article list falls to finishLoadMore instead, which
     * leaves load-more enabled.
     */
    private void fillInfo(EmailboxIndexBean bean) {
        // Set before any rows are added, because convert reads the URL prefixes from this entry
        // while binding.
        adapter.setEmailboxIndexBean(bean);
        if (page == 1) {
            // Clears the old rows without notifying. The addData or notifyDataSetChanged below
            // redraws the list, which is why the else branch is needed even when nothing is added.
            adapter.getData().clear();
            refreshLayout.finishRefresh();
            if (bean.getArticle_list() == null || bean.getArticle_list().size() == 0) {
                showNodataPage();
            }
        }
        if (bean.getArticle_list() != null && bean.getArticle_list().size() < PAGE_LIMIT) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        //更新ui
        if (bean.getArticle_list() != null && bean.getArticle_list().size() != 0) {
            adapter.addData(bean.getArticle_list());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row adapter. emailboxIndexBean is the whole response entry, shared by every row, and it must
     * be set before rows are bound because convert dereferences it.
     */
    class MyAdapter extends BaseQuickAdapter<EmailboxIndexBean.ArticleListBean, BaseViewHolder> {
        EmailboxIndexBean emailboxIndexBean;

        public void setEmailboxIndexBean(EmailboxIndexBean emailboxIndexBean) {
            this.emailboxIndexBean = emailboxIndexBean;
        }

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, EmailboxIndexBean.ArticleListBean listBean) {
            ImageView ivIcon = baseViewHolder.getView(R.id.iv_zf_icon);
            TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
            TextView tvZfTitle = baseViewHolder.getView(R.id.tv_zf_title);
            TextView tvZfFrom = baseViewHolder.getView(R.id.tv_zf_from);
            TextView tvZfTime = baseViewHolder.getView(R.id.tv_zf_time);
            if (listBean.getCover() != null) {
                String url = "";
                String[] thumbs;
                // Thumb may hold several comma-separated paths and only the first is shown, e.g.
                // "a.jpg,b.jpg" gives "a.jpg". An empty thumb leaves url empty, so the request
                // uses the prefix alone.
                if (!StringUtils.isEmpty(listBean.getThumb()) && (thumbs = listBean.getThumb().split(",")).length > 0) {
                    url = thumbs[0];
                }
                // Promotional films take the video prefix and other articles take the image
                // prefix, both from the shared entry.
                if (listBean.isPromotionalFilm()) {
                    url = emailboxIndexBean.getVideo_suffix() + url;
                } else {
                    url = emailboxIndexBean.getImage_suffix() + url;
                }
                ImageLoad.INSTANCE.load(EmailBoxNewsListActivity.this,
                        ivIcon,
                        url,
                        R.mipmap.news_placeholder,
                        R.mipmap.news_error);
            } else {
                ivIcon.setImageResource(R.mipmap.news_placeholder);
            }

            tvTitle.setText(listBean.getTitle());
            // create_time holds seconds. Multiplying by 1000L turns it into milliseconds using
            // long arithmetic, and the result is formatted in the device's default time zone and
            // wrapped in brackets.
            tvZfTime.setText("[" + TimeUtils.millis2String(listBean.getCreate_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")) + "]");
            tvZfFrom.setText(listBean.getShowname());
            tvZfTitle.setText(listBean.getIntroduce());
            //点击事件处理
            RxView.clicks(baseViewHolder.itemView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)//600毫秒内只允许一次有效点击事件
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Films open the player with the prefixed video path. Other articles
                            // open NewsInfoActivity by id, always with pageType 1.
                            if (listBean.isPromotionalFilm()) {
                                Intent intent = new Intent(EmailBoxNewsListActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("videoUrl", emailboxIndexBean.getVideo_suffix() + listBean.getVideo());
                                intent.putExtra("title", listBean.getTitle());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(EmailBoxNewsListActivity.this, NewsInfoActivity.class);
                                intent.putExtra("newsid", listBean.getId());
                                intent.putExtra("pageType",1);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }
}
