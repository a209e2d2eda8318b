/*
 * Shows a paged list of members to pick as a post's author and returns the picked one to the
 * caller. The intent extra "chooseId" marks the current choice. Pull-to-refresh and load-more both
 * call apiMemberSysMember, which shares the page counter with the refresh listener and appends
 * each reply to the adapter. Tapping a row ends the screen with RESULT_OK and that row serialized
 * as JSON.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.bean.BBSChooseBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BBSChoosePoster extends AppActivity {

    /**
     * 1-based page sent with each request; refresh resets it to 1 and load-more increments it
     * before asking.
     */
    private int page = 1;
    /**
     * Page size; a reply shorter than this is taken as the last page.
     */
    private int limit = 20;
    private MyAdapter adapter;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Member id of the current choice, null when the extra is absent; rows carrying this id are
     * drawn checked.
     */
    private String chooseId;

    @Override
    public void initParameterM() {
        super.initParameterM();
        if (getIntent()!=null){
            chooseId= getIntent().getStringExtra("chooseId");
        }
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        adapter = new MyAdapter(R.layout.bbs_choose_poster_item);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);

        smart_refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                apiMemberSysMember();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                apiMemberSysMember();
            }
        });
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        smart_refresh_layout.autoRefresh();

    }

    @Override
    public void retryInitData() {
        super.retryInitData();
        showContentPage();
        smart_refresh_layout.autoRefresh();
    }

    /**
     * 发帖人列表
     */
    public void apiMemberSysMember() {
        // Leaves any empty-page state from an earlier load; a first page with no rows switches
        // back to it in onCall.
        showContentPage();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        RxHtpp.INSTANCE.rxPost("member/sys_member", map, new HtppCallBack<List<BBSChooseBean>>() {
            @Override
            public BaseBean<List<BBSChooseBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<BBSChooseBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<BBSChooseBean>> t) {
                // A null data list becomes an empty one, so the size checks below never see null.
                if (t.getData() == null) {
                    t.setData(new ArrayList<>());
                }
                if (page == 1) {
                    // With limit 20, a first page of 12 rows finishes with no more data and turns
                    // load-more off, while exactly 20 rows leaves it on.
                    if (t.getData().size() < limit) {
                        smart_refresh_layout.finishRefreshWithNoMoreData();
                    } else {
                        smart_refresh_layout.finishRefresh();
                    }
                    if (t.getData() == null || t.getData().size() == 0) {
                        showNodataPage();
                    }
                    // Old rows are cleared only after the reply arrives, so the previous list
                    // stays on screen during a refresh.
                    adapter.getData().clear();
                } else {
                    // A failed load-more steps the page back, so the next pull asks for it again.
                    if (!t.isSuccessful()) {
                        page--;
                    }
                    // A failed load-more keeps load-more on for another try; only a successful
                    // page shorter than limit ends it.
                    if (t.isSuccessful() && t.getData().size() < limit) {
                        smart_refresh_layout.finishLoadMoreWithNoMoreData();
                    } else {
                        smart_refresh_layout.finishLoadMore();
                    }
                }
                if (t.getData() != null) {
                    adapter.addData(t.getData());
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    public String barTitleM() {
        return "选择发帖人";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.bbs_choose_poster_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    class MyAdapter extends BaseQuickAdapter<BBSChooseBean, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, BBSChooseBean bean) {
            CheckBox checkBox=helper.getView(R.id.cb_choose);
            TextView textView=helper.getView(R.id.tv_name);
            ImageView iv_image=helper.getView(R.id.iv_image);

            // StringUtils.equals accepts null on either side; every row sets its state both ways
            // because recycled views keep their old check state.
            if (StringUtils.equals(chooseId,bean.getMember_id())){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }

            if (StringUtils.isEmpty(bean.getHeadimg())){
                // The bean itself is changed, so a row without an avatar is returned to the caller
                // with this value in its JSON.
                bean.setHeadimg("http://1");
            }
            textView.setText(bean.getRealname());
            // The avatar is cropped to a circle, and the default head image is given as both
            // placeholder and error image.
            ImageLoad.INSTANCE.load(BBSChoosePoster.this, iv_image, bean.getHeadimg(), RequestOptions.bitmapTransform(new CircleCrop()), R.mipmap.modify_default_head, R.mipmap.modify_default_head);

            RxView.clicks(helper.itemView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)//防止重复点击
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            checkBox.setChecked(true);
                            // The caller reads the chosen member back from the "data" extra as
                            // JSON; finish then closes the list.
                            Intent intent = new Intent();
                            intent.putExtra("data", GsonUtils.toJson(bean));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }
}
