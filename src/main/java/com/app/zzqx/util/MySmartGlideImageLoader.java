/*
 * Loads images for XPopup's large-image viewer through ImageLoad.
 */
package com.app.zzqx.util;

import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * 大图查看器用 Glide 加载图片
 */
public class MySmartGlideImageLoader implements XPopupImageLoader {

    private final int placeholder;

    public MySmartGlideImageLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        // The uri is turned into a string, and the single drawable is used as both the placeholder
        // and the error image.
        ImageLoad.INSTANCE.load(imageView, String.valueOf(uri), placeholder, placeholder);
    }
}
