/*
 * Holds the detail of a refund on one ordered item: order and goods identifiers, refund request
 * and result fields, money amounts, and a history of refund steps in nested RefundLogListBean
 * entries. Every member is a plain getter or setter with no validation and no derived values, so
 * any check or conversion happens in the caller. Every scalar field except refund_time is a
 * String, including the amounts and the fields named like flags.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * Has no constructor of its own, so a new instance starts with every reference field null and
 * refund_time 0.
 */
public class OrderrefundDetailBean {

    /**
     * Identifiers are held as text, so comparisons must use equals rather than numeric order, and
     * a value such as "007" keeps its leading zeros.
     */
    private String order_goods_id;
    private String order_id;
    private String order_no;
    private String site_id;
    private String site_name;
    private String website_id;
    private String member_id;
    private String goods_id;
    private String sku_id;
    private String sku_name;
    private String sku_image;
    private String sku_no;
    /**
     * Fields named like flags are Strings, not booleans, so callers compare their text and must
     * handle null when the value was never set.
     */
    private String is_virtual;
    private String goods_class;
    private String goods_class_name;
    /**
     * Price and money fields are unparsed text; using one in arithmetic means parsing it, and
     * Double.parseDouble or new BigDecimal throws NumberFormatException on non-numeric text.
     */
    private String price;
    private String cost_price;
    private String num;
    private String goods_money;
    private String cost_money;
    /**
     * A code field and its _name companion, such as delivery_status and delivery_status_name, are
     * set independently; nothing here keeps them in agreement.
     */
    private String delivery_status;
    private String delivery_no;
    private String gift_flag;
    private String refund_no;
    /**
     * refund_status, refund_status_name and refund_status_action are three separate strings;
     * setting one leaves the others unchanged.
     */
    private String refund_status;
    private String refund_status_name;
    private String refund_status_action;
    private String refund_type;
    /**
     * The applied-for amount and the real amount are separate fields; the class does not compare
     * them or cap one by the other.
     */
    private String refund_apply_money;
    private String refund_reason;
    private String refund_real_money;
    private String refund_delivery_name;
    private String refund_delivery_no;
    /**
     * This is the only numeric field. It reads 0 until set, unlike the String fields, which read
     * null, and refund_action_time stays text.
     */
    private long refund_time;
    private String refund_refuse_reason;
    private String refund_action_time;
    private String delivery_status_name;
    /**
     * A rate kept as text; this class does not fix whether it is a fraction or a percentage.
     */
    private String commission_rate;
    private String real_goods_money;
    private String shop_money;
    private String platform_money;
    private String is_settlement;
    /**
     * Remark fields are free text with no length or content check.
     */
    private String refund_remark;
    private String refund_delivery_remark;
    private String refund_address;
    private String is_refund_stock;
    private String refund_money_type;
    /**
     * Promotion, coupon, adjust and platform coupon amounts are stored side by side with no total
     * derived from them.
     */
    private String promotion_money;
    private String coupon_money;
    private String adjust_money;
    private String platform_coupon_money;
    private String complain_action;
    private String shop_address;
    /**
     * Elements have an unknown type, so readers must check or cast each one.
     */
    private List<?> refund_action;
    /**
     * History entries are kept in the order supplied, and the setter keeps the given list itself.
     */
    private List<RefundLogListBean> refund_log_list;

    /**
     * Each getter returns the stored value directly and each setter stores its argument as is,
     * with no null check or copy.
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

    /**
     * Returns the raw text, so a test needs equals against a fixed value instead of a boolean
     * check.
     */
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
     * Returns the code text; turning it into a readable label is left to refund_status_name or the
     * caller.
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

    /**
     * Returns the primitive default 0 when no time was set, so callers cannot tell an absent time
     * from 0.
     */
    public long getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(long refund_time) {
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

    public String getComplain_action() {
        return complain_action;
    }

    public void setComplain_action(String complain_action) {
        this.complain_action = complain_action;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    /**
     * The wildcard type lets callers read elements only as Object and add nothing but null.
     */
    public List<?> getRefund_action() {
        return refund_action;
    }

    /**
     * Accepts a list of any element type.
     */
    public void setRefund_action(List<?> refund_action) {
        this.refund_action = refund_action;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's history.
     */
    public List<RefundLogListBean> getRefund_log_list() {
        return refund_log_list;
    }

    /**
     * Replacing the list discards any entries previously held.
     */
    public void setRefund_log_list(List<RefundLogListBean> refund_log_list) {
        this.refund_log_list = refund_log_list;
    }

    /**
     * One step in the refund history: who acted, how and when, and the refund status recorded for
     * that step, all held as Strings with plain accessors.
     */
    public static class RefundLogListBean {

        /**
         * Each entry carries its own id and an order_goods_id, both text, so matching entries to
         * an item means comparing strings.
         */
        private String id;
        private String order_goods_id;
        private String action;
        private String action_way;
        private String action_userid;
        /**
         * username and action_userid are separate fields; nothing here links one to the other.
         */
        private String username;
        /**
         * Unlike refund_time on the outer class, the entry's time is text, so sorting by it
         * compares strings unless it is parsed first.
         */
        private String action_time;
        /**
         * Each entry holds its own status code and name, which can differ from the outer bean's
         * current refund_status.
         */
        private String refund_status;
        private String refund_status_name;

        /**
         * The accessors here follow a different order from the fields, but each reads or writes
         * only its same-named field.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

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

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAction_way() {
            return action_way;
        }

        public void setAction_way(String action_way) {
            this.action_way = action_way;
        }

        public String getAction_userid() {
            return action_userid;
        }

        public void setAction_userid(String action_userid) {
            this.action_userid = action_userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Returns the time text exactly as stored; no parsing happens here.
         */
        public String getAction_time() {
            return action_time;
        }

        public void setAction_time(String action_time) {
            this.action_time = action_time;
        }
    }
}
