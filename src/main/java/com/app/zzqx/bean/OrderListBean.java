/*
 * One row of the points exchange history; id identifies the record and status stays the raw string
 * from JSON.
 */
package com.app.zzqx.bean;

/**
 * 积分兑换记录 product/exchange_record
 */
public class OrderListBean {

    private String id;
    /** 商品图片，多张用逗号隔开 */
    private String img;
    private String product_name;
    private String exchange_integral;
    private String status;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getExchange_integral() {
        return exchange_integral;
    }

    public String getStatus() {
        return status;
    }
}
