/*
 * Holds one shortcut slot: the chosen app's name, icon and package, the editable theme name and
 * bitmap icon, and two flags read by the choose-app list when drawing rows.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.StringCrypto

@Keep
class CustomizeQuickBean : Serializable {
    var appName: String? = StringCrypto.decrypt("")
    var appIcon: Drawable? = null
    var beenSelected: Boolean = false
    var firstPingYin: Boolean = false
    var pingYin: String? = null

    /**
     * An empty or null package marks a slot with no app; CustomizeQuickIconAdapter uses this to
     * decide which clicks are allowed.
     */
    var appPackName: String? = null
    var themeAppName: String = StringCrypto.decrypt("")
    var themeAppIcon: Bitmap? = null
}
