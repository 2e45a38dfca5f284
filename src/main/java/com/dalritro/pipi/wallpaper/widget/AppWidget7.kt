/*
 * Renders a home-screen clock widget that shows the current time, date, Chinese weekday and lunar
 * date. Android calls onEnabled when the first instance is added and onDisabled when the last is
 * removed, and these register or unregister widget 7 with MyAppWidgetHelper. onUpdate hands off to
 * updateWidget. updateWidget builds one RemoteViews, fills its texts, binds the tap action and
 * pushes the result to every instance of this provider.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.kmbz.R
import unnamed.StringCrypto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 应用内小组件
 */
class AppWidget7 : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(7)
    }

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(7)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // updateWidget targets all instances through the provider's ComponentName, so each pass
        // repeats the same full update and appWidgetId is not used.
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
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget7)
            // One Date feeds every field, so the time, date and weekday agree even if the clock
            // ticks while the view is built.
            val currentDate = Date()
            val sdfTime = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA)
            val formattedTime = sdfTime.format(currentDate)
            val sdfDate = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA)
            val formattedDate = sdfDate.format(currentDate)
            val weekDay = TimeUtils.getChineseWeek(currentDate)
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightTime, formattedTime)
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightDate, formattedDate)
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightWeek, weekDay)
            // The layout and text ids come from the fully qualified wallpaper R, while rootView in
            // bindRootView resolves through the imported com.vellalia.kmbz.R.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightCalendar,MyAppWidgetHelper.getLunarDateText())
            // ---------- 跳转 ----------
            bindRootView(context, views)
            // This must run after bindRootView, because the click binding lives in the same
            // RemoteViews and would otherwise be missing from this push.
            AppWidgetManager.getInstance(context).updateAppWidget(ComponentName(context, AppWidget7::class.java), views)

        }
        // ---------- 跳转 ----------
        private fun bindRootView(context: Context, views: RemoteViews) {
            // Widget number 7 pairs with request code 10007, so this PendingIntent's request code
            // differs from those of the other widgets.
            MyAppWidgetHelper.bindClickIntent(
                context,
                7,
                StringCrypto.decrypt(""),
                10007,
                views,
                R.id.rootView
            )
        }

    }
}
