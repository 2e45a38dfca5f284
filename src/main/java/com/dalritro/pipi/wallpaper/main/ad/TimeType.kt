/*
 * Names the two locally saved times; each key string is simply the constant's name.
 */
package com.dalritro.pipi.wallpaper.main.ad

/**
 * 本地记录的时间类型：今日使用时长、上次广告展示时间
 */
enum class TimeType {
    todayTime,
    adStartTime;

    /** 保存时用的键名 */
    val typeName: String
        get() = name
}
