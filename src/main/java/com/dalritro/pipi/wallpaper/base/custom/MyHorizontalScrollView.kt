/*
 * Makes a horizontal scroll view keep its touch gestures away from enclosing views. On every
 * dispatched event it asks its parent not to intercept. Without this, a scrolling parent could
 * take over a drag partway through. It also keeps the same ID-to-view cache as the lock view.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs on each event, not only on the first touch, so the request stays in force for
        // the whole gesture.
        parent.requestDisallowInterceptTouchEvent(true) //请求父视图不要拦截触摸事件
        return super.dispatchTouchEvent(ev)
    }
    
    /**
     * 视图缓存
     */
    private var viewCache = mutableMapOf<Int, View>()
    /**
     * 找到并返回指定 ID 的视图，并将其保存在缓存中。
     * @param id 视图的 ID
     * @return 找到的视图，如果未找到则为 null
     */
    fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        return if (cachedView != null) {
            cachedView
        } else {
            val view = findViewById<View>(id)
            if (view != null) {
                // Only IDs that are found get cached. clearViewCache drops these references when
                // the child views change.
                viewCache[id] = view
            }
            view
        }
    }
    /**
     * 清除缓存的视图。
     */
    fun clearViewCache() {
        viewCache.clear()
    }

}
