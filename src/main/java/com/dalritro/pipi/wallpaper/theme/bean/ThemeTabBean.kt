/*
 * Serializable tab holder; name and code both default to empty strings.
 */
package com.dalritro.pipi.wallpaper.theme.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 主题分类 tab：名称与请求主题列表用的分类 code
 */
@Keep
class ThemeTabBean : Serializable {
    var name: String? = ""
    var code: String? = ""
}
