/*
 * Renders a widget that shows the days left in the current year next to a formatted date. The
 * first-added and last-removed lifecycle callbacks register or unregister widget 8 with
 * MyAppWidgetHelper. onUpdate rebuilds the view through updateWidget, which fills both texts,
 * binds the tap action and pushes the same RemoteViews to every instance of this provider.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.vellalia.kmbz.R
import unnamed.StringCrypto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 应用内小组件
 */
class AppWidget8 : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(8)

    }

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(8)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each pass updates all instances through the ComponentName rather than just appWidgetId.
        for (appWidgetId in appWidgetIds) {

            updateWidget(context)
        }
    }

    companion object {

        @JvmField
        val TAG = StringCrypto.decrypt("")

        /**
         * 小组件更新
         */
        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget8)
            val currentDate = Date()
            val sdfDate = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA)
            val formattedDate = sdfDate.format(currentDate)
            val year_day=MyAppWidgetHelper.getDaysLeftInYear()

            // The helper's count is converted to text because setTextViewText takes a
            // CharSequence.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDay, year_day.toString())
            // tvDate and rootView resolve through the imported com.vellalia.kmbz.R, while the
            // layout and tvDay use the fully qualified wallpaper R.
            views.setTextViewText(R.id.tvDate, formattedDate)
            // ---------- 点击跳转 ----------
            bindRootView(context, views)
            // This runs after bindRootView, so the views pushed here already carry the click
            // PendingIntent.
            AppWidgetManager.getInstance(context)
                .updateAppWidget(ComponentName(context, AppWidget8::class.java), views)

        }
        private fun bindRootView(context: Context, views: RemoteViews) {
            MyAppWidgetHelper.bindClickIntent(
                context,
                8,
                StringCrypto.decrypt(""),
                10008,
                views,
                R.id.rootView
            )
        }
    }
}
