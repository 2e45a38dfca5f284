/*
 * itemType is a constructor property, so a placeholder entry is built as TagGroupBean(1). Regular
 * topics default to 0 and start with an empty list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 热门话题：话题名与其壁纸；itemType 1 为列表中插入的占位（广告）项
 */
@Keep
class TagGroupBean(override var itemType: Int = 0) : MultiItemEntity {
    var id = 0
    var name: String? = ""
    var list: ArrayList<WallPaperBean>? = ArrayList()
}
