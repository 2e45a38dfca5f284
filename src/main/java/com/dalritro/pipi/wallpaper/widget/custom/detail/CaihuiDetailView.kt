/*
 * Shows the inherited helper's progress value as a whole-number percentage of its maximum, on both
 * a progress bar and a text label, after adding two layouts.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

/**
 * 彩绘详情页
 */
class CaihuiDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupContent() {
        addLayout(R.layout.view_super_widget_caihui_46_1)
        addLayout(R.layout.layout_super_widget_caihui_46_1)

        // The percentage below is truncated: value 3 of max 8 gives 37.5, shown as 37; a zero max
        // makes it NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
        val count_2 = helper.progressValue()
        val count_1 = helper.progressMax()

        // 当前值占总值的百分比
        val progress = (count_2.toFloat() / count_1 * 100).toInt()


        val progressBar = findViewById<ProgressBar>(com.vellalia.kmbz.R.id.tvProgress)
        val tvProgressText = findViewById<TextView>(R.id.tvProgressText)

        tvProgressText.text = StringDecoder.decode("") + progress + "%"
        progressBar.progress = progress
    }
}
