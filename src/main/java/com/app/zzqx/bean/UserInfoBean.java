/*
 * Parses the member detail response; its data gives the avatar path and the real name, both
 * read-only strings.
 */
package com.app.zzqx.bean;

/**
 * 会员资料 member/detail
 */
public class UserInfoBean extends BaseBean<UserInfoBean.DataBean> {

    public static class DataBean {
        private String headimg_path;
        private String realname;

        public String getHeadimg_path() {
            return headimg_path;
        }

        public String getRealname() {
            return realname;
        }
    }
}
