/*
 * Holds a code and an AB value; Keep stops shrinking from renaming its fields.
 */
package com.dalritro.pipi.wallpaper.base.ab.bean

import androidx.annotation.Keep

/**
 * 列表分组 AB 配置
 */
@Keep
class ListGroupingConfigInfo {
    var code: Int = 0
    var abValue: String? = ""
}
