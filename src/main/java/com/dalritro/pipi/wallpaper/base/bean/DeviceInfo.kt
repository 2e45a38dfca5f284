/*
 * Device info response. Several of its flags repeat fields of DevicesUserInfo; qqWxSkinAB defaults
 * to 1 and the other Int flags to 0.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 设备信息接口返回
 */
@Keep
class DeviceInfo {
    var userInfo: DevicesUserInfo? = null
    var vipDoc: String? = ""
    var popVipWindows: Int = 0
    var qqWxSkinAB: Int = 1
    var firstStartAdPositionAB: Int = 0
    var isPopAdForSlideHomeList: Int = 0
    var taskAB: String? = null
}
