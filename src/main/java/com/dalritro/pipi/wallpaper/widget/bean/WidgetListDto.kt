/*
 * Holds the widget categories and widget entries of one list result, both nullable and empty by
 * default, and toString joins them between decrypted labels.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class WidgetListDto(
    val widgetCategoryList: List<WidgetCategoryDto>? = listOf(),
    val widgetInfoList: List<WidgetInfoDto>? = listOf()
) {
    override fun toString(): String {
        return StringCrypto.decrypt("") +
                "$widgetCategoryList" + StringCrypto.decrypt("") +
                "$widgetInfoList)"
    }
}
