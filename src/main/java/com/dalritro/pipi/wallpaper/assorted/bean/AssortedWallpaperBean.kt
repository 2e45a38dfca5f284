/*
 * One combined-promotion entry: preview image, video, target wallpaper category and optional ad
 * slot. Its exec id is the category's type name and its VIP flag is always 0.
 */
package com.dalritro.pipi.wallpaper.assorted.bean

import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * 组合推广中的一项：预览图、预览视频、应用的壁纸类别和解锁用的激励广告位
 */
class AssortedWallpaperBean : BaseBean() {
    var imgUrl: String = ""
    var videoUrl: String = ""
    var wallpaperType = WallpaperEnumType.AllWallpaper
    var ad: AdTag? = null

    override fun getExecId(): String = wallpaperType.getTypeName()

    override fun getExecVipFeatures(): Int = 0
}
