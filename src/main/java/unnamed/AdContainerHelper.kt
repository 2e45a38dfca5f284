package unnamed

import android.widget.FrameLayout

/** Wraps a native (feed) ad's frame as the container of its ad slot. */
object AdContainerHelper {
    @JvmStatic
    fun nativeAdContainer(frame: FrameLayout?): AdContainer = AdContainer().apply { setContainer(frame) }
}
