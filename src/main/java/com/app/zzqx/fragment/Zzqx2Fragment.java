/*
 * Fills two mailbox sections from a single emailBox/index request: entry 0 of the reply fills the
 * first header and article list, and entry 1 fills the second. Each section has a header (image,
 * name, introduction) that opens the mailbox list, an "all" link that opens the news list, and a
 * list bound by the inner adapter, which needs its mailbox entry set before rows bind so it can
 * build media URLs. The reply list is kept in a field that the header click handlers read. Views
 * are bound with ButterKnife in onCreateView and released in onDestroyView, and the response
 * callback checks for that released state. Tapping a row opens the video player for promotional
 * films and the news detail for everything else.
 */
package com.app.zzqx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.zzqx.AppFragment;
import com.app.zzqx.EmailBoxListActivity;
import com.app.zzqx.EmailBoxNewsListActivity;
import com.app.zzqx.NewsInfoActivity;
import com.app.zzqx.R;
import com.app.zzqx.VideoPlayerActivity;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Zzqx2Fragment extends AppFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_all_1)
    LinearLayout ll_all_1;
    @BindView(R.id.ll_all_2)
    LinearLayout ll_all_2;


    @BindView(R.id.ll_type1)
    LinearLayout ll_type1;
    @BindView(R.id.ll_type2)
    LinearLayout ll_type2;


    @BindView(R.id.recycler_view_1)
    RecyclerView recycler_view_1;
    @BindView(R.id.recycler_view_2)
    RecyclerView recycler_view_2;

    @BindView(R.id.nodata_item_layout_1)
    LinearLayout nodata_item_layout_1;
    @BindView(R.id.nodata_item_layout_2)
    LinearLayout nodata_item_layout_2;

    @BindView(R.id.iv_img)
    RoundedImageView iv_img;
    @BindView(R.id.tv_name_1)
    TextView tv_name_1;
    @BindView(R.id.tv_introduce_1)
    TextView tv_introduce_1;

    @BindView(R.id.iv_img_2)
    RoundedImageView iv_img_2;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_introduce_2)
    TextView tv_introduce_2;

    /**
     * The last reply's data. It is null before the first reply and whenever the reply carries no
     * data, and the header taps read index 0 and 1 only after a size check.
     */
    List<EmailboxIndexBean> emailboxIndexBeans;

    private int page = 1;

    /**
     * Both adapters use the same row layout, but each holds its own mailbox entry and therefore
     * its own URL prefixes.
     */
    MyAdapter homeWorkAdapter1 = null;
    MyAdapter homeWorkAdapter2 = null;
    /**
     * Kept so onDestroyView can unbind. After unbinding, the bound fields are null, and the
     * response callback tests this.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zzqx2_2, container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only pull-to-refresh is enabled. Each reply replaces both sections rather than appending
        // to them.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;
                initData();
            }
        });

        homeWorkAdapter1 = new MyAdapter(R.layout.fragment_zzqx3_item4);
        recycler_view_1.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view_1.setAdapter(homeWorkAdapter1);

        homeWorkAdapter2 = new MyAdapter(R.layout.fragment_zzqx3_item4);
        recycler_view_2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view_2.setAdapter(homeWorkAdapter2);

        // autoRefresh fires the refresh listener, so the first load uses the same page-1 path as a
        // manual pull.
        refreshLayout.autoRefresh();

        // The "all" links pass pageType 0 or 1, matching the section index. throttleFirst keeps
        // only the first tap in each 600 ms window.
        RxView.clicks(ll_all_1).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), EmailBoxNewsListActivity.class);
                intent.putExtra("pageType", 0);
                startActivity(intent);
            }
        });

        RxView.clicks(ll_all_2).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), EmailBoxNewsListActivity.class);
                intent.putExtra("pageType", 1);
                startActivity(intent);
            }
        });

        // Ignored until a reply holds an entry at index 0. The entry's heading, name and introduce
        // are passed to the list screen along with pageType 0.
        RxView.clicks(ll_type1).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (emailboxIndexBeans != null && emailboxIndexBeans.size() > 0) {
                    EmailboxIndexBean bean =  emailboxIndexBeans.get(0);
                    Intent intent = new Intent(getActivity(), EmailBoxListActivity.class);
                    intent.putExtra("pageType", 0);
                    intent.putExtra("heading", bean.getHeading());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("introduce", bean.getIntroduce());
                    startActivity(intent);
                }
            }
        });
        // Same as the first header, but it needs at least two entries and sends pageType 1.
        RxView.clicks(ll_type2).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (emailboxIndexBeans != null && emailboxIndexBeans.size() > 1) {
                    EmailboxIndexBean bean =  emailboxIndexBeans.get(1);
                    Intent intent = new Intent(getActivity(), EmailBoxListActivity.class);
                    intent.putExtra("pageType", 1);
                    intent.putExtra("heading", bean.getHeading());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("introduce", bean.getIntroduce());
                    startActivity(intent);
                }
            }
        });
    }

    public void initData() {
        Map<Object, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        // Up to three entries are requested, but only indexes 0 and 1 are rendered.
        paramMap.put("limit", 3);

        RxHtpp.INSTANCE.rxPost("emailBox/index" , paramMap, new HtppCallBack<List<EmailboxIndexBean>>() {

            @Override
            public BaseBean<List<EmailboxIndexBean>> onTransition(String callBack) {

                return GsonUtils.fromJson(callBack, new TypeToken<BaseBean<List<EmailboxIndexBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<EmailboxIndexBean>> bean) {
                // A reply that arrives after the view was destroyed (fields unbound) is dropped.
                if (refreshLayout == null) return;
                // Stored before the data checks, so a null response turns both header taps into
                // no-ops.
                emailboxIndexBeans = bean.getData();
                // Called before the data checks, so the spinner also stops for empty or null
                // replies.
                refreshLayout.finishRefresh();

                if (bean.getData() != null && bean.getData().size() > 0) {

                    if (bean.getData().size() > 0) {
                        EmailboxIndexBean indexBean = bean.getData().get(0);

                        // An entry with no articles shows its no-data layout and hides its "all"
                        // link. The header is still filled from the entry.
                        if (indexBean.getArticle_list() == null || indexBean.getArticle_list().size() == 0) {
                            nodata_item_layout_1.setVisibility(View.VISIBLE);
                            ll_all_1.setVisibility(View.GONE);
                        } else {
                            nodata_item_layout_1.setVisibility(View.GONE);
                            ll_all_1.setVisibility(View.VISIBLE);
                        }

                        // The entry's heading value is loaded as the header image URL, with the
                        // news placeholder shown during loading and the error image shown on
                        // failure.
                        ImageLoad.INSTANCE.load(Zzqx2Fragment.this, iv_img, indexBean.getHeading(), R.mipmap.news_placeholder, R.mipmap.news_error);
                        tv_name_1.setText(indexBean.getName());
                        tv_introduce_1.setText(indexBean.getIntroduce());

                        // The entry is set before the rows, so when rows bind, convert reads this
                        // entry's video and image prefixes.
                        homeWorkAdapter1.setEmailboxIndexBean(indexBean);
                        homeWorkAdapter1.setNewData(indexBean.getArticle_list());
                    }

                    if (bean.getData().size() > 1) {
                        EmailboxIndexBean indexBean = bean.getData().get(1);

                        if (indexBean.getArticle_list() == null || indexBean.getArticle_list().size() == 0) {
                            nodata_item_layout_2.setVisibility(View.VISIBLE);
                            ll_all_2.setVisibility(View.GONE);
                        } else {
                            nodata_item_layout_2.setVisibility(View.GONE);
                            ll_all_2.setVisibility(View.VISIBLE);
                        }

                        // Mirrors the first section, using the second header's views and adapter.
                        ImageLoad.INSTANCE.load(Zzqx2Fragment.this, iv_img_2, indexBean.getHeading(), R.mipmap.news_placeholder, R.mipmap.news_error);
                        tv_name_2.setText(indexBean.getName());
                        tv_introduce_2.setText(indexBean.getIntroduce());

                        homeWorkAdapter2.setEmailboxIndexBean(indexBean);
                        homeWorkAdapter2.setNewData(indexBean.getArticle_list());
                    } else {
                        // With one entry, the second section is emptied and shows its no-data layout.
                        nodata_item_layout_2.setVisibility(View.VISIBLE);
                        ll_all_2.setVisibility(View.GONE);
                        iv_img_2.setImageResource(R.mipmap.news_placeholder);
                        tv_name_2.setText("");
                        tv_introduce_2.setText("");
                        homeWorkAdapter2.setNewData(null);
                    }

                    // The content is visible only when data has entries. INVISIBLE keeps its
                    // layout space, unlike GONE.
                    ll_content.setVisibility(View.VISIBLE);
                } else {
                    // Null or empty data hides both sections.
                    ll_content.setVisibility(View.INVISIBLE);
                }
            }
        });
    }



    /**
     * Returns early if the scroll view is unbound. Otherwise it issues a zero-velocity fling and
     * then smoothly scrolls to the top.
     */
    public void backTop() {
        if (nestedScrollView == null) return ;
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Binds one article row. It reads emailboxIndexBean for URL prefixes in both convert and the
     * click handler, so setEmailboxIndexBean must be called before data is supplied.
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
        protected void convert(BaseViewHolder helper, EmailboxIndexBean.ArticleListBean listBean) {

            ImageView iv_zf_icon = helper.getView(R.id.iv_zf_icon);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_zf_title = helper.getView(R.id.tv_zf_title);
            TextView tv_zf_from = helper.getView(R.id.tv_zf_from);
            TextView tv_zf_time = helper.getView(R.id.tv_zf_time);

            // The cover field only gates whether an image is loaded; the path comes from thumb.
            // For example, a thumb of "a.jpg,b.jpg" uses "a.jpg".
            if(listBean.getCover()!=null) {

                String imgUrl = "";
                if(!StringUtils.isEmpty(listBean.getThumb())){
                    String[] covers = listBean.getThumb().split(",");
                    if (covers.length>0){
                        imgUrl = covers[0];
                    }
                }

                // The prefix is chosen by the promotional-film flag: video_suffix for films and
                // image_suffix for articles, prepended to the thumb path.
                if (listBean.isPromotionalFilm()) {            //宣传片
                    imgUrl = emailboxIndexBean.getVideo_suffix() + imgUrl;
                }else{                                          //文章
                    imgUrl = emailboxIndexBean.getImage_suffix() + imgUrl;
                }
                ImageLoad.INSTANCE.load(Zzqx2Fragment.this, iv_zf_icon, imgUrl, R.mipmap.news_placeholder, R.mipmap.news_error);
            }else{
                // Setting the placeholder explicitly also clears an image left on a recycled row.
                iv_zf_icon.setImageResource(R.mipmap.news_placeholder);
            }

            tv_title.setText(listBean.getTitle());

            // create_time is in seconds. The 1000L literal keeps the multiplication in long
            // arithmetic, since current epoch seconds times 1000 exceed the int range. The result
            // is shown as "[yyyy-MM-dd HH:mm]".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            tv_zf_time.setText("[" + TimeUtils.millis2String(listBean.getCreate_time() * 1000L, simpleDateFormat)+ "]");
            tv_zf_from.setText(listBean.getShowname());
            tv_zf_title.setText(listBean.getIntroduce());

            // A throttled click subscription is made on each bind of the row.
            RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Films open the player with video_suffix plus the video path and the title;
                    // other rows open the news detail with the article id and pageType 1.
                    if (listBean.isPromotionalFilm()) {
                        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                        intent.putExtra("videoUrl", emailboxIndexBean.getVideo_suffix() + listBean.getVideo());
                        intent.putExtra("title", listBean.getTitle());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                        intent.putExtra("newsid", listBean.getId());
                        intent.putExtra("pageType",1);
                        startActivity(intent);
                    }
                }
            });

        }

    }
}
