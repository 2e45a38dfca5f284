/*
 * Adds layout, text and routing fields to the push payload and turns the numeric targetPage into a
 * PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {

    // 布局样式
    var layoutType = 0
    var copywritingContent = ""
    var className = ""
    var extra = ""

    // 得到目标页面
    val targetPage_2: PageTag
        get() {
            // Codes 1 to 4 map to their pages; any other value, including the default 0, falls
            // back to PageTag.MAIN.
            return when (targetPage) {
                1 -> PageTag.MAIN
                2 -> PageTag.DAY_RECOMMEND
                3 -> PageTag.TRANSPARENT
                4 -> PageTag.SUBJECT
                else -> PageTag.MAIN
            }
        }
}
