/*
 * Stores the calendar widget's text color, with a companion factory supplying the default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringCrypto

@Keep
data class WorkerCalendarConfig
constructor(
    // 日历字体颜色
    var textColor: ColorBean,
){
    // Prints a label from StringCrypto.decrypt, then textColor, then ")", instead of the data
    // class's generated form.
    override fun toString(): String {
        return StringCrypto.decrypt("") + textColor + ")"
    }

    companion object {
        // the callers name this factory in other ways too
        fun defaultConfig() = createDefault()

        fun createDefault(): WorkerCalendarConfig {
            return WorkerCalendarConfig(
                textColor = ColorBean(0xFF000000.toInt(),true)
            )
        }
    }
}
