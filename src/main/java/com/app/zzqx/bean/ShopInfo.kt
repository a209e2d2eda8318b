/*
 * Holds one shop's profile as a flat set of mutable, nullable strings with no logic of its own, so
 * any parsing or number conversion of these values happens outside the class.
 */
package com.app.zzqx.bean

/**
 * Equality, hashCode, toString and copy come from all 25 constructor properties, and none has a
 * default, so every one must be passed, possibly as null. Because the fields are var, changing one
 * after the object is put in a hash-based set or map changes its hash.
 */
data class ShopInfo(var avatar: String?,
                    var banner: String?,
                    var is_own: String?,
                    var logo: String?,
                    var qq: String?,
                    var seo_description: String?,
                    var shop_baozh: String?,
                    var shop_baozhopen: String?,
                    var shop_baozhrmb: String?,
                    var shop_deliverycredit: String?,
                    var shop_desccredit: String?,
                    var shop_erxiaoshi: String?,
                    var shop_qtian: String?,
                    var shop_sales: String?,
                    var shop_servicecredit: String?,
                    var shop_shiti: String?,
                    var shop_shiyong: String?,
                    var shop_tuihuo: String?,
                    var shop_xiaoxie: String?,
                    var shop_zhping: String?,
                    var site_id: String?,
                    var site_name: String?,
                    var sub_num: String?,
                    var telephone: String?,
                    var ww: String?) {
}
