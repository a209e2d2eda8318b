/*
 * Pairs an order status and name with is_allow_refund, a color and two nullable OrderActionBean
 * lists, action and member_action.
 */
package com.app.zzqx.bean

data class OrderStatusActionBean(
    var status: String? = null,
    var name: String? = null,
    var is_allow_refund: String? = null,
    var action: List<OrderActionBean>? = null,
    var member_action: List<OrderActionBean>? = null,
    var color: String? = null
)
