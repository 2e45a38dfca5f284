package com.dalritro.pipi.wallpaper.core

/**
 * 视频壁纸当前是单个视频还是多类轮换
 */
enum class WallpaperMode { SINGLE, MULTICLASS }
