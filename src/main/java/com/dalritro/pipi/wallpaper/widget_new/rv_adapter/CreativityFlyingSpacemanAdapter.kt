/*
 * Draws the flying spaceman creativity widget from the same shared template as the other
 * single-image creativity widgets. The user's CreativityConfig, or the per-code default when
 * parsing yields null, sets the template's background and alpha. The default's resource is handed
 * to loadBackground as its alternative. The whole template is rasterized at the widget's size and
 * set as the bg bitmap of the spaceman layout, which then gets a click intent and is pushed for
 * this widget id.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetProvider
import unnamed.ImageAlphaHelper
import unnamed.WidgetConfig
import unnamed.WidgetHelper2
import unnamed.WidgetInfo

/**
 * 创意 - 飞天宇航员
 */
class CreativityFlyingSpacemanAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) : BaseWidgetProvider(appWidgetId, widgetConfig, false) {

    override fun onUpdateContent(context: Context, appWidgetManager: AppWidgetManager, newOptions: WidgetInfo, widgetConfig: WidgetConfig) {
        // Inflated with a null parent since the view is only drawn off-screen.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
        val creativityConfig = widgetConfig.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.getDefaultConfig(widgetConfig.code)
        val defaultConfig = CreativityConfig.getDefaultConfig(widgetConfig.code)
        val imageView = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg).apply {
            BackgroundColorHelper.loadBackground(context, this,creativityConfig.backgroundColor){
                setImageResource(defaultConfig.backgroundColor.resId)
            }
            // Applied before the view is turned into a bitmap, so the transparency is part of the
            // image.
            ImageAlphaHelper.applyAlpha(this, creativityConfig.alpha)
        }
        val views = createRemoteViews(context, R.layout.layout_widget_creativity_flying_spaceman_22_1)
        // widgetViewToBitmap takes its dimensions from widgetConfig, so the bitmap matches this
        // widget's size.
        views.setImageViewBitmap(com.vellalia.kmbz.R.id.bg, WidgetHelper2.widgetViewToBitmap(view, widgetConfig))

        views.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

}
