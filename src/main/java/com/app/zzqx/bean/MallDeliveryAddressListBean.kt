/*
 * One delivery address with contact details and region ids; Serializable lets Java serialization
 * write it whole.
 */
package com.app.zzqx.bean

import java.io.Serializable

data class MallDeliveryAddressListBean(
    var address: String?,
    var full_address: String?,
    var id: String?,
    var is_default: String?,
    var member_id: String?,
    var mobile: String?,
    var name: String?,
    var province_id: String?,
    var city_id: String?,
    var district_id: String?,
    var telephone: String?
) : Serializable
