package com.app.zzqx.bean;

/**
 * 找回密码 empower/password
 */
public class ForgetPsdBean {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
