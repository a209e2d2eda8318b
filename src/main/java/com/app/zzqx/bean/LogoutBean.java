package com.app.zzqx.bean;

/**
 * 退出登录 empower/logout
 */
public class LogoutBean extends BaseBean<Object> {
}
