/*
 * Holds an order action's action, event, title and color strings; each one defaults to null.
 */
package com.app.zzqx.bean

data class OrderActionBean(
    var action: String? = null,
    var event: String? = null,
    var title: String? = null,
    var color: String? = null
)
