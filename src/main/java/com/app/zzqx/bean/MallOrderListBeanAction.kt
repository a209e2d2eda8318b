/*
 * One action on a mall order, holding an action key, a color and a title.
 */
package com.app.zzqx.bean

data class MallOrderListBeanAction(
    var action: String?,
    var color: String?,
    var title: String?
)
