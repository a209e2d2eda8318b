package com.app.zzqx.bean;

import java.util.List;

/**
 * 签到 member/sign，data 第一个为获得的积分
 */
public class MemberSignBean {

    private int errno;
    private String errmsg;
    private List<String> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<String> getData() {
        return data;
    }
}
