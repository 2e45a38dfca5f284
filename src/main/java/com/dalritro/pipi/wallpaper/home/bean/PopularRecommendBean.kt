/*
 * Wraps a nullable wallpaper list that starts out empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 热门推荐的壁纸
 */
@Keep
class PopularRecommendBean {
    var wallpaperList: ArrayList<WallPaperBean>? = ArrayList()
}
