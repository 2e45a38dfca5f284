/*
 * Renders the two sizes of the vitality clock widget and pushes them as one RemoteViews update.
 * The user's ClockCustomConfig is parsed from widgetConfig, and the per-code default is used when
 * parsing yields null. The default is also kept alongside it to supply the text color when the
 * user's color is disabled, and to back the background load. Text colors, a weekday image looked
 * up by name and a clock format chosen by size and 24-hour setting are set on the layout. The
 * background is drawn into an off-screen ImageView and turned into a bitmap with the configured
 * alpha.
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
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetProvider
import unnamed.StringDecoder.decrypt
import unnamed.WidgetConfig
import unnamed.WidgetHelper2
import unnamed.WidgetInfo

/**
 * 时钟 - Clock_Vitality_22
 * 时钟 - Clock_Vitality_42
 */
class ClockVitalityAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) : BaseWidgetProvider(appWidgetId, widgetConfig, false) {

    override fun onUpdateContent(context: Context, appWidgetManager: AppWidgetManager, newOptions: WidgetInfo, widgetConfig: WidgetConfig) {
        val clockCustomConfig = widgetConfig.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.getDefaultConfig(widgetConfig.code)
        val defaultConfig = ClockCustomConfig.getDefaultConfig(widgetConfig.code)

        // Only Clock_Vitality_42 gets the 42 layout; every other code, including unexpected ones,
        // gets the 22 layout.
        val views = createRemoteViews(context, if (widgetConfig.code == WidgetType.Clock_Vitality_42.code){
            R.layout.layout_widget_clock_vitality_42_1
        }else{
            R.layout.layout_widget_clock_vitality_22_1
        })

        // takeIf returns null when textColor.disable is true, so the default config's color is
        // used; otherwise the user's color applies to all clock texts.
        val textColor = clockCustomConfig.textColor.takeIf { !it.disable }?.color ?: defaultConfig.textColor.color
        views.setTextColor(R.id.textClock1, textColor)
        views.setTextColor(R.id.textClock2, textColor)
        views.setTextColor(R.id.textClock3, textColor)
        if (widgetConfig.code == WidgetType.Clock_Vitality_22.code){
            views.setTextColor(R.id.textClock3, textColor)
        }

        // java.util.Calendar numbers DAY_OF_WEEK from 1 (Sunday) to 7 (Saturday), so a Wednesday
        // appends 4 to the resource name.
        val weekOfDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val resourceId = context.resources.getIdentifier("${decrypt("")}${weekOfDay}", decrypt(""), context.packageName)
        // getIdentifier returns 0 when no resource matches, and then ivWeekDay keeps whatever
        // image its layout declares.
        if (resourceId != 0){
            views.setImageViewResource(R.id.ivWeekDay, resourceId)
        }

        // 按尺寸和24小时制选择时钟格式
        val textFormat: String = if (model.code == WidgetType.Clock_Vitality_22.code){
            if (clockCustomConfig.is24HourFormat) decrypt("") else decrypt("")
        }else{
            if (clockCustomConfig.is24HourFormat) decrypt("") else decrypt("")
        }
        // RemoteViews.setCharSequence invokes the named setter on textClock2 in the host process,
        // passing the chosen format string.
        views.setCharSequence(R.id.textClock2, decrypt(""), textFormat)
        views.setCharSequence(R.id.textClock2, decrypt(""), textFormat)

        val params = WidgetHelper2.getWidgetLayoutParams(context, widgetConfig)
        // This ImageView is never attached to a window; it only exists to be rendered to a bitmap,
        // since RemoteViews cannot carry an arbitrary view.
        val imageView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = params
        }
        // The trailing block, which sets the default config's background resource, is handed to
        // loadBackground as its alternative path.
        BackgroundColorHelper.loadBackground(context, imageView, clockCustomConfig.backgroundColor){
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }

        // The width and height from params set the bitmap size, and the configured alpha is
        // applied while rendering.
        val bitmap = WidgetHelper2.viewToBitmap(imageView, params.width, params.height, alpha = clockCustomConfig.alpha)
        views.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, bitmap)

        views.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))

        // updateAppWidget replaces the whole view tree shown for this widget id.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

}
