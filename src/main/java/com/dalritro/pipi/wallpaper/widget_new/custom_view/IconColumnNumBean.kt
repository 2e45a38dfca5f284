/*
 * Holds an icon column count, 4 by default, with a minimum of 2 and a maximum of 8. Nothing in the
 * class keeps curNum within min and max.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep
import unnamed.StringCrypto

/**
 * 图标列数
 */
@Keep
data class IconColumnNumBean(
    var curNum: Int = 4,                // 当前列数
    var min: Int = 2,                   // 最小列数
    var max: Int = 8                    // 最大列数
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IconColumnNumBean) return false
        if (curNum != other.curNum) return false
        if (min != other.min) return false
        if (max != other.max) return false
        return true
    }

    /**
     * Combines the fields with a factor of 31: the defaults (4, 2, 8) give 4*31+2 = 126, then
     * 126*31+8 = 3914.
     */
    override fun hashCode(): Int {
        var result = curNum
        result = 31 * result + min
        result = 31 * result + max
        return result
    }

    override fun toString(): String {
        // Interleaves the results of StringCrypto.decrypt with curNum, min and max, and ends with
        // a closing parenthesis.
        return "${StringCrypto.decrypt("")}$curNum${StringCrypto.decrypt("")}$min${StringCrypto.decrypt("")}$max)"
    }
}
