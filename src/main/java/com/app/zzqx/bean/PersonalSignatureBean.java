/*
 * Parses the signature response; its data holds the signature text in content, the same shape for
 * reading and updating.
 */
package com.app.zzqx.bean;

/**
 * 个性签名 member/autograph（type gain / update）
 */
public class PersonalSignatureBean extends BaseBean<PersonalSignatureBean.DataBean> {

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
