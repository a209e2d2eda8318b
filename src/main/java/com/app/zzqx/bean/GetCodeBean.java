/*
 * Envelope for the code request; on success, getData().getPrimary() gives the value to send back
 * together with the code.
 */
package com.app.zzqx.bean;

/**
 * 发送验证码 empower/verify
 */
public class GetCodeBean extends BaseBean<GetCodeBean.DataBean> {

    public static class DataBean {
        /** 验证码的凭据，提交验证码时一起提交 */
        private String primary;

        public String getPrimary() {
            return primary;
        }
    }
}
