package unnamed

import android.widget.FrameLayout

/** Wraps a list item's ad frame as the container of its ad slot. */
object AdViewFactory {
    @JvmStatic
    fun create(frame: FrameLayout?): AdContainer = AdContainer().apply { setContainer(frame) }
}
