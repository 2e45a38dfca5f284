/*
 * Implements every MultiRefreshListener callback with an empty body, so a subclass overrides only
 * the header, footer, state or refresh events it needs and inherits no-ops for the rest.
 */
package unnamed

import android.annotation.SuppressLint
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * The class is open so it can be subclassed or used as an anonymous object, and it keeps no state.
 */
open class NoOpRefreshListener : MultiRefreshListener {
    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int,
    ) {
    }

    /**
     * Lint's RestrictedApi check is suppressed only on this override, the one that receives
     * RefreshState values.
     */
    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun onHeaderStart(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {
    }

    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
    }

    override fun onHeaderEnd(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {
    }

    override fun onFooterStart(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {
    }

    override fun onFooterMoving(
        footer: RefreshFooter?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        extendHeight: Int,
    ) {
    }

    override fun onFooterEnd(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {
    }

    override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {
    }

    /**
     * onLoadMore and onRefresh do nothing here, so subclasses that fetch data must override them.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

}
