/*
 * Holds one page of refund records as plain mutable data. The outer object carries the page_count
 * and count values and a list of ListBean entries. Each ListBean carries one record's order, SKU,
 * money, delivery and refund fields, plus its own list of RefundActionBean entries. Nothing here
 * computes, validates or converts anything: every value is a String or a List, kept exactly as
 * last set, or null if never set. Callers fill an instance through the setters in any order and
 * read it back through the getters, so any parsing of numbers, codes or times happens outside
 * these classes.
 */
package com.app.zzqx.bean;

import java.util.List;

public class OrderrefundListsBean {

    /**
     * page_count and count are text, so callers must parse them before doing arithmetic or
     * comparing pages; compared as Strings, "10".compareTo("3") is negative, so page 10 would rank
     * before page 3.
     */
    private String page_count;
    private String count;
    /**
     * Starts null, so until setList is called getList returns null rather than an empty list, and
     * any loop over the result needs a null check first.
     */
    private List<ListBean> list;

    /**
     * Returns the text as last stored, with no trimming or conversion; a page count never set
     * comes back as null, not "0".
     */
    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding or removing entries through the
     * result changes the list this object holds.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference with no copy, so later changes the caller makes to that
     * list show through getList; passing null puts the field back to its unset state.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so an entry can be built with new OrderrefundListsBean.ListBean()
     * without an outer instance, and it holds no link back to the page object whose list contains
     * it.
     */
    public static class ListBean {

        private String site_id;
        private String site_name;
        private String website_id;
        private String member_id;
        private String goods_id;
        private String sku_id;
        private String sku_name;
        private String sku_image;
        private String sku_no;
        private String is_virtual;
        private String goods_class;
        private String goods_class_name;
        /**
         * price, cost_price, num and the money fields are independent Strings, and nothing here
         * derives one from another; with price "10.00" and num "2", goods_money holds whatever was
         * set rather than "20.00".
         */
        private String price;
        private String cost_price;
        private String num;
        private String goods_money;
        private String cost_money;
        /**
         * delivery_status and delivery_status_name are set separately, and nothing here keeps them
         * in step; the same holds for refund_status, refund_status_name and refund_status_action.
         */
        private String delivery_status;
        private String delivery_status_name;
        private String delivery_no;
        private String gift_flag;
        private String refund_no;
        private String refund_status;
        private String refund_status_name;
        private String refund_type;
        /**
         * refund_apply_money and refund_real_money are set independently, and this class places no
         * bound of one on the other.
         */
        private String refund_apply_money;
        private String refund_reason;
        private String refund_real_money;
        private String refund_delivery_name;
        private String refund_delivery_no;
        /**
         * refund_time and refund_action_time are kept as text with no format imposed here, so
         * turning them into dates or ordering them is left to callers.
         */
        private String refund_time;
        private String refund_refuse_reason;
        private String refund_action_time;
        private String order_id;
        private String order_no;
        /**
         * commission_rate is kept as raw text and is never parsed here; shop_money and
         * platform_money are not computed from it or from real_goods_money in this class.
         */
        private String commission_rate;
        private String real_goods_money;
        private String shop_money;
        private String platform_money;
        /**
         * is_settlement, like is_virtual and is_refund_stock, is a String rather than a boolean,
         * so callers compare text, and a null value is distinct from every flag text.
         */
        private String is_settlement;
        private String refund_remark;
        private String refund_delivery_remark;
        private String refund_address;
        private String is_refund_stock;
        private String refund_money_type;
        private String promotion_money;
        private String coupon_money;
        private String adjust_money;
        private String platform_coupon_money;
        /**
         * Per-record list of RefundActionBean entries that follows the same rules as the outer
         * list: it starts null, and its setter keeps the given list by reference.
         */
        private List<RefundActionBean> refund_action;
        private String refund_status_action;
        /**
         * order_goods_id, order_id and order_no are three separate identifiers; nothing here
         * checks that they point at the same order line.
         */
        private String order_goods_id;

        /**
         * Returns null until setOrder_goods_id is called; no default identifier is supplied.
         */
        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getSite_id() {
            return site_id;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }

        public String getSite_name() {
            return site_name;
        }

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public String getWebsite_id() {
            return website_id;
        }

