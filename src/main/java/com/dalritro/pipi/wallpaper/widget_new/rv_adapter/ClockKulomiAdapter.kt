/*
 * Builds a clock widget's RemoteViews in a single pass each time onUpdateContent runs, with no
 * stored state and no event subscription. The widget code chooses the layout and how many text
 * views are recolored. The saved config supplies text color, hour format, background and alpha,
 * and disabled settings fall back to the defaults for that code. The background is drawn from an
 * off-screen ImageView, and the finished views go to the AppWidgetManager the caller passed in.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetProvider
import unnamed.MonthUsage
import unnamed.StringDecoder
import unnamed.WidgetConfig
import unnamed.WidgetInfo

class ClockKulomiAdapter(
    widgetId: Int,
    data: WidgetConfig
) : BaseWidgetProvider(widgetId, data, false) {

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        widgetData: WidgetConfig
    ) {
        // When no saved config parses, the code's defaults are used, so the reads below never see
        // null.
        val savedConfig =
            widgetData.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.fromCode(
                widgetData.code
            )
        // Defaults are needed separately so that a disabled text color or a failed background can
        // fall back to them.
        val defaultConfig = ClockCustomConfig.fromCode(widgetData.code)
        
        // Only Clock_Kulomi_42 selects the 42 layout; any other code, unknown ones included, gets
        // the 22 layout.
        val layoutId = if (widgetData.code == WidgetType.Clock_Kulomi_42.code) {
            R.layout.layout_widget_clock_kulomi_42_1
        } else {
            R.layout.layout_widget_clock_kulomi_22_1
        }
        val views = createRemoteViews(context, layoutId)
        
        val effectiveTextColor = if (savedConfig.textColor.disable) defaultConfig.textColor.color else savedConfig.textColor.color
        
        views.setTextColor(R.id.textClock1, effectiveTextColor)
        views.setTextColor(R.id.text1, effectiveTextColor)
        views.setTextColor(R.id.text2, effectiveTextColor)
        // Only the 42 code colors these three further views; every other code colors just the
        // three set above.
        if (widgetData.code == WidgetType.Clock_Kulomi_42.code) {
            views.setTextColor(R.id.textClock2, effectiveTextColor)
            views.setTextColor(R.id.textClock3, effectiveTextColor)
            views.setTextColor(R.id.text3, effectiveTextColor)
        }
        // is24HourFormat decides which pattern string is decoded and applied to textClock1 through
        // a named CharSequence property.
        val format24 =
            StringDecoder.decrypt(if (savedConfig.is24HourFormat) "" else "")
        views.setCharSequence(R.id.textClock1, StringDecoder.decrypt(""), format24)
        views.setCharSequence(R.id.textClock1, StringDecoder.decrypt(""), format24)
        val u = MonthUsage
        val layoutParams = u.getWidgetLayoutParams(context, widgetData)
        
        // The widget cannot host this view directly, so it is sized with the widget's layout
        // params and rendered to a bitmap.
        val imageView = AppCompatImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = layoutParams
        
        // Falls back to the default background resource when the configured one can't be applied
        BackgroundColorHelper.applyBackground(context, imageView, savedConfig.backgroundColor) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
        
        // Alpha is taken from the saved config only; defaults play no part here.
        val backgroundBitmap =
            u.createBitmap(imageView, layoutParams.width, layoutParams.height, alpha = savedConfig.alpha)
        views.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, backgroundBitmap)
        
        views.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, this.widgetId))
        // The manager handed in by the caller is used, because this adapter redraws only from
        // onUpdateContent.
        appWidgetManager.updateAppWidget(this.widgetId, views)
    }

}
