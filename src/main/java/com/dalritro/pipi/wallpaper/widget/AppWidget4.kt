/*
 * Runs the largest of these widgets: time and date, battery and storage levels, Wi-Fi, mobile data
 * and Bluetooth state, and the device maker and model. Framework updates call updateWidget, which
 * reads every value fresh, builds one RemoteViews and sends it to all instances through the
 * provider's ComponentName. onEnabled and onDisabled register and unregister widget number 4 with
 * MyAppWidgetHelper, the framework calling them only for the first instance placed and the last
 * removed, not for each one.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.kmbz.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringCrypto

/**
 * 桌面小组件4 - 时间日期 + 开关状态 + 电池/存储 + 机型
 */
class AppWidget4 : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The id is not passed on; each pass rebuilds and pushes identical views to all instances,
        // so n ids mean n full refreshes.
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(4)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(4)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Calling super keeps the AppWidgetProvider dispatch that routes update, enable, disable
        // and delete broadcasts to the methods above.
        super.onReceive(context, intent)
    }

    companion object {
        @JvmField
        val tag = StringCrypto.decrypt("")

        private fun setRootClickAction(context: Context, remoteViews: RemoteViews) {
            // Each provider passes its own widget number and a different request value here (10003
            // to 10006 across the four), so their bindings stay apart.
            MyAppWidgetHelper.bindClickIntent(
                context, 4, StringCrypto.decrypt(""), 10004, remoteViews, R.id.rootView
            )
        }

        fun updateWidget(context: Context) {
            val remoteViews = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget4)

            val currentDate = Date()
            // Both formatters use Locale.CHINA and share one Date, keeping the time and date text
            // aligned to a single moment.
            val currentTime = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA).format(currentDate)
            val currentDay = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA).format(currentDate)
            val chineseWeek = TimeUtils.getChineseWeek(currentDate)
            remoteViews.setTextViewText(R.id.tvTime, currentTime)
            // Unlike widgets 3 and 5, this date line ends at the weekday and carries no lunar
            // text.
            remoteViews.setTextViewText(R.id.tvDate, currentDay + " " + chineseWeek)

            val batteryLevel = MyAppWidgetHelper.getBatteryPercent()
            // A decrypted label is prepended to the number here, so the text differs from the bare
            // "57%" form of widgets 3 and 5 while the bar still fills 57 of 100.
            remoteViews.setTextViewText(R.id.tvChargeNum, StringCrypto.decrypt("") + batteryLevel + "%")
            remoteViews.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, batteryLevel, false)

            val spaceText = MyAppWidgetHelper.getAvailableStorageText()
            remoteViews.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, StringCrypto.decrypt("") + spaceText)
            remoteViews.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)

            // Each switch line picks one of two decrypted labels from a single boolean helper
            // check made at rebuild time, so the text only changes on the next update.
            remoteViews.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvWifiSwitch, if (MyAppWidgetHelper.isWifiEnabled()) {
                StringCrypto.decrypt("")
            } else {
                StringCrypto.decrypt("")
            })
            remoteViews.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDataSwitch, if (MyAppWidgetHelper.isMobileNetworkAvailable()) {
                StringCrypto.decrypt("")
            } else {
                StringCrypto.decrypt("")
            })
            remoteViews.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tv41, if (MyAppWidgetHelper.isBluetoothEnabled()) {
                StringCrypto.decrypt("")
            } else {
                StringCrypto.decrypt("")
            })

            // Maker and model are joined with one space; the model comes from the helper rather
            // than DeviceUtils.
            remoteViews.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvModel, DeviceUtils.getManufacturer() + " " + MyAppWidgetHelper.getDeviceModel())

            // Because updateAppWidget swaps in the full view, the click binding has to be
            // reattached on every rebuild.
            setRootClickAction(context, remoteViews)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, AppWidget4::class.java)
            appWidgetManager.updateAppWidget(thisWidget, remoteViews)
        }
    }
}
