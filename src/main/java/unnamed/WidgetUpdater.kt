/*
 * Refreshes the placed dynamic-wallpaper widgets by sending their provider the standard app-widget
 * update broadcast with their ids.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.AppWidgetDynamicWallpaper

object WidgetUpdater {
    /** 让系统对所有已添加的动态壁纸小组件发一次更新 */
    fun updateWidget4DynamicWallpaper(context: Context) {
        val ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, AppWidgetDynamicWallpaper::class.java))
        // The explicit class confines delivery to AppWidgetDynamicWallpaper; with no widgets
        // placed, the ids array is empty.
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(context, AppWidgetDynamicWallpaper::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
    }
}
