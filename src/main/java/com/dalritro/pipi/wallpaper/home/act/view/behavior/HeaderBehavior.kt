/*
 * Drives a CoordinatorLayout child's translationY from a vertical nested scroll.
 * onStartNestedScroll accepts a scroll only while dragging is enabled. onNestedPreScroll then
 * moves the child between 0 and headerOffset before the list scrolls, and consumes that share of
 * dy. The fling and stop callbacks only pass events on to the scroll listener. Each offset change
 * re-positions dependent views and is reported to the state listener.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import unnamed.ScrollNotifier

/**
 * The topic header: moves up with the list's nested scroll until headerOffset (a negative translation), and back down
 * when the list is scrolled to its top; tells the listener when it is fully expanded or collapsed.
 */
class HeaderBehavior(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<View>(context, attrs), ScrollNotifier {

    interface HeaderStateListener {
        fun onExpanded()
        fun onCollapsed()
        fun onOffsetChanged(isVertical: Boolean, offset: Int, range: Int)
    }

    /**
     * The most negative translationY the header may reach. At the default of 0, an upward scroll
     * gives max(0, 0 - dy) = 0, so the header stays put until setHeaderOffset sets a negative
     * value.
     */
    var headerOffset = 0
        private set
    private var draggable = true
    private var stateListener: HeaderStateListener? = null
    private var scrollListener: ScrollNotifier.ScrollListener? = null

    fun setHeaderOffset(offset: Int) {
        headerOffset = offset
    }

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun setHeaderStateListener(listener: HeaderStateListener?) {
        stateListener = listener
    }

    override fun setScrollListener(listener: ScrollNotifier.ScrollListener?) {
        scrollListener = listener
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean {
        // The infix and binds tighter than !=, so this tests the vertical bit of axes. Returning
        // false tells CoordinatorLayout this behavior does not take part in the scroll.
        val vertical = draggable && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
        if (vertical) scrollListener?.onScrollStart()
        return vertical
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // The translation is truncated to whole pixels. Every write below is clamped to the range
        // from headerOffset to 0.
        val current = child.translationY.toInt()
        // Scrolling up moves the header up first; scrolling down moves it back only once the list is at its top
        val next = when {
            // Example with headerOffset -300: current -250 and dy 80 give max(-300, -330) = -300.
            // Only 50 px are consumed, and the list scrolls the remaining 30.
            dy > 0 -> maxOf(headerOffset, current - dy)
            // canScrollVertically(-1) is false once the list is at its top. Example: current -100
            // and dy -40 give min(0, -60) = -60, with -40 consumed.
            dy < 0 && !target.canScrollVertically(-1) -> minOf(0, current - dy)
            else -> current
        }
        // At a limit nothing is consumed and no callback fires, so the list receives the whole dy.
        if (next == current) return
        // The value is positive when the header moves up and negative when it moves down, the same
        // sign as dy.
        consumed[1] = current - next
        child.translationY = next.toFloat()
        // Lets views whose behaviors depend on this child re-position for the new translation.
        coordinatorLayout.dispatchDependentViewsChanged(child)
        // Both the offset and the range passed here are zero or negative.
        stateListener?.onOffsetChanged(true, next, headerOffset)
        // Both callbacks can fire in one step only when headerOffset is 0.
        if (next == headerOffset) stateListener?.onCollapsed()
        if (next == 0) stateListener?.onExpanded()
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float
    ): Boolean {
        // The fling is only reported; returning false leaves it to the list.
        scrollListener?.onFling(child, target, velocityX, velocityY)
        return false
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        // A touch scroll stops when the finger lifts and reports onScrollEnd; other types, such as
        // the non-touch fling phase, report onScrollStop.
        if (type == ViewCompat.TYPE_TOUCH) scrollListener?.onScrollEnd() else scrollListener?.onScrollStop()
    }
}
