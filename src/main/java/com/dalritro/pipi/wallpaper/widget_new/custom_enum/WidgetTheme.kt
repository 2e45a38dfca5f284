package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** The two colour themes a widget offers in its style picker (first and second tab). */
enum class WidgetTheme {
    THEME1, THEME2
}
