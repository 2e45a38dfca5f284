package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager

// BANNER广告随滑动位置获取函数
val bannerAdN21Pos: () -> Int = {
    val adConfig = AdManager.getAdConfig()
    adConfig?.bannerAdN21Pos ?: -1
}
