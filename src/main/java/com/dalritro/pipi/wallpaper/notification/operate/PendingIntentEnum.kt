/*
 * Each button carries a fixed id, numbered from 1 to 4.
 */
package com.dalritro.pipi.wallpaper.notification.operate

/**
 * 视频壁纸操作通知上的按钮（广播里的点击项类型）
 */
enum class PendingIntentEnum(val id: Int) {
    Sound(1),
    SwitchPreview(2),
    TimeSwitchPreview(3),
    LayoutBackground(4)
}
