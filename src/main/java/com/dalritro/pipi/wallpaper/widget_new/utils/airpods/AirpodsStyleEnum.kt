package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

/** Pop-up styles for AirPods; [widgetCode] is the code of the widget-list entry offering the style, [resName] names its art. */
enum class AirpodsStyleEnum(val widgetCode: String, val resName: String) {
    Xiao("Airpods_Xiao", "xiao"),
    Taikongren("Airpods_Taikongren", "taikongren")
}
