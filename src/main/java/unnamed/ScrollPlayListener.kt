/*
 * A single callback that receives RecyclerView scroll-state changes as newState constants.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * 详情列表滑动状态：滑动中暂停、停下后恢复加载
 */
interface ScrollPlayListener {
    fun onScrollStateChanged(view: RecyclerView, newState: Int)
}
