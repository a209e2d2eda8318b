/*
 * Stores an unsent post locally so it can be restored later. The board and the member are each
 * kept as an id plus a display name, next to the title and content. file_ids maps each inserted
 * address to its upload result.
 */
package com.app.zzqx.bean;

import java.util.Map;

/**
 * 没发出的帖子，保存在本地
 */
public class ForumAddPostsLocaInfo {

    private String title;
    private String plate_id;
    private String plate_name;
    private String member_id;
    private String member_name;
    private String content;
    /** 已上传文件的 id 等，按插入内容里的地址存（发帖时取 file_id 和分享图） */
    private Map<String, UploadDataBean.DataBean> file_ids;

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

    public String getPlate_name() {
        return plate_name;
    }

    public void setPlate_name(String plate_name) {
        this.plate_name = plate_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored map itself, which is null until setFile_ids is called.
     */
    public Map<String, UploadDataBean.DataBean> getFile_ids() {
        return file_ids;
    }

    /**
     * Replaces the map reference rather than merging, so entries only in the old map are dropped
     * from this object.
     */
    public void setFile_ids(Map<String, UploadDataBean.DataBean> file_ids) {
        this.file_ids = file_ids;
    }
}
