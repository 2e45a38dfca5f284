/*
 * Carries the gravity list and start index that GravityPreviewActivity.start hands to the new
 * page.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/**
 * 打开重力壁纸预览页时带入的列表与起始位置
 */
@Keep
class GravityBeanList {
    var position: Int = 0
    var listData: ArrayList<GravityBean>? = null
}
