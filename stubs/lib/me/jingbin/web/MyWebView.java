// Stand-in for ByWebView (not served here): only the members this app calls, written from its calls.
package me.jingbin.web;

import android.content.Context;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }
}
