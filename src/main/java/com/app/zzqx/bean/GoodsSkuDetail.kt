/*
 * Holds one SKU of a goods item as nullable strings, and derives a display unit from its unit
 * field.
 */
package com.app.zzqx.bean

import com.blankj.utilcode.util.StringUtils

/**
 * Generated equals, hashCode, copy and toString use only the constructor properties, so unitShow
 * never affects them.
 */
data class GoodsSkuDetail(

    var category_id: String?,
    var category_id_1: String?,
    var category_id_2: String?,
    var category_id_3: String?,
    var category_name: String?,
    var click_num: String?,
    var collect_num: String?,
    var discount_price: String?,
    var end_time: String?,
    var evaluate: String?,
    var goods_attr_format: String?,
    var goods_content: String?,
    var goods_id: String?,
    var goods_spec_format: String?,
    var goods_state: String?,
    var introduction: String?,
    var is_free_shipping: String?,
    var is_virtual: String?,
    var market_price: String?,
    var price: String?,
    var promotion_type: String?,
    var sale_num: String?,
    var site_id: String?,
    var sku_id: String?,
    var sku_image: String?,
    var sku_images: String?,
    var sku_name: String?,
    var sku_spec_format: String?,
    var start_time: String?,
    var stock: String?,
    var unit: String?,
    var verify_state: String?,
    var video_url: String?
) {
    // Falls back to the default unit when none is set
    var unitShow: String? = ""
        set(value) {field = value}
        get(){
            // Reads ignore the stored field and derive from unit each time, so assigning unitShow
            // has no visible effect; StringUtils.isEmpty treats null and "" as empty, so either
            // gives the default literal, while "kg" returns "kg".
            return if (StringUtils.isEmpty(unit)) "件" else unit
        }
}
