/*
 * Holds a coordinate pair with country, province, city, district and a source code. Equality looks
 * only at the coordinates.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringCrypto

/**
 *
 * @ Description   地理位置
 */

@Keep
data class LocationBean constructor(
        val latitude: Double,
        val longitude: Double,
        val country: String = StringCrypto.decrypt(""), // 国家
        val province: String, // 省份
        val city: String, // 城市
        val district: String, // 城镇
        val source: Int = 0, // 来源

        ) {
        companion object {
                /**
                 * Builds a location at latitude 0.0 with a fixed longitude, names from
                 * StringCrypto and source 0.
                 */
                fun defaultLocation() = LocationBean(
                        0.0,
                        104.066541,
                        province = StringCrypto.decrypt(""),
                        city = StringCrypto.decrypt(""),
                        district = StringCrypto.decrypt("")
                )

        }

        /**
         * Equal names give one name: "X" and "X" give "X", while "X" and "Y" give "X Y".
         */
        fun cityAndDistrict(): String {
                return if (city == district) city else "$city $district"
        }

        /**
         * Names and source are ignored, so two places with the same coordinates count as equal.
         */
        override fun equals(other: Any?): Boolean {
                return (other as? LocationBean).let {
                        if (it == null) return false
                        return it.latitude == latitude && it.longitude == longitude
                }
        }

}
