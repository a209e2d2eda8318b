/*
 * Holds one article's detail: id, title, author, creation time as a long, cover, content and
 * optional video. Fields have only getters, so any value the response leaves out stays null or 0.
 */
package com.app.zzqx.bean;

/**
 * 文章详情 article/detail
 */
public class ArticleDetailBean {

    private long id;
    private String title;
    private String author;
    private long create_time;
    private String cover;
    private String content;
    private String video;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }
}
