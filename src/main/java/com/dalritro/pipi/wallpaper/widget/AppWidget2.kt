/*
 * Runs a device-status home-screen widget. updateWidget builds one RemoteViews with the current
 * time, date, weekday, battery level, free storage, the Wi-Fi, mobile data and Bluetooth states,
 * and the device model. It then pushes that view to every instance of this provider. The first and
 * last instances add or remove slot 2 in MyAppWidgetHelper, and a tap on the root view is routed
 * through MyAppWidgetHelper.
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
import unnamed.StringCrypto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppWidget2 : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // 更新所有实例
        appWidgetIds.forEach { widgetId ->
            updateWidget(context)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onEnabled(context: Context) {
        // Slot 2 is added only when the first instance appears, and onDisabled removes it after
        // the last one goes.
        MyAppWidgetHelper.addWidgetId(2)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(2)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    companion object {
        @JvmField
        val EXTRA_KEY = StringCrypto.decrypt("")

        /**
         * The tap binding uses the same fixed widget id 2 that onEnabled registers, together with
         * a fixed request code.
         */
        private fun bindRootClickIntent(context: Context, views: RemoteViews) {
            MyAppWidgetHelper.bindClickIntent(
                context = context,
                appWidgetId = 2,
                StringCrypto.decrypt(""),
                10002,
                remoteViews = views,
                R.id.rootView
            )
        }


        /**
         * The views are rebuilt from scratch on each call, so every field is read fresh from the
         * helper and the clock at that moment.
         */
        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget2)

            // 获取当前时间和星期
            val date = Date()
            // Both formatters use Locale.CHINA, so the output does not follow the device locale.
            val timeFormat = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA)
            val dateFormat = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA)
            val currentTime = timeFormat.format(date)
            val currentDate = dateFormat.format(date)
            val currentWeekDay = TimeUtils.getChineseWeek(date)

            // 设置时间
            views.setTextViewText(R.id.tvTime, currentTime)
            // The date and the weekday name are joined with one space into a single text view.
            views.setTextViewText(R.id.tvDate, "$currentDate $currentWeekDay")

            // 获取电池状态
            val batteryLevel = MyAppWidgetHelper.getBatteryPercent()
            views.setTextViewText(R.id.tvChargeNum, "${StringCrypto.decrypt("")}$batteryLevel%")
            // The maximum is 100, so the level is shown as a percent, for example 57 fills 57% of
            // the bar.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, batteryLevel, false)

            // 获取存储信息
            val storageAvailable = MyAppWidgetHelper.getAvailableStorageText()
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, "${StringCrypto.decrypt("")}$storageAvailable")

            // 更新进度条
            val storageUsedPercentage = MyAppWidgetHelper.getStorageUsedPercent()
            // The same 0 to 100 scale is used here, so a used share of 80 fills four fifths of the
            // bar.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, storageUsedPercentage, false)

            // 更新 WLAN 开关
            val wlanStatus = if (MyAppWidgetHelper.isWifiEnabled()) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvWifiSwitch, wlanStatus)

            // 更新移动网络开关
            val mobileDataStatus = if (MyAppWidgetHelper.isMobileNetworkAvailable()) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDataSwitch, mobileDataStatus)

            val mysterySwitch =
                if (MyAppWidgetHelper.isBluetoothEnabled()) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            // The Bluetooth state goes into tv41.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tv41, mysterySwitch)

            // 更新型号信息
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvModel, "${DeviceUtils.getManufacturer()} ${MyAppWidgetHelper.getDeviceModel()}")

            // 配置点击事件
            bindRootClickIntent(context, views)

            // 更新小部件
            AppWidgetManager.getInstance(context)
                .updateAppWidget(ComponentName(context, AppWidget2::class.java), views)
        }
    }
}
