/*
 * Holds one day's forecast entry: the date, sky condition code and text, and the day's high and
 * low temperature, each nullable with an empty or zero default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class WeatherQueryDailyWeather(
    val date: String? = "",
    val skycon: String? = "",
    val skyconDes: String? = "",
    val temperatureMax: Int? = 0,
    val temperatureMin: Int? = 0
){
    /**
     * Joins each field after a label from StringCrypto.decrypt and ends with ")"; a null field
     * prints as "null".
     */
    override fun toString(): String {
        return StringCrypto.decrypt("") + date +
                StringCrypto.decrypt("") + skycon +
                StringCrypto.decrypt("") + skyconDes +
                StringCrypto.decrypt("") + temperatureMax +
                StringCrypto.decrypt("") + temperatureMin + ")"
    }
}
