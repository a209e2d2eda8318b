/*
 * Lists letters from one of two mailboxes chosen by pageType, under a header built from Intent
 * extras, with an entry that opens MailActivity for that box. initParameterM reads the extras;
 * initViewM fills the header, wires pull-to-refresh and load-more, and starts the first refresh.
 * Both listeners adjust page and call initData, whose callback clears on page 1, appends results
 * and decides whether more pages may follow.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.adapter.FragmrntZzqx2Adapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.EmailboxGetlistBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class EmailBoxListActivity extends AppActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    FragmrntZzqx2Adapter adapter;
    /**
     * 1-based page number; reset to 1 by refresh, incremented before each load-more and stepped
     * back when a later page fails.
     */
    private int page = 1;
    @BindView(R.id.iv_img)
    RoundedImageView iv_img;
    @BindView(R.id.tv_name_1)
    TextView tv_name_1;
    @BindView(R.id.tv_introduce_1)
    TextView tv_introduce_1;

    @BindView(R.id.ll_type1)
    LinearLayout ll_type1;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * 0 selects receiver 1 and the second title; any other value selects receiver 2 and the first
     * title.
     */
    private int pageType = 0;
    private String heading = "";
    private String name = "";
    private String introduce = "";

    @Override
    public String barTitleM() {
        if (1 == pageType) {
            return "县长信箱";
        }
        return "书记信箱";
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        // heading is the image address loaded into iv_img; name and introduce fill the header
        // text.
        pageType = getIntent().getIntExtra("pageType", 0);
        heading = getIntent().getStringExtra("heading");
        name = getIntent().getStringExtra("name");
        introduce = getIntent().getStringExtra("introduce");
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.email_box_list_activity;
    }


    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        ImageLoad.INSTANCE.load(this,
                iv_img,
                heading,
                R.mipmap.news_placeholder,
                R.mipmap.news_error);
        tv_name_1.setText(name);
        tv_introduce_1.setText(introduce);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                initData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FragmrntZzqx2Adapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();

        // Taps are throttled to one per 600 ms, and pageType is passed on to MailActivity
        // unchanged.
        RxView.clicks(ll_type1).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(EmailBoxListActivity.this,MailActivity.class);
                intent.putExtra("pageType", pageType);
                startActivity(intent);
            }
        });
    }


    /**
     * Requests 20 letters of the current page for the selected receiver from emailBox/getList.
     */
    public void initData() {
        final HashMap<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 20);
        if (pageType == 0) {
            map.put("receiver",1);
        } else {
            map.put("receiver",2);
        }
        RxHtpp.INSTANCE.rxPost("emailBox/getList",
                map,
                new HtppCallBack<EmailboxGetlistBean>() {
                    @Override
                    public BaseBean<EmailboxGetlistBean> onTransition(String s) {
                        return GsonUtils.fromJson(s,
                                new TypeToken<BaseBean<EmailboxGetlistBean>>() {
                                }.getType()
                        );
                    }

                    @Override
                    public void onCall(BaseBean<EmailboxGetlistBean> info) {
                        // Page 1 replaces the list, so old items are cleared before the new ones
                        // are added.
                        if (page == 1) {
                            adapter.getContentBeans().clear();
                            refreshLayout.finishRefresh();
                        }
                        // A failed later page undoes the increment, so the next load-more asks for
                        // the same page again; for example page 3 fails, page returns to 2, and
                        // the next load-more requests 3 again.
                        if (!info.isSuccessful() && page > 1) {
                            page = page - 1;
                        }
                        // A short page marks the end: 13 items against the limit of 20 stops
                        // load-more, while a full page of 20 or missing data leaves it enabled.
                        if (info.getData()!=null
                                && info.getData().getList()!=null
                                && info.getData().getList().size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (info.getData()!=null
                                && info.getData().getList()!=null) {
                            adapter.addContentBeans(info.getData().getList());
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
