package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** A category tab of the widget list; [checkStatus] 1 marks the tab selected at first. */
@Keep
data class WidgetCategoryDto(val categoryCode: String? = null, val categoryName: String? = null, val checkStatus: Int = 0)
