/*
 * Keeps the time-and-date widget current. onEnabled and onDisabled add and remove id 1 with
 * MyAppWidgetHelper, and every update rebuilds the whole RemoteViews. updateWidget formats the
 * current time and weekday, binds a click intent on rootView, and pushes the views to all
 * instances of this provider at once through its ComponentName. For that reason onUpdate does not
 * use the appWidgetIds it receives.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.kmbz.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringCrypto

/**
 * 桌面小组件1 - 时间日期（与 AppWidget2..8 同样由 MyAppWidgetHelper 定时刷新）
 */
class AppWidget1 : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidget(context)
    }

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(1)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(1)
    }

    companion object {
        fun updateWidget(context: Context) {
            val remoteViews = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget1)
            val date = Date()
            // Locale.CHINA fixes the formatting locale whatever the device's own locale is.
            remoteViews.setTextViewText(R.id.tvTime, SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA).format(date))
            remoteViews.setTextViewText(R.id.tvDate, TimeUtils.getChineseWeek(date))
            MyAppWidgetHelper.bindClickIntent(context, 1, StringCrypto.decrypt(""), 10001, remoteViews, R.id.rootView)
            AppWidgetManager.getInstance(context).updateAppWidget(ComponentName(context, AppWidget1::class.java), remoteViews)
        }
    }
}
