/*
 * One row of the forum lists, covering three kinds told apart by itemType: post rows use the post
 * fields, the all-boards row uses forumPlateListBeans, and ad rows use path_value and url. Only
 * itemType, the board list and the ad fields have setters, so these are the fields that can be
 * filled locally. The post fields keep what was filled in.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 论坛列表的一项：itemType 0 帖子（forum/hot_list、我的帖子、收藏、审核），1 全部板块一行，2 广告
 */
public class ForumHotListBean {

    /**
     * Starts at 0, the post kind; a board row or an ad row needs setItemType(1) or setItemType(2).
     */
    private int itemType;
    /**
     * Stays null on post and ad rows.
     */
    private List<ForumPlateListBean> forumPlateListBeans;
    private int id;
    private String title;
    /** 内容的文字 */
    private String content;
    /** 最多三张图，逗号分隔 */
    private String cover;
    private String plate_name;
    private String realname;
    private String headimg;
    /** 秒 */
    private long create_time;
    /**
     * Counts are ints and stay zero when missing.
     */
    private int view_num;
    private int comment_num;
    /** 0 审核中，1 已发布 */
    private int status;
    /** 广告的图片和链接 */
    private String path_value;
    private String url;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<ForumPlateListBean> getForumPlateListBeans() {
        return forumPlateListBeans;
    }

    public void setForumPlateListBeans(List<ForumPlateListBean> forumPlateListBeans) {
        this.forumPlateListBeans = forumPlateListBeans;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the raw string; splitting on commas gives up to three addresses, e.g. "a,b,c" yields
     * three.
     */
    public String getCover() {
        return cover;
    }

    public String getPlate_name() {
        return plate_name;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    /**
     * Seconds, so multiply by 1000 where milliseconds are needed, e.g. 90 becomes 90000.
     */
    public long getCreate_time() {
        return create_time;
    }

    public int getView_num() {
        return view_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getStatus() {
        return status;
    }

    public String getPath_value() {
        return path_value;
    }

    public void setPath_value(String path_value) {
        this.path_value = path_value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
