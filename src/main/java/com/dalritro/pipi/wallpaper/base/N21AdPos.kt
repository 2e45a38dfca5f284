package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager

// 滑动的位置
val n21AdPos: () -> Int = {
    val adConfig = AdManager.getAdConfig()
    adConfig?.slideInterval ?: 7
}
