/*
 * Read-only holder for a live item exposing id, title, cover and video address; absent fields stay
 * null or 0.
 */
package com.app.zzqx.bean;

/**
 * 直播：标题、封面和视频地址
 */
public class ArticleGetLiveBean {

    private long id;
    private String title;
    private String cover;
    private String video;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }
}
