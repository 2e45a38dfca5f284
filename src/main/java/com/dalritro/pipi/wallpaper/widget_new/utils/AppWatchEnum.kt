package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Dial pictures of the Apple-watch style panel; [Default] is the dial shown when no picture is chosen. */
enum class AppWatchEnum(val resName: String, val resId: Int) {
    Default("app_watch_default", R.mipmap.img_widget_app_watch_default),
    Dial1("app_watch_1", R.mipmap.img_widget_app_watch_1),
    Dial2("app_watch_2", R.mipmap.img_widget_app_watch_2)
}
