/*
 * Carries current weather values from a weather query. Every field is nullable with a default, so
 * partial data still builds an object.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class WeatherQueryCurWeather(
    val temperature: Int? = 0,//当前气温
    val apparentTemperature: Int? = 0,//体感气温
    val skycon: String? = "",//天气现象
    val skyconDes: String? = "",
    val temperatureMax: Int? = 0,//最高气温
    val temperatureMin: Int? = 0,//最低气温
    val comfortLevel: String? = StringCrypto.decrypt(""),//舒适度等级
    val comfortDes: String? = ""//舒适度描述

)
