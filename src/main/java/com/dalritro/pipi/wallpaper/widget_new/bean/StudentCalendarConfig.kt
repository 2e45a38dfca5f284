/*
 * Holds the student calendar widget's gender and text color.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

@Keep
data class StudentCalendarConfig(
    var gender: Int,//性别 0男
    var textColor: ColorBean,
) {
    companion object {
        fun createDefault(): StudentCalendarConfig {
            // Defaults to gender 0 with opaque black text, so isBoy returns true.
            return StudentCalendarConfig(0,ColorBean(0xFF000000.toInt(), true))
        }
    }

    fun isBoy(): Boolean {
        // Only 0 means boy; any other value returns false.
        return gender == 0
    }
}
