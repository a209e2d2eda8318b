/*
 * Carries the parameters needed to open WeChat Pay; data wraps them in DataBean, all as strings.
 */
package com.app.zzqx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 商城支付 pay/pay 微信：调起微信支付的参数
 */
public class PayWxTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the annotation maps that JSON key onto packageValue; with
         * a different annotation value the field would stay null.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * The timestamp is kept as a string, exactly as the server sends it.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
