/*
 * Wraps responses in one envelope covering both formats: the main API reports status in errno and
 * the shop API in code. Callers pick the matching pair of checks. failure builds a local envelope
 * that fails both success checks.
 */
package com.app.zzqx.bean;

/**
 * 接口返回的外层。主接口为 {errno, errmsg, data}，商城接口为 {code, message, data}。
 */
public class BaseBean<T> {

    /** 主接口：需要重新登录 */
    public static final int AGAIN_LOGIN = 5;
    /** 商城接口：需要重新登录 */
    public static final int AGAIN_LOGIN_SHOP = 401;

    private int errno;
    private String errmsg;
    private int code;
    private String message;
    private T data;

    /** 网络或解析失败时交给 onCall 的结果 */
    public static <T> BaseBean<T> failure(String msg) {
        // Sets errno and code to -1, so neither success check nor either re-login check passes;
        // failure("timeout") yields errno -1, code -1, and errmsg and message both "timeout".
        BaseBean<T> bean = new BaseBean<>();
        bean.errno = -1;
        bean.errmsg = msg;
        bean.code = -1;
        bean.message = msg;
        return bean;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * errno defaults to 0, so an envelope whose errno was never set also counts as success here;
     * shop responses use isSuccessfulShop.
     */
    public boolean isSuccessful() {
        return errno == 0;
    }

    public boolean isAgainLogin() {
        return errno == AGAIN_LOGIN;
    }

    public boolean isSuccessfulShop() {
        return code == 0;
    }

    public boolean isAgainLoginShop() {
        return code == AGAIN_LOGIN_SHOP;
    }
}
