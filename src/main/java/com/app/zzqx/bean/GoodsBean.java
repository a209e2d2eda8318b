/*
 * One class maps both a goods page and a single goods item from JSON: the page object fills only
 * list, and each element of list fills the item fields.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 商品列表 Goodssku/page、Goodssku/recommend：data 为一页（list），list 里的每一项为一个商品（默认 sku）
 */
public class GoodsBean {

    private List<GoodsBean> list;

    private String sku_id;
    private String goods_id;
    private String sku_name;
    private String price;
    private String sale_num;
    /** 商品图片，多张用逗号隔开 */
    private String goods_image;

    public List<GoodsBean> getList() {
        return list;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_num() {
        return sale_num;
    }

    /**
     * 第一张商品图片
     */
    public String getGoods_image0() {
        // Null gives an empty string; otherwise the text before the first comma, e.g.
        // "a.jpg,b.jpg" gives "a.jpg" and "a.jpg" alone gives itself.
        return goods_image == null ? "" : goods_image.split(",")[0];
    }
}
