/*
 * Gathers device facts for request parameters and file names, reading each value fresh on every
 * call with no caching. The id properties and their aliases all resolve to the Android ID from
 * DeviceUtils. Brand, model and OS version come from Build, network type and screen size from the
 * utilcode helpers, and language from the default Locale.
 */
package com.brimelor.wallpaper.base

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import java.util.Locale

/**
 * 设备信息：设备 id（Android ID）、品牌、型号、系统版本、网络、分辨率、语言，供请求参数和文件名使用
 */
object DeviceInformation {

    val instance: DeviceInformation
        get() = this

    /** 设备 id */
    val id: String
        get() = deviceId()

    fun deviceId(): String = getAndroidId()

    fun getDeviceId(): String = deviceId()

    fun getDeviceInfo(): String = deviceId()

    fun getAndroidId(): String = DeviceUtils.getAndroidID()

    /** 自 Android 10 起应用读不到 IMEI */
    fun getImei(): String = ""

    /** OAID 要由 MIIT SDK 提供，这里没有 */
    fun getOaid(): String = ""

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL

    fun getModelName(): String = Build.MODEL

    fun getOsVersion(): String = Build.VERSION.RELEASE

    fun getNetworkName(): String = NetworkUtils.getNetworkType().name

    /**
     * Width comes before height, so a screen 1080 wide and 2400 high gives "1080x2400".
     */
    fun getResolution(): String = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"

    fun getLanguage(): String = Locale.getDefault().language
}
