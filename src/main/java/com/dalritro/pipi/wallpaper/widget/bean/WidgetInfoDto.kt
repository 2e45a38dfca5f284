package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** The widgets of one category of the widget list. */
@Keep
data class WidgetInfoDto(val categoryCode: String? = null, val widgetList: List<WidgetInfoBean>? = null)
