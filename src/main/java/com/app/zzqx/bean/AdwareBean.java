/*
 * Holds one ad as an image path and the link opened on tap; both stay null until filled in.
 */
package com.app.zzqx.bean;

/**
 * 广告：图片地址和点击打开的链接
 */
public class AdwareBean {

    private String path_value;
    private String url;

    public String getPath_value() {
        return path_value;
    }

    public String getUrl() {
        return url;
    }
}
