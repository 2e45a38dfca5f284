/*
 * Adds two layouts and writes the number from MyAppWidgetHelper.getDaysLeftInYear() into the
 * tvLeftDay label as decimal text.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 简约立体详情页
 */
class JianyueLitiDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupContent() {
        addLayout(R.layout.view_super_widget_weiniwu_46_1)
        addLayout(R.layout.layout_super_widget_weiniwu_46_1)
        // Must follow the addLayout calls, since the label is searched among the views they added.
        val tvLeftDay = findViewById<TextView>(R.id.tvLeftDay)
        tvLeftDay.text = MyAppWidgetHelper.getDaysLeftInYear().toString()
    }
}
