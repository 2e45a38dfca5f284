/*
 * Holds a description and a nullable wallpaper list; both start out empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 首页的每日推荐：当天说明与壁纸
 */
@Keep
class HomeDayRecommendBean {
    var tagDes: String? = ""
    var wallpaperList: ArrayList<WallPaperBean>? = ArrayList()
}
