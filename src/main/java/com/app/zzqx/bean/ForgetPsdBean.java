package com.app.zzqx.bean;

/**
 * 找回密码 empower/password
 */
public class ForgetPsdBean extends BaseBean<Object> {
}
