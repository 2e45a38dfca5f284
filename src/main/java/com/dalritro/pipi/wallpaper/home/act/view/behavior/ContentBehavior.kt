/*
 * Keeps the content view under the header, which is the view whose id is headerViewId. It sizes
 * itself from the parent height, the header height, the overlap and the header's headerOffset. It
 * lays out overlapOffset pixels above the header's bottom and copies the header's translationY on
 * each header change.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The list under the topic header: laid out overlapOffset pixels over the header's bottom and moved with the header,
 * tall enough to fill the screen when the header is collapsed.
 */
class ContentBehavior(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    private var headerViewId = 0
    private var overlapOffset = 0

    fun setHeaderViewId(id: Int) {
        headerViewId = id
    }

    fun setOverlapOffset(offset: Int) {
        overlapOffset = offset
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        dependency.id == headerViewId

    private fun header(parent: CoordinatorLayout): View? = parent.findViewById(headerViewId)

    override fun onMeasureChild(
        parent: CoordinatorLayout, child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int
    ): Boolean {
        // Without the header, returning false lets CoordinatorLayout measure the child itself.
        val header = header(parent) ?: return false
        val collapse = ((header.layoutParams as CoordinatorLayout.LayoutParams).behavior as? HeaderBehavior)?.headerOffset ?: 0
        // Example: parent 2000, header 600, overlap 40 and headerOffset 0 give 1440. Each pixel of
        // headerOffset takes one pixel off, and a header without HeaderBehavior counts as 0.
        val height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - header.measuredHeight + overlapOffset - collapse
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), 0)
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val header = header(parent) ?: return false
        // A header bottom of 600 with overlap 40 puts the top at 560, so the content covers the
        // header's last 40 pixels.
        val top = header.bottom - overlapOffset
        child.layout(0, top, child.measuredWidth, top + child.measuredHeight)
        // Reapplies the header's current shift so a relayout does not snap the list back.
        child.translationY = header.translationY
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        child.translationY = dependency.translationY
        return true
    }
}
