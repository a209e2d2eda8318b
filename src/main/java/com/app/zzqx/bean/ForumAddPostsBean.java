/*
 * Collects the fields of a new post before it is sent: title, board id, content, posting member,
 * share image, cover and file id. Every field is a String with a getter and setter and starts
 * null, so any field never set stays null.
 */
package com.app.zzqx.bean;

/**
 * 发帖 forum/add_posts 的参数
 */
public class ForumAddPostsBean {

    private String title;
    private String plate_id;
    private String content;
    /**
     * Same String form as BBSChooseBean.member_id, so the chosen member's id can be set directly.
     */
    private String member_id;
    private String share_img;
    private String cover;
    private String file_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(String plate_id) {
        this.plate_id = plate_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
}
