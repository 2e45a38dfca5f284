package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.ad.AdManager

// 固定的位置
val fixedAdPos: () -> Int = {
    val adConfig = AdManager.getAdConfig()
    adConfig?.showInterval ?: 3
}
