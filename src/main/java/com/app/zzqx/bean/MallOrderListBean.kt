/*
 * Paged mall order list; every field defaults to null, so it can be built with no arguments.
 */
package com.app.zzqx.bean

class MallOrderListBean(
    var page_count: String? = null,
    var count: String? = null,
    var list: List<MallOrderListBeanList>? = null
)
