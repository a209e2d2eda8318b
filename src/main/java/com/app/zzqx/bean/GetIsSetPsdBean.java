/*
 * Envelope whose data holds one flag; has_password defaults to false, so a missing field reads as
 * no password set.
 */
package com.app.zzqx.bean;

/**
 * 是否设置了密码 member/password（type check）
 */
public class GetIsSetPsdBean extends BaseBean<GetIsSetPsdBean.DataBean> {

    public static class DataBean {
        private boolean has_password;

        public boolean isHas_password() {
            return has_password;
        }
    }
}
