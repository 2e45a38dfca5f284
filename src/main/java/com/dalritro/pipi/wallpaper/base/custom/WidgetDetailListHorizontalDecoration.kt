/*
 * Sets horizontal margins on RecyclerView items so the first and last items sit centred on screen
 * and the items between are 20dp apart. The two edge offsets are computed lazily from the start
 * and end entities, with the item width chosen by category. getItemOffsets leaves outRect empty
 * and writes the spacing into each child's margins instead.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto
import unnamed.WallpaperEntity

class WidgetDetailListHorizontalDecoration (
    var context: Context,
    start: WallpaperEntity,
    end: WallpaperEntity
) : RecyclerView.ItemDecoration() {
    private val spacing = ConvertUtils.dp2px(20f)

    /**
     * 被展示的开始的那个item的偏移距离
     */
    private val startDistance by lazy {
        computeDistance(start)
    }

    /**
     * 被展示的结束的那个item的偏移距离
     */
    private val endDistance by lazy {
        computeDistance(end)
    }

    /**
     * Half the screen width minus half the item width centres the item; for example, a 1080px
     * screen and a 140dp item of 420px give 540 - 210 = 330px.
     */
    private fun computeDistance (widgetEntity: WallpaperEntity): Int = widgetEntity.run {
        when (category) {
            // These two categories use the 305dp item width, and every other category uses 140dp.
            StringCrypto.decrypt(""), StringCrypto.decrypt("") -> {
                (ScreenUtils.getScreenWidth() / 2) - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305) / 2
            }
            else -> {
                (ScreenUtils.getScreenWidth() / 2) - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140) / 2
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val params: ViewGroup.MarginLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        when (childAdapterPosition) {
            // Position 0 is matched first, so a list with a single item gets the start offset and
            // no end offset.
            0 -> params.setMargins(startDistance, 0, spacing, 0)
            itemCount - 1 -> params.setMargins(spacing, 0, endDistance, 0)
            else -> params.setMargins(spacing, 0, spacing, 0)
        }
        //回写
        view.layoutParams = params
    }

}
