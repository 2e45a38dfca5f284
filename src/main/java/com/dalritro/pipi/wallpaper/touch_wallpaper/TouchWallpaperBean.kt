/*
 * Describes a touch wallpaper by id, name, preview image, VIP value and a group of large images,
 * and passes its id and VIP value to BaseBean through the two overrides.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.BigImageBean

import java.util.ArrayList

/**
 * Desc: 触屏壁纸
 */
@Keep
class TouchWallpaperBean : BaseBean() {

    //壁纸ID
    var id: String = ""

    //壁纸名称
    var wallpaperName: String = ""

    //预览图
    var previewImage: String? = ""

    //是否vip 功能
    var vipFeatures: Int = 0

    /**
     * 壁纸对应的大图集合
     */
    var imageGroup: ArrayList<BigImageBean>? = null

    /**
     * 封面
     */
    val coverUrl: String
        get() = imageGroup?.let {
            if (it.size >= 1) {
                it[0]?.imgUrl ?: ""
            } else ""
        } ?: ""

    /**
     * 背景
     */
    val bgUrl: String
        get() = imageGroup?.let {
            // With only one image in the group, the cover URL is set but the background is empty,
            // and a null entry also gives an empty string.
            if (it.size >= 2) {
                it[1]?.imgUrl ?: ""
            } else ""
        } ?: ""

    override fun getExecId(): String = id
    override fun getExecVipFeatures(): Int = vipFeatures
}
