package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.push.JpushCustomBean
import java.io.Serializable

/** An old-style home-screen widget (also listed in a theme): its type [code], grid size and, for the dynamic wallpaper widget, the pushed images. */
@Keep
class WidgetBean(var appWidgetId: Int = 0) : Serializable {
    var name: String? = null
    var code: String? = null
    var coverUrl: String? = null
    var previewUrl: String? = null
    var colNum = 0
    var rowNum = 0
    var customBean: JpushCustomBean? = null
}
