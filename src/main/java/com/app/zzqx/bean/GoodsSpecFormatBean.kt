/*
 * Describes one goods specification and whether all its values carry images.
 */
package com.app.zzqx.bean

import com.blankj.utilcode.util.StringUtils

data class GoodsSpecFormatBean(
    var spec_id: String?,
    var spec_name: String?,
    var value: List<GoodsSpecFormatValueBean>?
) {
    fun isImage(): Boolean {
        var isImage = true
        // A null or empty value list returns true; the first empty image fixes the result at
        // false.
        value?.forEach {
            if (isImage) {
                isImage = !StringUtils.isEmpty(it.image)
            }
        }
        return isImage
    }
}
