/*
 * Adds a single layout and puts the number from MyAppWidgetHelper.getDaysLeftInYear() into its
 * tvLeftDay label as decimal text.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 卡通熊详情页
 */
class KatongxiongDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupContent() {
        addLayout(R.layout.view_super_widget_cartoonbear_46_1)
        // Only this one layout was added, so it must carry a TextView with this id.
        val tvLeftDay = findViewById<TextView>(R.id.tvLeftDay)
        tvLeftDay.text = MyAppWidgetHelper.getDaysLeftInYear().toString()
    }
}