        public void setWebsite_id(String website_id) {
            this.website_id = website_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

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

        public String getSku_image() {
            return sku_image;
        }

        public void setSku_image(String sku_image) {
            this.sku_image = sku_image;
        }

        public String getSku_no() {
            return sku_no;
        }

        public void setSku_no(String sku_no) {
            this.sku_no = sku_no;
        }

        public String getIs_virtual() {
            return is_virtual;
        }

        public void setIs_virtual(String is_virtual) {
            this.is_virtual = is_virtual;
        }

        public String getGoods_class() {
            return goods_class;
        }

        public void setGoods_class(String goods_class) {
            this.goods_class = goods_class;
        }

        public String getGoods_class_name() {
            return goods_class_name;
        }

        public void setGoods_class_name(String goods_class_name) {
            this.goods_class_name = goods_class_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCost_price() {
            return cost_price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getGoods_money() {
            return goods_money;
        }

        public void setGoods_money(String goods_money) {
            this.goods_money = goods_money;
        }

        public String getCost_money() {
            return cost_money;
        }

        public void setCost_money(String cost_money) {
            this.cost_money = cost_money;
        }

        public String getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(String delivery_status) {
            this.delivery_status = delivery_status;
        }

        public String getDelivery_no() {
            return delivery_no;
        }

        public void setDelivery_no(String delivery_no) {
            this.delivery_no = delivery_no;
        }

        public String getGift_flag() {
            return gift_flag;
        }

        public void setGift_flag(String gift_flag) {
            this.gift_flag = gift_flag;
        }

        public String getRefund_no() {
            return refund_no;
        }

        public void setRefund_no(String refund_no) {
            this.refund_no = refund_no;
        }

        /**
         * Returns the raw status text; comparisons against a status value should use equals on the
         * String, since == compares references and can fail for equal text.
         */
        public String getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(String refund_status) {
            this.refund_status = refund_status;
        }

        public String getRefund_status_name() {
            return refund_status_name;
        }

        public void setRefund_status_name(String refund_status_name) {
            this.refund_status_name = refund_status_name;
        }

        public String getRefund_status_action() {
            return refund_status_action;
        }

        public void setRefund_status_action(String refund_status_action) {
            this.refund_status_action = refund_status_action;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public String getRefund_apply_money() {
            return refund_apply_money;
        }

        public void setRefund_apply_money(String refund_apply_money) {
            this.refund_apply_money = refund_apply_money;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        /**
         * Returns the amount exactly as set, as text, so summing it over a list first needs
         * parsing, for example with new java.math.BigDecimal, which also throws on null.
         */
        public String getRefund_real_money() {
            return refund_real_money;
        }

        public void setRefund_real_money(String refund_real_money) {
            this.refund_real_money = refund_real_money;
        }

        public String getRefund_delivery_name() {
            return refund_delivery_name;
        }

        public void setRefund_delivery_name(String refund_delivery_name) {
            this.refund_delivery_name = refund_delivery_name;
        }

        public String getRefund_delivery_no() {
            return refund_delivery_no;
        }

        public void setRefund_delivery_no(String refund_delivery_no) {
            this.refund_delivery_no = refund_delivery_no;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }

        public String getRefund_refuse_reason() {
            return refund_refuse_reason;
        }

        public void setRefund_refuse_reason(String refund_refuse_reason) {
            this.refund_refuse_reason = refund_refuse_reason;
        }

        public String getRefund_action_time() {
            return refund_action_time;
        }

        public void setRefund_action_time(String refund_action_time) {
            this.refund_action_time = refund_action_time;
        }

        public String getDelivery_status_name() {
            return delivery_status_name;
        }

        public void setDelivery_status_name(String delivery_status_name) {
            this.delivery_status_name = delivery_status_name;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public void setCommission_rate(String commission_rate) {
            this.commission_rate = commission_rate;
        }

        public String getReal_goods_money() {
            return real_goods_money;
        }

        public void setReal_goods_money(String real_goods_money) {
            this.real_goods_money = real_goods_money;
        }

        public String getShop_money() {
            return shop_money;
        }

        public void setShop_money(String shop_money) {
            this.shop_money = shop_money;
        }

        public String getPlatform_money() {
            return platform_money;
        }

        public void setPlatform_money(String platform_money) {
            this.platform_money = platform_money;
        }

        public String getIs_settlement() {
            return is_settlement;
        }

        public void setIs_settlement(String is_settlement) {
            this.is_settlement = is_settlement;
        }

        public String getRefund_remark() {
            return refund_remark;
        }

        public void setRefund_remark(String refund_remark) {
            this.refund_remark = refund_remark;
        }

        public String getRefund_delivery_remark() {
            return refund_delivery_remark;
        }

        public void setRefund_delivery_remark(String refund_delivery_remark) {
            this.refund_delivery_remark = refund_delivery_remark;
        }

        public String getRefund_address() {
            return refund_address;
        }

        public void setRefund_address(String refund_address) {
            this.refund_address = refund_address;
        }

        /**
         * Returns the text unchanged; a value that was never set comes back as null rather than as
         * any false-like text.
         */
        public String getIs_refund_stock() {
            return is_refund_stock;
        }

        public void setIs_refund_stock(String is_refund_stock) {
            this.is_refund_stock = is_refund_stock;
        }

        public String getRefund_money_type() {
            return refund_money_type;
        }

        public void setRefund_money_type(String refund_money_type) {
            this.refund_money_type = refund_money_type;
        }

        public String getPromotion_money() {
            return promotion_money;
        }

        public void setPromotion_money(String promotion_money) {
            this.promotion_money = promotion_money;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getAdjust_money() {
            return adjust_money;
        }

        public void setAdjust_money(String adjust_money) {
            this.adjust_money = adjust_money;
        }

        public String getPlatform_coupon_money() {
            return platform_coupon_money;
        }

        public void setPlatform_coupon_money(String platform_coupon_money) {
            this.platform_coupon_money = platform_coupon_money;
        }

        /**
         * Returns the same list reference the setter stored, so entries changed through it change
         * this record's actions.
         */
        public List<RefundActionBean> getRefund_action() {
            return refund_action;
        }

        /**
         * Stores the given list without copying, so the caller and this record share one list
         * afterwards.
         */
        public void setRefund_action(List<RefundActionBean> refund_action) {
            this.refund_action = refund_action;
        }

        /**
         * Static nested class for one entry of refund_action; its three Strings have no defaults
         * and are not checked, so any field not set reads back as null.
         */
        public static class RefundActionBean {

            private String event;
            private String title;
            private String color;

            public String getEvent() {
                return event;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * color is plain text with no format check, so whatever form was set is returned as
             * is.
             */
            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

        }
    }
}
