package com.dalritro.pipi.wallpaper.make

import androidx.annotation.Keep
import java.io.Serializable

/** The picked picture or video a make-wallpaper screen starts from (passed in the intent). */
@Keep
class MakeWallpaperParameters : Serializable {
    var id: String? = null
    var path: String? = null
    var name: String? = null
    var size: Long = 0
    var mimeType: String? = null
}
