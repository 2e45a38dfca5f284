package com.dalritro.pipi.wallpaper.widget_new.act

// The widget screens read the launch extras of BaseWidgetActivity through getters of these names.

fun BaseWidgetActivity.getCategory() = category
fun BaseWidgetActivity.getSubtitle() = subtitle
fun BaseWidgetActivity.getExtra() = extra
