/*
 * Topic id and name, defaulting to 0 and empty text.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 首页列表中插入的话题
 */
@Keep
class HomeInsertTagBean {
    var id = 0
    var tagName: String? = ""
}
