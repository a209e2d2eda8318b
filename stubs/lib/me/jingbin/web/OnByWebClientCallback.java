// Stand-in for ByWebView (not served here): only the members this app calls, written from its calls.
package me.jingbin.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * The WebViewClient events ByWebView hands on. onReceivedSslError returns true when it has dealt
 * with the error itself; otherwise the load is cancelled. isOpenThirdApp returns true to open a
 * link outside the page (with an ACTION_VIEW intent) instead of in it.
 */
public class OnByWebClientCallback {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        return false;
    }

    public boolean isOpenThirdApp(String url) {
        return false;
    }
}
