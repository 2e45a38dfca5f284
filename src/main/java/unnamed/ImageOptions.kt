package unnamed

import com.luck.picture.lib.style.PictureSelectorStyle

/** The look of the picture selector screens. */
object ImageOptions {
    fun defaultOptions() = PictureSelectorStyle()
}
