/*
 * Parses the login response into BaseBean, whose data gives the token, the user id and an int
 * login_type kept as sent.
 */
package com.app.zzqx.bean;

/**
 * 登录 empower/login
 */
public class LoginBean extends BaseBean<LoginBean.DataBean> {

    public static class DataBean {
        private String token;
        private String user_id;
        private int login_type;

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getLogin_type() {
            return login_type;
        }
    }
}
