/*
 * Holds the editable look of a calendar widget (text color, background choice and an alpha value)
 * and builds the starting config for a given widget code. fromWidgetCode checks the code against
 * two WidgetType calendar entries and gives each one a parsed text color and an image background.
 * Any other code gets black text on a color background, and fromCode only forwards to it. Each
 * branch sets alpha to 100.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringCrypto

/**
 * As a data class, equals, hashCode and copy() are built from all three var properties, so
 * changing one after use in a set or map changes its hash.
 */
@Keep
data class CalendarCustomConfig(
    var textColor: ColorBean, var backgroundColor: BackgroundColorChoose, var alpha: Int
) {

    override fun toString(): String {
        // Joins the pieces returned by StringCrypto.decrypt with the three fields in order: text
        // color, background, alpha.
        return "${StringCrypto.decrypt("")}$textColor${StringCrypto.decrypt("")}$backgroundColor${StringCrypto.decrypt("")}$alpha)"
    }

    companion object {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = fromWidgetCode(code)

        fun fromWidgetCode(widgetCode: String): CalendarCustomConfig {
            // Matching is exact string equality on WidgetType codes, and an unknown or empty code
            // takes the final else branch.
            return if (widgetCode == WidgetType.Calendar_Regular_1.code) {
                CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_non_mainstream_red_22_1),
                    alpha = 100
                )
            } else if (widgetCode == WidgetType.Calendar_Regular_2.code) {
                CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringCrypto.decrypt(""))),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_cute_clouds_22_1),
                    alpha = 100
                )
            } else {
                CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.BLACK),
                    backgroundColor = BackgroundColorChoose.fromColor(StringCrypto.decrypt("")),
                    alpha = 100
                )
            }
        }

    }
}
