package com.dalritro.pipi.wallpaper.base.ad

/** Where an AdSlot2 is in its life: set by its callbacks as the ad loads, shows and closes. */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    CLOSE,
    FINISH
}
