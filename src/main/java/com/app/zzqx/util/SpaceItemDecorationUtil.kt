/*
 * Builds RecyclerView decorations for grids where each item spans one column, taking the column
 * from the adapter position.
 */
package com.app.zzqx.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表的间距
 */
object SpaceItemDecorationUtil {

    /**
     * 网格，格子之间和四周都有间距
     */
    fun getGridItemDecorationDf(spanCount: Int, spacing: Int): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val column = parent.getChildAdapterPosition(view) % spanCount
                // With 3 columns and spacing 30, left/right come out as 30/10, 20/20 and 10/30, so
                // every gap between cells and both outer edges measure 30.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                // Only the first row gets a top gap, and every row gets one below.
                outRect.top = if (parent.getChildAdapterPosition(view) < spanCount) spacing else 0
                outRect.bottom = spacing
            }
        }
    }

    /**
     * 网格，只有格子之间有间距
     */
    fun getSpaceItemDecoration2(spanCount: Int, spacing: Int): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val column = position % spanCount
                // With 3 columns and spacing 30, left/right come out as 0/20, 10/10 and 20/0, so
                // inner gaps stay 30 and the outer edges get none.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Only rows after the first get a top gap, so nothing sits above or below the
                // grid.
                outRect.top = if (position >= spanCount) spacing else 0
            }
        }
    }
}
