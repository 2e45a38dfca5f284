/*
 * Runs a home screen widget with the same content and flow as widget 3: time, a date line with
 * weekday and lunar text, and battery and storage as text plus progress bars. Every update
 * rebuilds the full view in updateWidget and sends it to all instances of this provider. Its own
 * layout, widget number 5 and click request value keep it apart from widget 3.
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringCrypto

/**
 * 桌面小组件5 - 电池/存储 + 时间日期
 */
class AppWidget5 : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Since updateWidget works on the provider's ComponentName, each loop pass refreshes all
        // instances, not just the one with this id.
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

    override fun onEnabled(context: Context) {
        // The framework calls onEnabled only for the first instance of this provider, so number 5
        // is registered once however many copies are placed.
        MyAppWidgetHelper.addWidgetId(5)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(5)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive routes the widget broadcasts to the overridden callbacks; without it
        // none of them would run.
        super.onReceive(context, intent)
    }

    companion object {
        @JvmField
        val tag = StringCrypto.decrypt("")

        private fun setRootClickAction(context: Context, remoteViews: RemoteViews) {
            MyAppWidgetHelper.bindClickIntent(
                context, 5, StringCrypto.decrypt(""), 10005, remoteViews, R.id.rootView
            )
        }

        fun updateWidget(context: Context) {
            val remoteViews = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget5)

            val currentDate = Date()
            val currentTime = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA).format(currentDate)
            val currentDay = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA).format(currentDate)
            val chineseWeek = TimeUtils.getChineseWeek(currentDate)
            remoteViews.setTextViewText(R.id.tvTime, currentTime)
            // The date line is day, weekday and lunar text joined by single spaces, all taken at
            // the same Date.
            remoteViews.setTextViewText(R.id.tvDate, currentDay + " " + chineseWeek + " " + MyAppWidgetHelper.getLunarDateText())

            val batteryLevel = MyAppWidgetHelper.getBatteryPercent()
            remoteViews.setTextViewText(R.id.tvChargeNum, "$batteryLevel%")
            // Max 100 with indeterminate false gives a fixed bar: a battery reading of 80 fills
            // four fifths.
            remoteViews.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, batteryLevel, false)

            // Storage text and bar come from two separate helper calls, so each reflects its own
            // reading.
            remoteViews.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, MyAppWidgetHelper.getAvailableStorageText().toString())
            remoteViews.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)

            // The click binding is added to each fresh RemoteViews because updateAppWidget
            // replaces everything shown.
            setRootClickAction(context, remoteViews)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, AppWidget5::class.java)
            appWidgetManager.updateAppWidget(thisWidget, remoteViews)
        }
    }
}
