/*
 * Lists the widget kinds an operations config can name, each with a fixed integer id.
 */
package com.dalritro.pipi.wallpaper.timing.operation

/** 运营配置的小组件类型（NotificationWidgetsBroadcast 收到的类型） */
enum class OperationType(val id: Int) {
    brandNewWallpapers(1),
    dailyRecommendation(2),
    timeWidgets(3),
    iconTimeWidgets(4)
}
