/*
 * User info returned for the device, carrying VIP state and AB flags; wallpaperVipDto nests a list
 * of per-type VIP entries, each with a type and a date string.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 设备用户信息
 */
@Keep
class DevicesUserInfo {
    /** 是否首日 */
    var firstDay: Boolean = false
    var sex: Int = 0
    var vip: Int = 0
    var vipDoc: String = ""
    var popVipWindows: Int = 0
    var qqWxSkinAB: Int = 1
    var firstStartAdPositionAB: Int = 0
    var isPopAdForSlideHomeList: Int = 0
    var wallpaperVipDto: WallpaperVipDto? = null

    @Keep
    class WallpaperVipDto {
        var wallpaperVipList: ArrayList<WallpaperVip>? = null
    }

    @Keep
    class WallpaperVip {
        var vipType: Int = 0
        var vipDate: String? = null
    }
}
