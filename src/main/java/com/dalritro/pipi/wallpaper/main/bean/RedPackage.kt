/*
 * Plain data holder; amount and description both start out null.
 */
package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/**
 * 红包：金额与说明
 */
@Keep
class RedPackage {
    var amount: String? = null
    var redPackageDes: String? = null
}
