/*
 * Describes a picked image or video and, after upload, its server address; as a Serializable it
 * can be put into Intent extras or bundles.
 */
package com.app.zzqx.bean;

import java.io.Serializable;

/**
 * 选中的图片或视频。字段名与 PictureSelector 的 LocalMedia 相同，可以通过 json 互相转换
 */
public class LocalMediaApp implements Serializable {

    private long id;
    private String path;
    private String realPath;
    private String cutPath;
    private boolean isCut;
    private String compressPath;
    private boolean compressed;
    private String sandboxPath;
    /**
     * Defaults to image/jpeg, so an item whose type is never set counts as an image in isVideo.
     */
    private String mimeType = "image/jpeg";
    private String fileName;
    private long duration;
    private int width;
    private int height;
    private long size;
    /**
     * 上传后服务器给的地址
     */
    private String networkPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isVideo() {
        // A prefix match, so any video subtype such as video/mp4 counts; a null type returns
        // false.
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * 裁剪、压缩、沙盒的路径优先，都没有时为原路径
     */
    public String getAvailablePath() {
        // Each candidate counts only if its flag is set and the path is non-empty; e.g. isCut
        // false with a cutPath set falls through to the compressed path. The sandbox path needs no
        // flag, and if all fail path is returned, which may itself be null.
        if (isCut && cutPath != null && !cutPath.isEmpty()) {
            return cutPath;
        }
        if (compressed && compressPath != null && !compressPath.isEmpty()) {
            return compressPath;
        }
        if (sandboxPath != null && !sandboxPath.isEmpty()) {
            return sandboxPath;
        }
        return path;
    }

    public String getNetworkPath() {
        return networkPath;
    }

    public void setNetworkPath(String networkPath) {
        this.networkPath = networkPath;
    }
}
