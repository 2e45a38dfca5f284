package com.dalritro.pipi.wallpaper.base.ad

/** Kind of an ad slot: reward video, interstitial, full-screen (splash/full video) or feed/banner. */
enum class AdType {
    MOTIVATIONAL,
    INSERT,
    FULL,
    FLOW
}
