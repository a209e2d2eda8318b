/*
 * Maps an upload response: errno, status and errmsg give the outcome and data describes the stored
 * file. errmsg is settable, so a caller can put its own message on a result.
 */
package com.app.zzqx.bean;

/**
 * 文件上传的返回
 */
public class UploadDataBean {

    /**
     * errno and status are kept raw; this class does not decide which values mean success.
     */
    private int errno;
    private int status;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public int getStatus() {
        return status;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String ids;
        /** 完整地址；视频为 suffix 后面的路径 */
        private String absolute_path;
        /** 商城图片的相对路径 */
        private String pic_path;
        private String suffix;
        private String cover;
        /**
         * share_image is the only settable DataBean field, so it can be filled in after parsing.
         */
        private String share_image;

        public String getId() {
            return id;
        }

        public String getIds() {
            return ids;
        }

        public String getAbsolute_path() {
            return absolute_path;
        }

        public String getPic_path() {
            return pic_path;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getCover() {
            return cover;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }
    }
}
