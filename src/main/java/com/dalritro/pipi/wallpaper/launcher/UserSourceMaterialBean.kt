/*
 * mediaID defaults to 0 and wps to null, so a missing wallpaper list must be null-checked.
 */
package com.dalritro.pipi.wallpaper.launcher

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 投放素材：用户从哪条投放进入，以及该投放带的壁纸
 */
@Keep
class UserSourceMaterialBean {
    var mediaID: Long = 0
    var wps: ArrayList<WallPaperBean>? = null
}
