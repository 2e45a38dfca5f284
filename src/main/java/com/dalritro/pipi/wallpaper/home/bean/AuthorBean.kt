/*
 * Serializable author record. The text fields default to empty and the work counts to zero; @Keep
 * preserves the names for reflection.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 壁纸作者：名字、头像、动态与静态作品数
 */
@Keep
class AuthorBean : Serializable {
    var name: String? = ""
    var headUrl: String? = ""
    var dynamicCount = 0
    var staticCount = 0
}
