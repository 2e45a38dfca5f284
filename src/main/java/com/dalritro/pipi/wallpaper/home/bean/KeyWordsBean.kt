/*
 * A keyword entry: a numeric id and the wd text, with defaults 0 and empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 首页关键词
 */
@Keep
class KeyWordsBean {
    var id = 0
    var wd: String? = ""
}
