package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** Where a widget's edit provider is shown; the detail screen configures the widget before it is added. */
enum class WidgetProviderScene {
    WIDGET_DETAIL
}
