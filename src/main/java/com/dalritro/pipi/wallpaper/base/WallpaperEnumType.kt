/*
 * Wallpaper categories for counting sets; getTypeName returns the constant's name.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 设置次数统计的壁纸类别
 */
enum class WallpaperEnumType {
    AllWallpaper,
    VideoWallpaper,
    ThemeWallpaper,
    ChargeWallpaper,
    DecorateWallpaper;

    fun getTypeName(): String = name
}
