/*
 * One recommend tab's code and display name, both empty by default.
 */
package com.dalritro.pipi.wallpaper.detail.model

import androidx.annotation.Keep

/**
 * 设置成功推荐弹窗的一个标签页
 */
@Keep
class SetSuccessRecommendTabBean {
    var tabCode: String? = ""
    var tabName: String? = ""
}
