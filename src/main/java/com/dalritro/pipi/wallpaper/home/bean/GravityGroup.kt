/*
 * One layer: an image URL and an index, defaulting to empty text and 0.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 3D 重力壁纸的一层图片
 */
@Keep
class GravityGroup {
    var imgUrl: String? = ""
    var index = 0
}
