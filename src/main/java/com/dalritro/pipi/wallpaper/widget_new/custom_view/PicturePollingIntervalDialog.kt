/*
 * A bottom sheet that adds one tappable text row per interval when it is created. A tap hands that
 * interval to the callback passed in and then closes the sheet, so the caller decides what to do
 * with the choice.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

/** Bottom sheet to choose how often a picture widget turns to its next photo. */
class PicturePollingIntervalDialog(
    context: Context,
    private val onSelected: (PollingIntervalEnum) -> Unit
) : BaseBottomPopupView(context) {

    /**
     * time is the interval in milliseconds, so ThreeSecond is 3_000 ms; enumName is the label the
     * row shows. Declaration order is the order of the rows, because onCreate walks values().
     */
    enum class PollingIntervalEnum(val time: Long, val enumName: String) {
        ThreeSecond(3_000L, "3秒"),
        FiveSecond(5_000L, "5秒"),
        TenSecond(10_000L, "10秒"),
        ThirtySecond(30_000L, "30秒"),
        OneMinute(60_000L, "1分钟")
    }

    override fun getImplLayoutId() = R.layout.dialog_widget_picture_polling_interval

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.llIntervalList)
        PollingIntervalEnum.values().forEach { interval ->
            list.addView(TextView(context).apply {
                text = interval.enumName
                // These padding values are raw pixels, not dp, so the rows look taller or shorter
                // depending on screen density.
                setPadding(48, 36, 48, 36)
                setOnClickListener {
                    // The callback runs before dismiss, so it runs while the sheet is still
                    // showing; one tap reports the row's interval once.
                    onSelected(interval)
                    dismiss()
                }
            })
        }
    }
}
