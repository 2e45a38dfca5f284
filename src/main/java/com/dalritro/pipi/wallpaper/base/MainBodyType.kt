package com.dalritro.pipi.wallpaper.base

/** 主体类型 */
enum class MainBodyType { COMPANY, PERSONAL }
