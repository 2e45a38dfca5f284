/*
 * Bundles a weather query result: current conditions plus the list of daily forecast entries,
 * defaulting to null and an empty list.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class WeatherQueryDto(
    val curWeather: WeatherQueryCurWeather?=null,
    val dailyWeather: List<WeatherQueryDailyWeather>? = listOf()
){
    override fun toString(): String {
        return StringCrypto.decrypt("") + curWeather +
                StringCrypto.decrypt("") + dailyWeather + ")"
    }
}
