package com.app.zzqx.bean;

/**
 * 退出登录 empower/logout
 */
public class LogoutBean {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
