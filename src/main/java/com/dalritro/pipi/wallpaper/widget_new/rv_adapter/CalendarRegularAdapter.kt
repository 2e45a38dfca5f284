/*
 * Renders a calendar widget's RemoteViews and pushes them to the home screen. It does this when
 * onUpdateContent runs, and again on the main thread when a DeviceStatusEvent with a matching
 * status arrives. onUpdateContent stores the host Context, which refresh then reads, so refresh
 * draws nothing until that first update has happened. Each refresh picks a layout by widget code,
 * writes weekday and lunar date text, and colors four text views. It then turns an off-screen
 * image view into a background bitmap and sets a click intent before calling updateAppWidget.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetProvider
import unnamed.DeviceStatusEvent
import unnamed.MonthUsage
import unnamed.StringDecoder
import unnamed.WidgetConfig
import unnamed.WidgetInfo

class CalendarRegularAdapter(
    widgetId: Int,
    data: WidgetConfig
) : BaseWidgetProvider(widgetId, data, false) {

    private fun refresh() {
        val widgetData = this.model
        // If an event arrives before onUpdateContent has stored a Context, there is nothing to
        // inflate against, so the refresh is dropped.
        val ctx = this.hostContext ?: return
        // Saved settings win, but when parsing yields null the defaults for this widget code are
        // used instead, so savedConfig is never null.
        val savedConfig =
            widgetData.parseConfig(CalendarCustomConfig::class.java) ?: CalendarCustomConfig.fromCode(
                widgetData.code
            )
        // Defaults are kept even when a saved config exists, so that a single disabled setting can
        // still fall back to them.
        val defaultConfig = CalendarCustomConfig.fromCode(widgetData.code)
        
        // Only Calendar_Regular_1 gets the red layout; every other code, including unknown ones,
        // gets the clouds layout.
        val layoutId = if (widgetData.code == WidgetType.Calendar_Regular_1.code) {
            R.layout.layout_widget_non_mainstream_red_22
        } else {
            R.layout.layout_widget_cute_clouds_22
        }
        val views = createRemoteViews(ctx, layoutId)
        
        val u = MonthUsage
        views.setTextViewText(R.id.textClock2, u.getWeekdayName())
        views.setTextViewText(R.id.textClock4, MyAppWidgetHelper.getLunarDateText())
        
        // A disabled saved color means the default applies: if the user's text color has disable
        // set, all four text views get defaultConfig.textColor.color.
        val effectiveTextColor = if (savedConfig.textColor.disable) defaultConfig.textColor.color else savedConfig.textColor.color
        views.setTextColor(R.id.textClock1, effectiveTextColor)
        views.setTextColor(R.id.textClock2, effectiveTextColor)
        views.setTextColor(R.id.textClock3, effectiveTextColor)
        views.setTextColor(R.id.textClock4, effectiveTextColor)
        
        val layoutParams = u.getWidgetLayoutParams(ctx, widgetData)
        
        // A RemoteViews cannot carry an arbitrary view, so this image view is built off-screen at
        // the widget's layout size and only its drawn bitmap is sent.
        val imageView = AppCompatImageView(ctx)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = layoutParams
        
        // Falls back to the default background resource when the configured one can't be applied
        BackgroundColorHelper.applyBackground(ctx, imageView, savedConfig.backgroundColor) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
        
        // Alpha comes straight from the saved config, with no fallback to the default.
        val backgroundBitmap =
            u.createBitmap(imageView, layoutParams.width, layoutParams.height, alpha = savedConfig.alpha)
        views.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, backgroundBitmap)
        
        views.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(ctx, this.widgetId))
        // The manager is fetched from the stored Context because this path is also reached from
        // the event handler, which has no manager passed in.
        AppWidgetManager.getInstance(ctx).updateAppWidget(this.widgetId, views)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(v: DeviceStatusEvent) {
        // Other device statuses are ignored; only a status containing the decoded marker triggers
        // a redraw.
        if (v.status.contains(StringDecoder.decrypt(""))) {
            refresh()
        }
    }

    /**
     * Written only by onUpdateContent and read by refresh; it stays null until the first update.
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
