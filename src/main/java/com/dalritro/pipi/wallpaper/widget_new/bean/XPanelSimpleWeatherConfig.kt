/*
 * Describes the simple-weather XPanel widget's settings: a custom area weather seeded with the
 * default location, plus text colour, background and opacity handed to XPanelConfig. The companion
 * factories choose how the area is set up from a widget type code, and fromCode simply delegates
 * to create.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringCrypto

/**
 * 简易天气 配置信息
 */
@Keep
class XPanelSimpleWeatherConfig(
    var customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(LocationBean.defaultLocation()),
    textColor: ColorBean = ColorBean.fromColor(-1),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromString(StringCrypto.decode("")),
    alpha: Int = 100
) : XPanelConfig(
    textColor,
    backgroundColor,
    alpha
) {
    companion object {
        // the callers name this factory in other ways too
        fun fromCode(code: String) = create(code)

        fun create(type:String): XPanelSimpleWeatherConfig {
            // Only an exact match with the XPanel_Simple_Weather_42 code passes 4 as the area's
            // second argument; every other string, unknown ones included, yields the plain default
            // config.
            return if (type == WidgetType.XPanel_Simple_Weather_42.code)
                XPanelSimpleWeatherConfig(
                    customArea = EditConfig.CustomAreaWeather(LocationBean.defaultLocation(), 4)
                )
            else XPanelSimpleWeatherConfig()
        }
    }
}
