package com.dalritro.pipi.wallpaper.core

/**
 * 多类壁纸的切换方式：双击切换，或每 1/6/10 小时切换
 */
enum class AutoMode(val hours: Int) { DOUBLE_CLICK(0), ONE_HOUR(1), SIX_HOUR(6), TEN_HOUR(10) }
