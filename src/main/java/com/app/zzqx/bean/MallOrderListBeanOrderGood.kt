/*
 * Holds one goods line of a mall order as a plain data record: the SKU and shop it came from, its
 * price and discount amounts, its delivery state, its refund request and outcome, and the buyer's
 * evaluation text, score and media. It has no behaviour of its own. Implementing Serializable lets
 * the whole record, including the media list, go through Java serialization.
 */
package com.app.zzqx.bean

import java.io.Serializable

/**
 * Every value, even money amounts, the quantity and the score, is a nullable String, so callers
 * must null-check and parse before doing arithmetic. Because the properties are var, the
 * evaluation fields can be filled in after the record is built. Java serialization fails at
 * runtime if localMediaAppList is non-null and holds LocalMediaApp objects that are not
 * serializable.
 */
data class MallOrderListBeanOrderGood(//订单商品项
    var adjust_money: String?,//调价
    var commission_rate: String?,
    var cost_money: String?,//商品成本价
    var cost_price: String?,//商品成本价
    var coupon_money: String?,//优惠券抵扣金额
    var delivery_no: String?,//物流单号
    var delivery_status: String?,//发货状态
    var delivery_status_name: String?,
    var gift_flag: String?,
    var goods_class: String?,
    var goods_class_name: String?,
    var goods_id: String?,//商品SPUID
    var goods_money: String?,//商品金额
    var is_refund_stock: String?, //是否返还库存
    var is_settlement: String?,//是否已经结算
    var is_virtual: String?,
    var member_id: String?,
    var num: String?,//商品数量
    var order_goods_id: String?,
    var order_id: String?,
    var order_no: String?,
    var platform_coupon_money: String?,
    var platform_money: String?,
    var price: String?,//商品单价
    var promotion_money: String?,//促销抵扣金额
    var real_goods_money: String?,//商品实际金额
    var refund_action_time: String?,//发起退款时间
    var refund_address: String?, //退货地址
    var refund_apply_money: String?, //退款申请金额
    var refund_delivery_name: String?,//退款运单公司
    var refund_delivery_no: String?,//退款单号
    var refund_delivery_remark: String?,//退货自定义物流信息
    var refund_money_type: String?,//退款方式说明
    var refund_no: String?,
    var refund_real_money: String?, //实际退款金额
    var refund_reason: String?,// 退款原因描述
    var refund_refuse_reason: String?,
    var refund_remark: String?,//退款备注
    var refund_status: String?,//退款流程状态
    var refund_status_action: String?,
    var refund_status_name: String?,
    var refund_time: String?,
    var refund_type: String?,//退款说明
    var shop_money: String?,
    var site_id: String?,//商家id
    var site_name: String?,//商家名称
    var sku_id: String?,//商品SKUID
    var sku_image: String?,//商品图片
    var sku_name: String?,//商品名称
    var sku_no: String?,//商品SKU编号

    var website_id: String?,//商家id

    var evaluateContent: String?,//评价
    var evaluateScores: String?,//评价分数
    var localMediaAppList: List<LocalMediaApp>?,//评价材料

) : Serializable
