package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** The widget styles shown together in the widget editor. */
@Keep
data class WidgetDetailInfoDto(val widgetInfoList: List<WidgetInfoBean>? = null)
