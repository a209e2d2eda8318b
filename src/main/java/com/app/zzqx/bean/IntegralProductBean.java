/*
 * Maps one points-mall product from JSON: id, name, images and the points needed to exchange it,
 * all kept as strings.
 */
package com.app.zzqx.bean;

/**
 * 积分商城的商品 product/lists
 */
public class IntegralProductBean {

    private String id;
    private String product_name;
    /** 商品图片，多张用逗号隔开 */
    private String img;
    private String exchange_integral;

    public String getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImg() {
        return img;
    }

    public String getExchange_integral() {
        return exchange_integral;
    }
}
