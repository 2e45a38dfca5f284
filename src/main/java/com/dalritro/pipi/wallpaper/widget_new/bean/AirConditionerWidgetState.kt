/*
 * Immutable air conditioner state whose defaults are on, mode 1, speed 3, 26 and direction 1.
 * IntRange only informs lint and does not check values at runtime.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.IntRange
import androidx.annotation.Keep

@Keep
data class AirConditionerWidgetState(

    val state: Boolean = true, // 开关

    val mode: Int = 1, // 模式

    val windSpeed: Int = 3, // 风速，默认为 3

    @IntRange(from = 16, to = 30) val temperature: Int = 26, // 温度控制 16 ~ 30

    val windDirection: Int = 1 // 风向，默认为 1
)
