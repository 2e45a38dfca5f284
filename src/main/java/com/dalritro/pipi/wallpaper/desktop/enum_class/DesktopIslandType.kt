package com.dalritro.pipi.wallpaper.desktop.enum_class

/** What the desktop island shows: the date, or the battery while charging with the screen off. */
enum class DesktopIslandType {
    DATE, CHARGE
}
