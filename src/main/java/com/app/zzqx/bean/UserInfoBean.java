package com.app.zzqx.bean;

/**
 * 会员资料 member/detail
 */
public class UserInfoBean {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headimg_path;
        private String realname;

        public String getHeadimg_path() {
            return headimg_path;
        }

        public String getRealname() {
            return realname;
        }
    }
}
