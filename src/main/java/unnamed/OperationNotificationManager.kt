/*
 * Each public method picks one widget provider class and sends it an explicit APPWIDGET_UPDATE
 * broadcast that lists every placed instance of that widget.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.AppIconWidget
import com.dalritro.pipi.wallpaper.widget.AppQuickEntryWidget
import com.dalritro.pipi.wallpaper.widget.AppWeekWidget
import com.dalritro.pipi.wallpaper.widget.AppWidgetDynamicWallpaper

/** 运营配置的小组件：让系统对已添加的对应小组件发一次更新，小组件据运营下发的数据重画 */
object OperationNotificationManager {
    fun showBrandNewWallpapers() = update(AppQuickEntryWidget::class.java)

    fun showDailyRecommendation() = update(AppWidgetDynamicWallpaper::class.java)

    fun showTimeWidgets() = update(AppWeekWidget::class.java)

    fun showIconTimeWidgets() = update(AppIconWidget::class.java)

    private fun update(widget: Class<out AppWidgetProvider>) {
        val context = AppConfig.context
        // The ids come from the system's record of placed widgets. With none placed the array is
        // empty, and the broadcast is still sent.
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, widget))
        // setClass makes the broadcast explicit, so only that provider receives it and the other
        // widget providers are not woken.
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, widget)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
    }
}
