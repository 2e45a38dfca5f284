/*
 * Holds only the element's image URL, which is empty by default.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 着陆壁纸的一个元素图片
 */
@Keep
class LandingElementBean {
    var imgUrl: String? = ""
}
