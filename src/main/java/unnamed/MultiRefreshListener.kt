/*
 * Collects SmartRefreshLayout's header, footer, state, refresh and load-more callbacks in one type
 * with no default bodies, so an implementer must define all eleven methods even when only
 * onRefresh or onLoadMore matters.
 */
package unnamed

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/** Every callback of a refresh layout in one listener: header and footer moves, state changes, refresh and load more. */
interface MultiRefreshListener {
    fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int)
    /**
     * Receives both the old and the new RefreshState, so an implementer can react to one
     * particular transition rather than to every arrival at a state.
     */
    fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState)
    fun onHeaderStart(header: RefreshHeader?, headerHeight: Int, extendHeight: Int)
    fun onHeaderFinish(header: RefreshHeader?, success: Boolean)
    fun onHeaderEnd(header: RefreshHeader?, headerHeight: Int, extendHeight: Int)
    fun onFooterStart(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int)
    fun onFooterMoving(footer: RefreshFooter?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int)
    fun onFooterEnd(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int)
    fun onFooterFinish(footer: RefreshFooter?, success: Boolean)
    fun onLoadMore(refreshLayout: RefreshLayout)
    fun onRefresh(refreshLayout: RefreshLayout)
}
