/*
 * Reports RecyclerView items as exposed once they become fully visible, with each distinct item
 * reported only once until the record is reset. On each scroll, or on a delayed manual refresh, it
 * checks every position in the LinearLayoutManager's visible range. Subclasses supply the item
 * data and the callbacks.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 曝光监听辅助工具（避免重复曝光）
 *
 * 特点：
 * 1) 滑动时触发
 * 2) 仅当条目完全可见时记为有效曝光
 * 3) 每个完全可见的条目都会回调 onItemHidden
 * 4) 相同条目仅曝光一次
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {
    /**
     * Items are deduplicated by T's equals and hashCode, so equal items at different positions
     * count as one exposure.
     */
    private val exposedItems = HashSet<T>()

    /**
     * 根据位置返回 Pair<是否可曝光, T?>
     * - 可曝光：第一返回值为 true，并提供非空数据
     * - 不可曝光：第一返回值为 false
     */
    abstract fun getItemAt(position: Int): Pair<Boolean, T?>

    abstract fun getItemCount(): Int

    abstract fun onItemExposed(position: Int, item: T)

    /**
     * 每个完全可见的条目在判定曝光前都会回调
     */
    open fun onItemHidden(position: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshExposure(recyclerView)
    }

    /**
     * 手动重置曝光记录，使后续可重新统计曝光
     */
    fun resetExposure() {
        exposedItems.clear()
    }

    private fun refreshExposure(recyclerView: RecyclerView) {
        // With any other layout manager the check does nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        (firstVisible..lastVisible)
            .asSequence()
            .filter { it < getItemCount() }
            .filter { isItemFullyVisible(it, recyclerView, layoutManager) }
            .forEach { position ->
                val (shouldExpose, item) = getItemAt(position)
                // This callback fires on every refresh for each fully visible position, before the
                // shouldExpose check, even for items that were already exposed.
                onItemHidden(position)
                if (!shouldExpose) {
                    return@forEach
                }

                // A null item is never recorded, even when shouldExpose is true.
                if (item != null && !exposedItems.contains(item)) {
                    onItemExposed(position, item)
                    exposedItems.add(item)
                }
            }
    }

    /**
     * 延迟16ms后刷新曝光
     */
    fun scheduleRefresh(recyclerView: RecyclerView) {
        // Posts the check to the view's message queue 16 ms later, for refreshing when no scroll
        // event is expected.
        recyclerView.postDelayed({ refreshExposure(recyclerView) }, 16)
    }

    private fun isItemFullyVisible(
        position: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        val view = layoutManager.findViewByPosition(position) ?: return false
        val globalRect = Rect()
        if (!view.getGlobalVisibleRect(globalRect)) return false
        // 判定完全可见：可见高度不小于条目高度
        val visibleHeight = globalRect.bottom - globalRect.top
        // Only the height is compared, so horizontal clipping is not checked. Example: an item 200
        // px tall with 150 px on screen is not counted.
        return visibleHeight >= view.height
    }
}
