/*
 * One class serves three payment responses, and each response fills only the fields it carries.
 */
package com.app.zzqx.bean;

/**
 * 商城支付：pay/type 可用的支付方式，pay/pay 支付宝的订单信息，pay/status 支付状态
 */
public class PayTypeBean {

    /** 可用的支付方式，逗号隔开，如 "alipay,wechatpay" */
    private String pay_type;
    /** 支付宝的订单信息 */
    private String data;
    /** 2 = 已支付 */
    private String pay_status;

    public boolean showWxPay() {
        // A substring test on the comma list, so order does not matter; a null list hides both
        // options.
        return pay_type != null && pay_type.contains("wechatpay");
    }

    public boolean showAlipay() {
        return pay_type != null && pay_type.contains("alipay");
    }

    public String getData() {
        return data;
    }

    public String getPay_status() {
        return pay_status;
    }
}
