/*
 * Shows one article: initDataM posts its id to article/detail and fills in the title, author with
 * time, HTML content and an optional video cover. The video tap opens VideoPlayerActivity with the
 * loaded article's video and title, and the report tap opens NewsReportActivity with the id. The
 * report link becomes visible only after a successful load, and pageType only picks the bar title.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zzqx.bean.ArticleDetailBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.TimeCut;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 新闻详情，extras：newsid（long）、pageType（1 信箱的文章）。有视频时点封面播放；可举报
 */
public class NewsInfoActivity extends AppActivity {

    private long newsId;
    private int pageType;
    private ArticleDetailBean article;

    @Override
    public void initParameterM() {
        // A missing newsid reads as 0 and is sent as is.
        newsId = getIntent().getLongExtra("newsid", 0);
        pageType = getIntent().getIntExtra("pageType", 0);
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        RxView.clicks(findViewById(R.id.iv_video)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            // Uses the article stored by initDataM's reply.
            intent.putExtra("videoUrl", article.getVideo());
            intent.putExtra("title", article.getTitle());
            startActivity(intent);
        });
        RxView.clicks(findViewById(R.id.tv_report)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(this, NewsReportActivity.class);
            // Passed on under the key newsId, which is cased differently from the newsid extra
            // read here.
            intent.putExtra("newsId", newsId);
            startActivity(intent);
        });
    }

    @Override
    public void initDataM() {
        Map<Object, Object> map = new HashMap<>();
        map.put("id", newsId);
        RxHtpp.INSTANCE.rxPost("article/detail", map, new HtppCallBack<ArticleDetailBean>() {
            @Override
            public BaseBean<ArticleDetailBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<ArticleDetailBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<ArticleDetailBean> bean) {
                // A failed reply, or one without data, shows the server message and the no-data
                // page and leaves the report link hidden.
                if (!bean.isSuccessful() || bean.getData() == null) {
                    ToastUtils.showShortToast(NewsInfoActivity.this, bean.getErrmsg());
                    showNodataPage();
                    return;
                }
                article = bean.getData();
                ((TextView) findViewById(R.id.tv_news_title)).setText(article.getTitle());
                ((TextView) findViewById(R.id.tv_news_from)).setText(article.getAuthor() + "  " + TimeCut.INSTANCE.cut(article.getCreate_time()));
                ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(article.getContent()));
                ImageView iv_video = findViewById(R.id.iv_video);
                // An empty or missing video hides the tile and loads no cover; otherwise the cover
                // is drawn with placeholder and error images.
                if (StringUtils.isEmpty(article.getVideo())) {
                    iv_video.setVisibility(View.GONE);
                } else {
                    iv_video.setVisibility(View.VISIBLE);
                    ImageLoad.INSTANCE.load(NewsInfoActivity.this, iv_video, article.getCover(), R.mipmap.news_placeholder, R.mipmap.news_error);
                }
                // The link is made visible only here, so reporting is possible only for an article
                // that loaded.
                findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.news_info_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        // A pageType of 1 marks an article opened from a mailbox.
        return pageType == 1 ? "信箱动态" : "新闻详情";
    }
}
