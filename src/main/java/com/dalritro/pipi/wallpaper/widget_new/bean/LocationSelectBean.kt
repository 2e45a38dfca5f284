/*
 * Holds one location search result, with its coordinates kept as strings, and turns it into a
 * LocationBean through a single conversion method.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.parseDouble

@Keep
data class LocationSelectBean(
    val code: String = "",
    val nameCn: String = "",
    val districtCn: String = "",
    val provCn: String = "",
    val lng: String = "",
    val lat: String = "",
    val searchCn: String = ""
) {
    /**
     * Coordinates that parse to null become 0.0. The name fields shift one level down on the way:
     * nameCn becomes district, districtCn becomes city and provCn becomes province. The caller's
     * source value is passed through unchanged.
     */
    fun toLocationBean(source: Int): LocationBean {
        return LocationBean(
            lat.parseDouble() ?: 0.0,
            lng.parseDouble() ?: 0.0,
            province = provCn,
            city = districtCn,
            district = nameCn,
            source = source
        )
    }
}
