/*
 * Holds the recent-subscriber items that the VIP page banner rotates through; lamps is null until
 * it is set.
 */
package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

/**
 * 会员页轮播：最近开通会员的用户
 */
@Keep
class OpenVipBannerItemBeanGroup {
    var lamps: ArrayList<OpenVipBannerItemBean>? = null
}
