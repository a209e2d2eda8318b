// Stand-in for ByWebView (not served here): only the members this app calls, written from its calls.
package me.jingbin.web;

import android.webkit.WebView;

public class LoadJsHolder {

    private final WebView mWebView;

    LoadJsHolder(WebView webView) {
        mWebView = webView;
    }

    /**
     * Runs a "javascript:..." string in the loaded page.
     */
    public void loadJs(String js) {
        mWebView.loadUrl(js);
    }
}
