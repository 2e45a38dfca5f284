/*
 * Renders a simple clock widget's RemoteViews, both from onUpdateContent and from matching
 * DeviceStatusEvents on the main thread. onUpdateContent must run first: it stores the Context
 * that refresh needs, and without it refresh returns early. Each refresh picks one of three
 * layouts by widget code and colors the clock texts. For every code but the 42 one, it also writes
 * today's month and day into text2. It then sets the hour-format pattern, renders an off-screen
 * background image to a bitmap, wires the click intent and calls updateAppWidget.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetProvider
import unnamed.DeviceStatusEvent
import unnamed.LunarCalendar
import unnamed.MonthUsage
import unnamed.StringDecoder
import unnamed.WidgetConfig
import unnamed.WidgetInfo

/**
 * 桌面_简约显示组件
 */
class ClockSimpleAdapter(
    widgetId: Int,
    data: WidgetConfig
) : BaseWidgetProvider(widgetId, data, false) {

    private fun refresh() {
        val widgetData = this.model
        // An event arriving before the first onUpdateContent finds no Context here, so it is
        // silently skipped.
        val ctx = this.hostContext ?: return
        // Parsing may yield null, in which case the defaults for this code are used, so
        // savedConfig is always usable below.
        val savedConfig =
            widgetData.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.fromCode(
                widgetData.code
            )
        // Kept apart from savedConfig so that a disabled color or a failed background can still
        // fall back to the defaults.
        val defaultConfig = ClockCustomConfig.fromCode(widgetData.code)
        
        // The 42 and 44 codes have their own layouts; every other code, including unknown ones,
        // falls to the 22 layout.
        val layoutId = when (widgetData.code) {
            WidgetType.Clock_Simple_42.code -> R.layout.layout_widget_clock_simple_42_1
            WidgetType.Clock_Simple_44.code -> R.layout.layout_widget_clock_simple_44_1
            else -> R.layout.layout_widget_clock_simple_22_1
        }
        val views = createRemoteViews(ctx, layoutId)
        
        // When the saved color's disable flag is set, every recolored view gets the default color
        // instead of the saved one.
        val effectiveTextColor = if (savedConfig.textColor.disable) defaultConfig.textColor.color else savedConfig.textColor.color
        
        views.setTextColor(R.id.textClock1, effectiveTextColor)
        views.setTextColor(R.id.textClock2, effectiveTextColor)
        views.setTextColor(R.id.textClock3, effectiveTextColor)
        views.setTextColor(R.id.textClock4, effectiveTextColor)
        // Every code except Clock_Simple_42, so 44, 22 and unknown codes alike, gets text2 colored
        // and filled with the date.
        if (widgetData.code != WidgetType.Clock_Simple_42.code) {
            views.setTextColor(R.id.text2, effectiveTextColor)
            // Calendar.MONTH counts from zero, hence the +1: in March it returns 2, and 3 is what
            // gets formatted.
            val month = LunarCalendar.formatNumber(Calendar.getInstance().get(Calendar.MONTH) + 1)
            val day = LunarCalendar.formatNumber(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            // The text is the formatted month, the decoded separator and the formatted day,
            // followed by an empty suffix.
            views.setTextViewText(R.id.text2, month + StringDecoder.decrypt("") + day + "")
        }
        // The pattern decoded depends on is24HourFormat and is applied to textClock3 through a
        // named CharSequence property.
        val format24 =
            StringDecoder.decrypt(if (savedConfig.is24HourFormat) "" else "")
        views.setCharSequence(R.id.textClock3, StringDecoder.decrypt(""), format24)
        views.setCharSequence(R.id.textClock3, StringDecoder.decrypt(""), format24)
        val u = MonthUsage
        val layoutParams = u.getWidgetLayoutParams(ctx, widgetData)
        
        val imageView = AppCompatImageView(ctx)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = layoutParams
        
        // Falls back to the default background resource when the configured one can't be applied
        BackgroundColorHelper.applyBackground(ctx, imageView, savedConfig.backgroundColor) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
        
        // The bitmap takes the layout params' width and height, and its alpha comes only from the
        // saved config.
        val backgroundBitmap =
            u.createBitmap(imageView, layoutParams.width, layoutParams.height, alpha = savedConfig.alpha)
        views.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, backgroundBitmap)
        
        views.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(ctx, this.widgetId))
        // The manager is fetched from the stored Context because the event path reaches this
        // method without one.
        AppWidgetManager.getInstance(ctx).updateAppWidget(this.widgetId, views)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(v: DeviceStatusEvent) {
        // Only statuses containing the decoded marker cause a redraw; all other device events pass
        // through unused.
        if (v.status.contains(StringDecoder.decrypt(""))) {
            refresh()
        }
    }

    /**
     * Set by onUpdateContent before each refresh from there, and reused by event-driven refreshes
     * afterwards.
     */
    private var hostContext: Context? = null

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        widgetData: WidgetConfig
    ) {
        this.hostContext = context
        refresh()
    }

}
