/*
 * Holds one theme wallpaper, can be serialized, and is kept by @Keep through code shrinking. It is
 * also handled as an AdItem2.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import java.io.Serializable
import unnamed.AdItem2

/**
 * desc   : 主题壁纸实体
 */
@Keep
class ThemeWallpaperBean(
    var wpId: Int = 0,
    var wpType: Int = 0,
    var wpUrl: String = "",
    var coverUrl: String? = "",

    ) : Serializable, AdItem2 {

    /**
     * Gives the numeric id as text, for example wpId 42 gives "42".
     */
    override fun getExecId(): String = wpId.toString()

    /**
     * Always null, so no author photo is given.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null

    //自定义主题集中的壁纸
    var isCustom = false

    /**
     * Always 0.
     */
    override fun getExecVipFeatures(): Int = 0

}
