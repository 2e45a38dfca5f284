package com.dalritro.pipi.wallpaper.base

/** 应用风格 */
enum class AppStyle { NATURAL_MODE, NO_NATURAL_MODE }
