/*
 * Pads the first and last items of a horizontal RecyclerView with margins so that an item can sit
 * centred. getItemOffsets reads the position and item count, then posts the real work to the view.
 * The work runs after layout, when widths are known, and applyMargins reads a cached offset that
 * calculateOffset produces. The offset field is shared by every item and is computed once, when it
 * is first positive.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringCrypto

/**
 * 控制水平方向的间隔
 */
class HorizontalDecoration : RecyclerView.ItemDecoration() {
    /**
     * Cached centring margin, where zero or less means it is not yet computed.
     */
    private var offset = 0

    private fun applyMargins(
        decoration: HorizontalDecoration,
        recyclerView: RecyclerView,
        view: View,
        itemPosition: Int,
        layoutParams: RecyclerView.LayoutParams,
        itemCount: Int,
        outRect: Rect,
        state: RecyclerView.State
    ) {
        // Also writes the value to the field, keeping the cache consistent with what was applied.
        val offset = decoration.getCachedOffset(recyclerView, view)
        decoration.offset = offset
        // With a single item, position 0 is also the last one, so this first branch wins and that
        // item gets only a left margin.
        if (itemPosition == 0) {
            layoutParams.setMargins(offset, 0, 0, 0)
        } else if (itemPosition == itemCount - 1) {
            layoutParams.setMargins(0, 0, offset, 0)
        } else {
            // Middle items are reset to zero, which clears margins left over when a recycled view
            // held an end position before.
            layoutParams.setMargins(0, 0, 0, 0)
        }
        // Assigning layoutParams asks the view for a new layout, so the changed margins take
        // effect.
        view.layoutParams = layoutParams
        super.getItemOffsets(outRect, view, recyclerView, state)
    }

    private fun getCachedOffset(recyclerView: RecyclerView, view: View): Int {
        // A computed result of zero or less, such as a child at least twice as wide as the list,
        // is not cached, so it is recomputed on later calls.
        if (offset <= 0) {
            offset = calculateOffset(recyclerView, view)
        }
        return offset
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // This can be NO_POSITION (-1) for a view being removed, which falls into the middle-item
        // branch unless the adapter is empty.
        val itemPosition = parent.getChildAdapterPosition(view)
        Tag.tag(StringCrypto.decrypt("") + itemPosition + StringCrypto.decrypt("") + parent.childCount)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Throws if the RecyclerView has no adapter attached.
        val itemCount = parent.adapter!!.itemCount
        // Deferred so that the width measurements are real and not zero during the first layout.
        view.post {
            applyMargins(
                this@HorizontalDecoration,
                parent,
                view,
                itemPosition,
                layoutParams,
                itemCount,
                outRect,
                state
            )
        }
    }

    // 使子项在 RecyclerView 中水平居中所需的边距
    fun calculateOffset(recyclerView: RecyclerView, child: View): Int {
        // Falls back to measuredWidth before the first layout. For example, a 1080 px list and a
        // 600 px child give 540 - 300 = 240 px.
        val recyclerViewWidth =
            if (recyclerView.width != 0) recyclerView.width else recyclerView.measuredWidth
        val childViewWidth = child.measuredWidth
        val childWidth = child.width
        return (recyclerViewWidth / 2 - childWidth / 2)
    }
}
