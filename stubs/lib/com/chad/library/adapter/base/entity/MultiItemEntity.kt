// Stand-in for BaseRecyclerViewAdapterHelper (not served here): only the members this app calls, written from its calls.
// Kotlin, so Java callers see getItemType() and the app's Kotlin bean can override the property.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
