package unnamed

import android.view.View

/** Tells of the nested scrolls a behavior sees: their start, fling, end and stop. */
interface ScrollNotifier {
    interface ScrollListener {
        fun onFling(child: View?, target: View?, velocityX: Float, velocityY: Float)
        fun onScrollStart()
        fun onScrollEnd()
        fun onScrollStop()
    }

    fun setScrollListener(listener: ScrollListener?)
}
