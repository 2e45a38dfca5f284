/*
 * A shared provider for widgets whose content is described by a WidgetBean. Subclasses only map
 * each widget id to its bean. Enabling, updates and deletions are all forwarded to
 * PageIntentFactory.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.PageIntentFactory

abstract class BaseAppWidget : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Deletion is reported to PageIntentFactory once for each removed id.
        for (appWidgetId in appWidgetIds) {
            // 删除小组件
            PageIntentFactory.onWidgetDeleted(context, appWidgetId)
        }
    }

    override fun onDisabled(context: Context) {

    }

    override fun onEnabled(context: Context) {
        PageIntentFactory.onWidgetEnabled(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            // 更新应用内小组件
            val widgetBean = getWidgetBean(appWidgetId)
            // This runs for each id in array order. The bean comes from the subclass, so a new
            // widget type only has to change getWidgetBean.
            PageIntentFactory.updateWidget(context, widgetBean)
        }
    }

    /**
     * The return type is non-null, so this must return a bean for any id the system passes to
     * onUpdate.
     */
    abstract fun getWidgetBean(appWidgetId: Int): WidgetBean
}
