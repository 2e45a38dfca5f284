/*
 * One day shown as a multi-type list entry. itemType returns the type field, so that field decides
 * which layout a multi-item adapter uses.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 每日推荐的一天：日期、说明与当天的壁纸
 */
@Keep
class DayRecommendDetailsBean : MultiItemEntity {
    var type = 0
    var yyyyStr: String? = ""
    var mmStr: String? = ""
    var ddStr: String? = ""
    var tagDes: String? = ""
    var wallpaperList: ArrayList<WallPaperBean> = ArrayList()

    override val itemType: Int
        get() = type
}
