/*
 * Describes a member a post can be made as: member id, real name and avatar. Setters let the
 * values be set locally as well as read.
 */
package com.app.zzqx.bean;

/**
 * 发帖人 member/sys_member
 */
public class BBSChooseBean {

    /**
     * A String, the same type as ForumAddPostsBean.member_id, so it can be copied across without
     * conversion.
     */
    private String member_id;
    private String realname;
    private String headimg;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
