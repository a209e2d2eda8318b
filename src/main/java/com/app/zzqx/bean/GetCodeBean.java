package com.app.zzqx.bean;

/**
 * 发送验证码 empower/verify
 */
public class GetCodeBean {

    private int errno;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 验证码的凭据，提交验证码时一起提交 */
        private String primary;

        public String getPrimary() {
            return primary;
        }
    }
}
