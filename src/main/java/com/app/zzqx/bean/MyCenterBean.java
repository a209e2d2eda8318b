/*
 * Parses the personal center response; DataBean holds int bind and status flags, the invitation
 * code, points as a string and profile text. Only is_bind_wx, is_bind_qq and integral have
 * setters, so these three can be updated locally without fetching the data again, while the rest
 * stay as parsed.
 */
package com.app.zzqx.bean;

/**
 * 个人中心 member/overview（type make_center）
 */
public class MyCenterBean extends BaseBean<MyCenterBean.DataBean> {

    public static class DataBean {
        private int is_bind_phone;
        private int is_bind_wx;
        private int is_bind_qq;
        private String invitation_code;
        private int is_admin;
        /**
         * Points arrive as a string; parse them before doing any arithmetic.
         */
        private String integral;
        /**
         * is_sign, is_admin and the is_bind flags stay raw ints; this class does not map their
         * values.
         */
        private int is_sign;
        private String realname;
        private String autograph;
        private String portrait;

        public int getIs_bind_phone() {
            return is_bind_phone;
        }

        public int getIs_bind_wx() {
            return is_bind_wx;
        }

        public void setIs_bind_wx(int is_bind_wx) {
            this.is_bind_wx = is_bind_wx;
        }

        public int getIs_bind_qq() {
            return is_bind_qq;
        }

        public void setIs_bind_qq(int is_bind_qq) {
            this.is_bind_qq = is_bind_qq;
        }

        public String getInvitation_code() {
            return invitation_code;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public String getRealname() {
            return realname;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
