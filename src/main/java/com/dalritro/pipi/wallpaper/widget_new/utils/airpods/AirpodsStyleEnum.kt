package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import com.dalritro.pipi.wallpaper.R

/**
 * Pop-up styles for AirPods: [widgetCode] is the code of the widget-list entry offering the style, [resName] names
 * its art (also the name recorded in tracking), [resId] is its cover.
 */
enum class AirpodsStyleEnum(val widgetCode: String, val resName: String, val resId: Int) {
    Xiao("Airpods_Xiao", "xiao", R.mipmap.ic_airpods_style_xiao_case),
    Taikongren("Airpods_Taikongren", "taikongren", R.mipmap.ic_airpods_style_taikongren_case);

    val recordName get() = resName
}
