/*
 * Links a widget code to a user-chosen name, both empty by default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class AirpodsConfig(

    val widgetCode: String = "", //相关联的小组件 code

    val customName: String = "", //自定义的名称

)
