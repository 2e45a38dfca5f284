package com.dalritro.pipi.wallpaper.widget

/** Request codes of the PendingIntents the old widgets open pages with. */
enum class WidgetPendingEnum(val code: Int) {
    ICON_WIDGET_ACTIVITY_DAY_RECOMMEND(5000)
}
