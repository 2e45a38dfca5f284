/*
 * Plain holder of an activity user count and a mutable UserInfo list.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

@Keep
class GiftUserInfo {
    var activityUserCount = 0
    var activityUserList = arrayListOf<UserInfo>()
}
