// Stand-in for ByWebView (not served here): only the members this app calls, written from its calls.
package me.jingbin.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Puts a WebView (the custom one, or a new MyWebView) with JavaScript on into the given parent,
 * with a thin progress bar over its top while a page loads, and hands the page events to the
 * OnByWebClientCallback.
 */
public class ByWebView {

    private final WebView mWebView;
    private final LoadJsHolder mLoadJsHolder;

    private ByWebView(final Builder builder) {
        final Activity activity = builder.mActivity;
        mWebView = builder.mCustomWebView != null ? builder.mCustomWebView : new MyWebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (builder.mInterfaceName != null) {
            mWebView.addJavascriptInterface(builder.mInterfaceObj, builder.mInterfaceName);
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.mUseWebProgress) {
            final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setProgressTintList(ColorStateList.valueOf(builder.mProgressColor));
            frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (2 * activity.getResources().getDisplayMetrics().density)));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            });
        }
        if (builder.mCallback != null) {
            final OnByWebClientCallback callback = builder.mCallback;
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    callback.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    callback.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    if (!callback.onReceivedSslError(view, handler, error)) {
                        super.onReceivedSslError(view, handler, error);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!callback.isOpenThirdApp(url)) {
                        return false;
                    }
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
        builder.mWebParent.addView(frame, builder.mLayoutParams);
        mLoadJsHolder = new LoadJsHolder(mWebView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadHtml(String html) {
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public LoadJsHolder getLoadJsHolder() {
        return mLoadJsHolder;
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mWebParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseWebProgress;
        private int mProgressColor;
        private OnByWebClientCallback mCallback;
        private WebView mCustomWebView;
        private String mInterfaceName;
        private Object mInterfaceObj;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setWebParent(ViewGroup webParent, ViewGroup.LayoutParams layoutParams) {
            mWebParent = webParent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useWebProgress(int color) {
            mUseWebProgress = true;
            mProgressColor = color;
            return this;
        }

        public Builder setOnByWebClientCallback(OnByWebClientCallback callback) {
            mCallback = callback;
            return this;
        }

        /**
         * What the library does with this flag is not known from the app's calls; the WebView is
         * always placed into the web parent here, so it changes nothing.
         */
        public Builder setmIsView(boolean isView) {
            return this;
        }

        public Builder setCustomWebView(WebView webView) {
            mCustomWebView = webView;
            return this;
        }

        public Builder addJavascriptInterface(String interfaceName, Object interfaceObj) {
            mInterfaceName = interfaceName;
            mInterfaceObj = interfaceObj;
            return this;
        }

        public ByWebView get() {
            return new ByWebView(this);
        }
    }
}
