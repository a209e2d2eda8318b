/*
 * Holds one letter's full detail: title, type, creation and start times, place and address,
 * complaint type, content, reply, images and videos with their suffix fields, and the is_show and
 * is_final flags. Fields have only getters and keep null or 0 when absent.
 */
package com.app.zzqx.bean;

/**
 * 信件详情 emailBox/detail
 */
public class EmailBoxDetail {

    private String title;
    private String type;
    private long create_time;
    /** 在线投诉：发生时间 */
    private long start_time;
    private String addr_name;
    private String address;
    private String complaint_type_name;
    private String content;
    private String reply;
    /** 图片，逗号分隔 */
    private String image;
    private String image_suffix;
    /** 视频，逗号分隔 */
    private String video;
    private String video_suffix;
    private String is_show;
    private int is_final;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getCreate_time() {
        return create_time;
    }

    /**
     * Stays 0 when the letter carries no start time, because the long keeps its default.
     */
    public long getStart_time() {
        return start_time;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public String getAddress() {
        return address;
    }

    public String getComplaint_type_name() {
        return complaint_type_name;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    /**
     * Returns the raw comma-separated string; splitting it gives one entry per image, so
     * "a.jpg,b.jpg" yields two entries.
     */
    public String getImage() {
        return image;
    }

    public String getImage_suffix() {
        return image_suffix;
    }

    /**
     * Same form as image: "x.mp4,y.mp4" splits into two videos.
     */
    public String getVideo() {
        return video;
    }

    public String getVideo_suffix() {
        return video_suffix;
    }

    public String getIs_show() {
        return is_show;
    }

    public int getIs_final() {
        return is_final;
    }
}
