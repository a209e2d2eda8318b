/*
 * One page of delivery addresses, with total and page counts held as strings.
 */
package com.app.zzqx.bean

data class MallDeliveryAddressBean(
    var count: String?,
    var list: List<MallDeliveryAddressListBean>?,
    var page_count: String?
)
