/*
 * Passes this provider's lifecycle to Widget4DynamicWallpaperManager: each id in an update goes to
 * addWidget, and each deleted id goes to removeWidget.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/** 动态壁纸小组件：由 Widget4DynamicWallpaperManager 建立、刷新与移除 */
class AppWidgetDynamicWallpaper : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { Widget4DynamicWallpaperManager.addWidget(context, it) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { Widget4DynamicWallpaperManager.removeWidget(it) }
    }
}
