// Stand-in for drake BRV (com.drake.brv), which is not served here: the spacing between items set by
// RecyclerView.divider { }. In a grid HORIZONTAL spaces rows and VERTICAL spaces columns; in a linear list the
// space goes between neighbours along the list.
package com.drake.brv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL
    private var size = 1

    fun setDivider(width: Int = 1) {
        size = width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val span = lm.spanCount
                val column = lm.spanSizeLookup.getSpanIndex(position, span)
                val row = lm.spanSizeLookup.getSpanGroupIndex(position, span)
                val lastRow = lm.spanSizeLookup.getSpanGroupIndex(count - 1, span)
                if (orientation == DividerOrientation.VERTICAL) {
                    outRect.left = column * size / span
                    outRect.right = size - (column + 1) * size / span
                } else if (row < lastRow) {
                    outRect.bottom = size
                }
            }
            is LinearLayoutManager -> if (position < count - 1) {
                if (lm.orientation == RecyclerView.HORIZONTAL) outRect.right = size else outRect.bottom = size
            }
        }
    }
}
