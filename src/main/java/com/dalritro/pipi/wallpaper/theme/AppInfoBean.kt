/*
 * Mutable Serializable row for the icon lists; adapters flip select on tap, and IconListAdapter
 * honours enable2Set before accepting taps.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AppInfoBean(
    var label: String = "",
    var packageName: String = "",
    var themeId: Long = 0,
    var icon: Drawable? = null,
    var url: String? = "",
    var select: Boolean = false, // 选中
    var enable2Set: Boolean = false // 可以设置
): Serializable
