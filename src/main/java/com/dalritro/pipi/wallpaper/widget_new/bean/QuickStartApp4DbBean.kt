package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum

import unnamed.AppPathResolver
import unnamed.StringCrypto

/**
 * Stored form of [QuickStartAppBean], without the bitmap.
 */
@Keep
data class QuickStartApp4DbBean(
    val appPackName: String,
    val appName: String,
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int = 0,
    val verticalResId: Int = 0,
) {

    /**
     * Local file path derived from the package name
     * */
    val path: String
        get() = AppPathResolver.getFilePath(
            MainApplication.instance,
            appPackName.replace(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        )

    /**
     * Convert to the corresponding Bean object
     * */
    fun toBean(): QuickStartAppBean {
        return QuickStartAppBean(
            appPackName,
            appName,
            bitmap = null,
            fileUrl = fileUrl,
            resId = AppEnum.values().find { it.appPackage == appPackName }?.resId ?: 0
        )
    }
}
