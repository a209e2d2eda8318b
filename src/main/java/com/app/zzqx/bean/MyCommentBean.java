/*
 * A read-only row parsed from JSON; the three fields have getters but no setters, so a row is not
 * edited after parsing.
 */
package com.app.zzqx.bean;

/**
 * 我的评论：评论的帖子或新闻的标题、内容、时间
 */
public class MyCommentBean {

    private String title;
    private String content;
    /** 秒 */
    private long create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }
}
