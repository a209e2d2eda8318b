/*
 * Loads the url extra in a WebView with JavaScript enabled and shows the title extra as the bar
 * title.
 */
package com.app.zzqx;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页，extras：url、title
 */
public class WebActivity extends AppActivity {

    private String url;
    private String title;

    @Override
    public void initParameterM() {
        // Both extras are read once here; a missing one is null.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initDataM() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public int initVariableIdM() {
        return R.layout.web_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return title;
    }
}
