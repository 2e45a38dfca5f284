/*
 * Plain data holder; iconUrl may be null, userName defaults to empty.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

/**
 * 弹幕里展示的领取用户
 */
@Keep
class UserInfo {
    var iconUrl: String? = null
    var userName: String = ""
}
