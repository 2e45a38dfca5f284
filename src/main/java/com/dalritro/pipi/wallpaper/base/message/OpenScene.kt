package com.dalritro.pipi.wallpaper.base.message

/** 打开场景 */
enum class OpenScene { COMMON }
