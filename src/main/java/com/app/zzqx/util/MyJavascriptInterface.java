/*
 * Exposes methods that JavaScript in a WebView page can call: the page registers image URLs,
 * reports clicks on images and text, and sends strings that are only logged. `addImagePath` and
 * `imageClick` share `imagePathList`. Each `addImagePath` call grows the gallery that a later
 * `imageClick` on one of those URLs opens.
 */
package com.app.zzqx.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.app.zzqx.R;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class MyJavascriptInterface {
    private Context context;
    /**
     * Holds the URLs in the order the page registered them. Duplicates are kept, and the list is
     * never cleared here.
     */
    private List<Object> imagePathList;

    public MyJavascriptInterface(Context context) {
        this.context = context;
        this.imagePathList = new ArrayList<>();
    }


    //获取图片路径列表
    public List<Object> getImagePathList() {
        return this.imagePathList;
    }

    @JavascriptInterface
    public void addImagePath(String url) {
        // The URL is stored as given; `imageClick` later matches against it with `String.equals`,
        // so the page must send identical strings both times.
        imagePathList.add(url);
    }


    @JavascriptInterface
    public void imageClick(final String src) {
        Log.e("mlzh", "----点击了图片");
        Log.e("mlzh", src);


        // WebView calls interface methods on its own background thread, so the viewer is built on
        // the top activity's UI thread instead.
        ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //xpopup查看图片
                int i = imagePathList.indexOf(src);
                // If `src` was never registered, only that one image is shown; otherwise the
                // gallery opens on its first matching index. For example, with list [a, b, c] and
                // `src` b, it opens at position 1 with all three pages.
                if (i == -1) {
                    new XPopup.Builder(ActivityUtils.getTopActivity()).asImageViewer(
                            null, src, new MySmartGlideImageLoader(R.mipmap.banner_placeholder)).show();

                } else {
                    new XPopup.Builder(ActivityUtils.getTopActivity()).asImageViewer(
                            null, i, imagePathList,
                            new OnSrcViewUpdateListener() {
                                // Left empty, so nothing on the page is updated when the user
                                // swipes to another image.
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                                }
                            }, new MySmartGlideImageLoader(R.mipmap.banner_placeholder)).show();
                }


            }
        });

    }


    @JavascriptInterface
    public void textClick(final String src, String orSrc) {

        // Logs only when both strings are non-empty; otherwise the call does nothing.
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(orSrc)) {
            KLog.i("mlzh", "----点击了文字");
            KLog.i("mlzh", src);
            KLog.i("mlzh", orSrc);
        }

    }


    @JavascriptInterface
    public void startFunction() {
        KLog.i("mlzh", "----无参");
    }

    /**
     * JavaScript picks between the two `startFunction` overloads by how many arguments it passes.
     */
    @JavascriptInterface
    public void startFunction(final String str) {
        KLog.i("mlzh", "----有参方法: " + str);
    }

    @JavascriptInterface
    public void showSource(String source) {
        Log.e("showSourceCode", source);

    }

}
