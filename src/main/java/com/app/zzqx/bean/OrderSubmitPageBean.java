/*
 * Carries the goods list, cart id text and type that make up an order submission. It is
 * Serializable, and its nested goods class is Serializable too, so the whole object with its list
 * can be serialized. createBean is a shortcut for a one-item submission, and the plain accessors
 * cover everything else.
 */
package com.app.zzqx.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderSubmitPageBean implements Serializable {

    /**
     * Kept as one string; createBean leaves it null.
     */
    private String cart_ids;
    /**
     * Defaults to 0, which createBean does not change.
     */
    private int type;
    private List<OrderSubmitGoodsBean> goods;

    /**
     * Builds a page holding exactly the given goods item in a fresh mutable list, leaving cart_ids
     * null and type 0; a null argument is still added as the single element.
     */
    public static OrderSubmitPageBean createBean(OrderSubmitGoodsBean goodsBean){
        OrderSubmitPageBean orderSubmitBean = new OrderSubmitPageBean() ;
        orderSubmitBean.setGoods(new ArrayList<>());
        orderSubmitBean.getGoods().add(goodsBean);
        return orderSubmitBean ;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCart_ids() {
        return cart_ids;
    }

    public void setCart_ids(String cart_ids) {
        this.cart_ids = cart_ids;
    }

    public List<OrderSubmitGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderSubmitGoodsBean> goods) {
        this.goods = goods;
    }


    /**
     * Quantity and price are strings, so any arithmetic must parse them first, e.g. num "2" and
     * price "9.90" before multiplying.
     */
    public static class OrderSubmitGoodsBean implements Serializable {
        private String goods_spec;
        private String sku_image;
        private String num;
        private String price;
        private String sku_id;
        private String sku_name;
        private String goods_spec_image;

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSku_image() {
            return sku_image;
        }

        public void setSku_image(String sku_image) {
            this.sku_image = sku_image;
        }

        public String getGoods_spec_image() {
            return goods_spec_image;
        }

        public void setGoods_spec_image(String goods_spec_image) {
            this.goods_spec_image = goods_spec_image;
        }
    }


}
