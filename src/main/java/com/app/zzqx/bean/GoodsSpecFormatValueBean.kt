/*
 * One selectable spec value, typed for a multi-item list by whether it has an image.
 */
package com.app.zzqx.bean

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

data class GoodsSpecFormatValueBean(
    var spec_id: String?,
    var spec_name: String?,
    var spec_value_id: String?,
    var spec_value_name: String?,
    var image: String?,
    var selected: Boolean?,
    var sku_id: String?
) : MultiItemEntity {
    override val itemType: Int
        get() = if (StringUtils.isEmpty(image)) {
            1
        } else {
            0
        }
}
