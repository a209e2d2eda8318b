/*
 * Holds a goods SKU detail and its shop info, and turns the SKU's JSON spec strings into lists
 * with Gson on first read. Each parsed list is cached in a mutable field, so later reads skip
 * parsing.
 */
package com.app.zzqx.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

data class GoodsDetailBean(var goods_sku_detail: GoodsSkuDetail?,
                           var shop_info: ShopInfo?) {
    /**
     * Cache behind specListInfo; setting it back to null makes the next read parse again.
     */
    var goodsSpecFormatBean: List<GoodsSpecFormatBean>? = null
    var skuSpecSelectedBean: List<GoodsSpecFormatValueBean>? = null

    /**
     * 返回商品规格
     */
    val specListInfo: List<GoodsSpecFormatBean>?
        get() {
            return if (goodsSpecFormatBean == null) {
                // If goods_sku_detail or goods_spec_format is null, the cache stays null and
                // parsing is tried again on every read.
                goodsSpecFormatBean = goods_sku_detail?.goods_spec_format?.let {
                    GsonUtils.fromJson(
                        it,
                        object : TypeToken<List<GoodsSpecFormatBean>>() {}.type
                    )
                }
                goodsSpecFormatBean
            } else {
                goodsSpecFormatBean
            }
        }

    /**
     * 获取被选中的商品规格值
     */
    val specSelectedInfo: List<GoodsSpecFormatValueBean>?
        get() {
            return if (skuSpecSelectedBean == null) {
                // Same lazy parse as specListInfo, applied to sku_spec_format.
                skuSpecSelectedBean = goods_sku_detail?.sku_spec_format?.let {
                    GsonUtils.fromJson(
                        it,
                        object : TypeToken<List<GoodsSpecFormatValueBean>>() {}.type
                    )
                }
                skuSpecSelectedBean
            } else {
                skuSpecSelectedBean
            }
        }

}
