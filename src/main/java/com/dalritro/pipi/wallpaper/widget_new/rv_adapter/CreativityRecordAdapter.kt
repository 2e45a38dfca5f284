/*
 * Renders the 2x2 creative record widget by inflating an ordinary view, styling its background
 * from the parsed CreativityConfig, and drawing that view into a bitmap sized for the widget. The
 * bitmap becomes the background of a RemoteViews layout, which also gets the base, record and mask
 * images and the click intent from createPendingIntent. That filled layout is nested inside an
 * animation container layout, and only the container is pushed to AppWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import android.view.LayoutInflater

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig

import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetProvider
import unnamed.ImageAlphaHelper
import unnamed.MonthUsage
import unnamed.WidgetConfig
import unnamed.WidgetInfo

/**
 * 桌面挂件 - 创意挂件 2*2小部件
 */
class CreativityRecordAdapter(appWidgetId: Int, model: WidgetConfig) :
    BaseWidgetProvider(appWidgetId, model, false) {

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        currentWidget: WidgetConfig
    ) {
        val appwidgetView = LayoutInflater.from(context)
            .inflate(R.layout.view_widget_creativity_record_22_1, null)
        // ivFanBase is set on the inflated view, so it ends up baked into the bitmap rather than
        // being set through RemoteViews.
        appwidgetView.findViewById<ImageView>(R.id.ivFanBase)?.apply {
            setImageResource(R.mipmap.img_widget_creativity_record1_22_4)
        }
        // An unparsable stored config falls back to the default for this widget code; the separate
        // defaultConfig supplies the fallback background resource below.
        val currentConfig = currentWidget.parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.createDefault(currentWidget.code)
        val defaultConfig = CreativityConfig.createDefault(currentWidget.code)
        // 背景
        val ivBg = appwidgetView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        // The trailing lambda puts the default config's background resource on ivBg instead of the
        // configured background.
        BackgroundColorHelper.applyBackground(
            context,
            ivBg,
            currentConfig.backgroundColor
        ) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        // Alpha is applied after the background step, so it affects whichever image ivBg ended up
        // showing.
        ImageAlphaHelper.applyAlpha(ivBg, currentConfig.alpha)

        val size = MonthUsage.getWidgetSize(context, currentWidget)
        val bitmap =
            MonthUsage.drawViewToBitmap(appwidgetView, size[0], size[1])

        val remoteViews = createRemoteViews(
            context,
            R.layout.layout_widget_creativity_record_22_1
        )
        // 设置 背景图片 - 可能为自定义也可能为 原来的配色方案
        remoteViews.setImageViewBitmap(
            com.vellalia.kmbz.R.id.bg,
            bitmap
        )

        // 底座、唱片、遮罩层
        remoteViews.setImageViewResource(R.id.ivRecordBase, R.mipmap.img_widget_creativity_record1_22_2)
        remoteViews.setImageViewResource(R.id.ivRecord, R.mipmap.img_widget_creativity_record1_22_3)
        remoteViews.setImageViewResource(R.id.ivRecordLayer, R.mipmap.img_widget_creativity_record1_22_4)
        remoteViews.setOnClickPendingIntent(
            com.vellalia.kmbz.R.id.rootView,
            createPendingIntent(context, appWidgetId)
        )

        val remoteViewParent = createRemoteViews(
            context,
            R.layout.layout_widget_anim_container_22
        )

        // Clearing the container first keeps repeated updates from stacking another copy of the
        // record layout inside it.
        remoteViewParent.removeAllViews(R.id.flAnimationContainer)

        remoteViewParent.addView(R.id.flAnimationContainer, remoteViews)

        // Only the parent is sent; the record views reach the host as its child.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViewParent)
    }
}
