/*
 * Builds the three fan creativity widgets, treating any code other than Fan2 or Fan3 as Fan1. An
 * off-screen helper view gets the variant's fan base image plus the configured background and
 * alpha. It is then rasterized at the widget's size and becomes the background bitmap of a
 * RemoteViews layout. That layout also receives variant-specific fan and layer images as separate
 * views. The layout is nested inside an animation container RemoteViews, and the container, not
 * the inner layout, is what AppWidgetManager receives.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetProvider
import unnamed.ImageAlphaHelper
import unnamed.WidgetConfig
import unnamed.WidgetHelper2
import unnamed.WidgetInfo

/**
 * 创意 - Creativity_Fan1_22
 * 创意 - Creativity_Fan2_22
 * 创意 - Creativity_Fan3_22
 */
class CreativityFanAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) : BaseWidgetProvider(appWidgetId, widgetConfig, false) {

    override fun onUpdateContent(context: Context, appWidgetManager: AppWidgetManager, newOptions: WidgetInfo, widgetConfig: WidgetConfig) {
        // Inflated with a null parent because the view is only drawn to a bitmap and never
        // attached to a hierarchy.
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_fan_22_1, null).apply {
            findViewById<ImageView>(R.id.ivFanBase)?.apply {
                // Fan3 and Fan2 get their own base image; Fan1 and any unmatched code fall through
                // to the fan1 image.
                when(widgetConfig.code){
                    WidgetType.Creativity_Fan3_22.code -> setImageResource(R.mipmap.img_widget_creativity_fan3_22_4)
                    WidgetType.Creativity_Fan2_22.code -> setImageResource(R.mipmap.img_widget_creativity_fan2_22_4)
                    else -> setImageResource(R.mipmap.img_widget_creativity_fan1_22_4)
                }
            }
        }
        val creativityConfig = widgetConfig.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.getDefaultConfig(widgetConfig.code)
        val defaultConfig = CreativityConfig.getDefaultConfig(widgetConfig.code)
        val imageView = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg).apply {
            BackgroundColorHelper.loadBackground(context, this,creativityConfig.backgroundColor){
                setImageResource(defaultConfig.backgroundColor.resId)
            }
            // Alpha is applied to the ImageView before rasterizing, so it ends up baked into the
            // bitmap rather than set on the RemoteViews.
            ImageAlphaHelper.applyAlpha(this, creativityConfig.alpha)
        }
        // Index 0 of the returned size is used as the bitmap width and index 1 as its height.
        val widgetSize = WidgetHelper2.getWidgetSize(context, widgetConfig)
        val bitmap = WidgetHelper2.viewToBitmap(view, widgetSize[0], widgetSize[1])

        // Only Fan3 uses the second layout; Fan1, Fan2 and unmatched codes share the first.
        val views = createRemoteViews(context, if (widgetConfig.code == WidgetType.Creativity_Fan3_22.code){
            R.layout.layout_widget_creativity_fan_22_2
        }else{
            R.layout.layout_widget_creativity_fan_22_1
        })
        views.setImageViewBitmap(com.vellalia.kmbz.R.id.bg, bitmap)

        // ivFan and ivFanLayer stay as separate views in the RemoteViews instead of being drawn
        // into the background bitmap.
        when(widgetConfig.code){
            WidgetType.Creativity_Fan3_22.code -> {
                views.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan3_22_3)
                views.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan3_22_2)
            }
            WidgetType.Creativity_Fan2_22.code -> {
                views.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan2_22_3)
                views.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan2_22_2)
            }
            else -> {
                views.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan1_22_3)
                views.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan1_22_2)
            }
        }

        // removeAllViews runs before addView so the container holds exactly one nested copy of the
        // fan layout.
        val container = createRemoteViews(context, R.layout.layout_widget_anim_container_22).apply {
            removeAllViews(R.id.flAnimationContainer)
            addView(R.id.flAnimationContainer, views)
        }

        // The click intent targets rootView inside the nested fan layout, not the container.
        views.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))

        // Sending the container makes the fan layout appear inside flAnimationContainer.
        appWidgetManager.updateAppWidget(appWidgetId, container)
    }

}
