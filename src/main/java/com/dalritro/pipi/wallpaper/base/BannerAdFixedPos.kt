package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager

// BANNER广告固定位置获取函数
val bannerAdFixedPos: () -> Int = {
    val adConfig = AdManager.getAdConfig()
    adConfig?.bannerAdFixedPos ?: -1
}
