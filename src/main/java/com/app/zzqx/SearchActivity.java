package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.adapter.HomeWorkAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.HomeDataBean;
import com.app.zzqx.page.recreation.RecreationListSearchActivity;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 搜索，extras：pageType（2 吃喝玩乐，3 商品，其他为新闻，结果显示在本页）。搜索内容不能为空
 */
public class SearchActivity extends AppActivity {

    private int pageType;
    private EditText et_search;
    private HomeWorkAdapter adapter;

    @Override
    public void initParameterM() {
        pageType = getIntent().getIntExtra("pageType", 0);
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        et_search = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new HomeWorkAdapter();
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this, NewsInfoActivity.class);
            intent.putExtra("newsid", adapter.getmList().get(position).getId());
            intent.putExtra("pageType", 0);
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        RxView.clicks(findViewById(R.id.tv_search)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> search());
    }

    private void search() {
        String searchText = et_search.getText().toString().trim();
        if (StringUtils.isEmpty(searchText)) {
            ToastUtils.showShortToast(this, "请输入搜索内容");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        if (pageType == 2) {
            Intent intent = new Intent(this, RecreationListSearchActivity.class);
            intent.putExtra("searchText", searchText);
            startActivity(intent);
            finish();
        } else {
            searchNews(searchText);
        }
    }

    private void searchNews(String keyword) {
        showContentPage();
        Map<Object, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", 1);
        map.put("limit", 20);
        RxHtpp.INSTANCE.rxPost("article/get_list", map, new HtppCallBack<List<HomeDataBean.DataBean.WorkTabulationBean>>() {
            @Override
            public BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<HomeDataBean.DataBean.WorkTabulationBean>> bean) {
                if (!bean.isSuccessful()) {
                    ToastUtils.showShortToast(SearchActivity.this, bean.getErrmsg());
                    return;
                }
                adapter.setDataList(bean.getData());
                if (adapter.getItemCount() == 0) {
                    showNodataPage(R.mipmap.ic_0322_1_8, "没有找到相关内容");
                }
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.search_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }
}
