/*
 * Plain data holder whose nonReceive starts false and redEnvelope starts null.
 */
package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/**
 * 首页红包：nonReceive 为 true 表示还未领取
 */
@Keep
class HomeRedPackageBean {
    var nonReceive = false
    var redEnvelope: RedPackage? = null
}
