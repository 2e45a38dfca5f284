/*
 * Reports each fully visible list item once, through a callback, whenever a RecyclerView stops
 * scrolling. bind stores the provider and callback and attaches the scroll listener, and detach
 * removes it again. Labels already sent are kept in reportedIds until clearReportedIds is called,
 * so re-showing an item does not report it again.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.RecyclerSource

/**
 * Notes: 列表数据事件帮助类
 */
class ListDataEventHelper {

    /**
     * 上报的ID集合
     */
    var reportedIds = ArrayList<String>()

    /**
     * 上报回调
     */
    var eventCallback: (EventBean) -> Unit = {}

    /**
     * 数据提供者
     */
    var recyclerProvider: RecyclerSource? = null

    /**
     * 绑定方法
     */
   fun bind(provider: RecyclerSource, callback: (EventBean) -> Unit) {
        this.recyclerProvider = provider
        this.eventCallback = callback
        // From now on, every time scrolling settles to idle, the visible items are reported.
        this.recyclerProvider?.getTargetRecyclerView()?.addOnScrollListener(scrollListener)
    }

    /**
     * 解绑
     */
    fun detach() {
        // The provider, the callback and the reported IDs are kept, so a later bind still skips
        // labels that were already sent.
        this.recyclerProvider?.getTargetRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    /**
     * 清理上报的ID数据
     */
    fun clearReportedIds() {
        reportedIds.clear()
    }

    /**
     * 列表滚动监听
     *
     */
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reporting waits for the idle state, so items that only pass by during a fling are
            // not counted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    /**
     * 上报当前页面可见的条目
     */
    fun reportVisibleItems() {
        try {
            val recyclerView = recyclerProvider?.getTargetRecyclerView()
            if (recyclerView?.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Only fully visible items count. If none is, both calls return NO_POSITION (-1),
                // the loop runs once with -1, and any exception from that is caught below.
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val itemId = recyclerProvider?.getItemLabel(i) ?: ""
                    // A null label becomes "" and is dropped, like an empty one. For example,
                    // labels a, b, a give two callbacks.
                    if (!reportedIds.contains(itemId) && !TextUtils.isEmpty(itemId)) {
                        reportedIds.add(itemId)
                        eventCallback(EventBean(itemId))
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上报的实体类
     * @property beanId String Bean的ID
     */
    @Keep
    data class EventBean(var beanId: String)
}
