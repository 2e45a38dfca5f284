/*
 * Opens the decoration detail page for a wallpaper, using the activity given at construction; a
 * null wallpaper does nothing.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 组合推广：把刚设置的壁纸用作装修壁纸
 */
class AssortedDecorate(private val activity: Activity) {
    fun setDecorate(wallpaper: WallPaperBean?) {
        wallpaper ?: return
        DecorateDetailActivity.launch(activity, wallpaper)
    }
}
