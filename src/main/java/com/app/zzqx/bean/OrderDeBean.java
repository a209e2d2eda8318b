/*
 * Holds one points exchange record in detail: receiver name, phone and address, the product and
 * its points cost, plus status, time and waybill, all kept as strings.
 */
package com.app.zzqx.bean;

/**
 * 积分兑换详情 product/exchange_detail
 */
public class OrderDeBean {

    private String name;
    private String phone;
    private String address;
    /** 商品图片，多张用逗号隔开 */
    private String img;
    private String product_name;
    private String exchange_integral;
    /**
     * status and create_time stay strings exactly as sent; this class neither parses nor maps
     * them.
     */
    private String status;
    private String create_time;
    /** 快递单号，未发货时为空 */
    private String waybill_num;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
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

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Check for null or empty before showing tracking, since the value is empty until shipping.
     */
    public String getWaybill_num() {
        return waybill_num;
    }
}
