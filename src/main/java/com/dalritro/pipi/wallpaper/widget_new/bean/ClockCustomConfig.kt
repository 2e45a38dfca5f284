/*
 * Describes a clock widget's look (text color, background, alpha and a 24-hour flag) and chooses
 * default values per widget code. The class is open, so ClockWeatherConfig inherits these fields
 * and their constructor defaults. fromWidgetCode walks an if/else chain over WidgetType clock
 * codes and picks an image background that matches the code's size variant. fromCode,
 * defaultConfig and getDefaultConfig all forward to it. No branch passes is24HourFormat, so every
 * result keeps the default of true.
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
 * Every parameter has a default, which lets ClockWeatherConfig call ClockCustomConfig() with no
 * arguments and get black text, a color background from StringCrypto.decrypt and alpha 100.
 */
@Keep
open class ClockCustomConfig(
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    var backgroundColor: BackgroundColorChoose =
        BackgroundColorChoose.fromColor(StringCrypto.decrypt("")),
    var alpha: Int = 100,
    //是否是24小时显示
    var is24HourFormat: Boolean = true
) {
    companion object {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = fromWidgetCode(code)
        fun defaultConfig(code: String) = fromWidgetCode(code)
        fun getDefaultConfig(code: String) = fromWidgetCode(code)

        fun fromWidgetCode(widgetCode: String): ClockCustomConfig {
            return if (widgetCode == WidgetType.Clock_Kulomi_22.code) {
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_kulomi_clock_22_1),
                    alpha = 100
                )
            } else if (widgetCode == WidgetType.Clock_Kulomi_42.code) {
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_kulomi_clock_42_1),
                    alpha = 100
                )
            } else if (widgetCode == WidgetType.Clock_Simple_22.code || widgetCode == WidgetType.Clock_Simple_42.code || widgetCode == WidgetType.Clock_Simple_44.code) {
                //极简插画时钟
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(
                        StringCrypto.decrypt(
                            ""
                        )
                    )),
                    backgroundColor = BackgroundColorChoose.fromResource(
                        when (widgetCode) {
                            // Inside the simple branch the size suffix picks the image:
                            // Clock_Simple_42 gets the 42 background, Clock_Simple_44 the 44 one,
                            // and Clock_Simple_22 falls to else for the 22 one.
                            WidgetType.Clock_Simple_42.code -> R.mipmap.bg_widget_simple_clock_42_1
                            WidgetType.Clock_Simple_44.code -> R.mipmap.bg_widget_simple_clock_44_1
                            else -> R.mipmap.bg_widget_simple_clock_22_1
                        }
                    ),
                    alpha = 100
                )
            } else if (widgetCode == WidgetType.Clock_Vitality_22.code || widgetCode == WidgetType.Clock_Vitality_42.code) {
                //活力动效时钟
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResource(
                        if (widgetCode == WidgetType.Clock_Vitality_42.code) {
                            // Only Clock_Vitality_42 reaches this image, and Clock_Vitality_22
                            // takes the else below.
                            R.mipmap.bg_widget_vitality_clock_42_1
                        } else {
                            R.mipmap.bg_widget_vitality_clock_22_1
                        }
                    ),
                    alpha = 100
                )
            } else {
                // Reached for any code not matched above, including codes from other widget
                // families.
                ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.BLACK),
                    backgroundColor = BackgroundColorChoose.fromColor(StringCrypto.decrypt("")),
                    alpha = 100
                )
            }
        }
    }
}
