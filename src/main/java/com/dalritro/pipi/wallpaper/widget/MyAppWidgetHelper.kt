/*
 * Gathers the helpers the home-screen widgets share. It stores the ids of added widgets as JSON in
 * shared preferences, refreshes the eight widget kinds by number and wires click intents that open
 * the launcher activity. It also reads device status: Bluetooth, network, battery, storage and the
 * lunar-calendar date. init must run with the Application before the timer refresh, battery or
 * storage-text helpers. Those read the context through a weak reference and otherwise return early
 * or fall back to 0 or an empty string. The id set is reloaded from preferences on every change
 * and written back whole.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone
import unnamed.LunarCalendar
import unnamed.SelectedIdsHolder
import unnamed.StringDecoder

internal object MyAppWidgetHelper {
    private val widgetIdsKey: String = StringDecoder.decode("")

    //选中的ids
    private fun loadIdStore(): SelectedIdsHolder {
        val rv: SelectedIdsHolder
        // A missing key and an empty stored string both give a new empty holder, so callers never
        // get null.
        val ss = SPUtils.getInstance().getString(widgetIdsKey)
        rv = if (TextUtils.isEmpty(ss)) {
            SelectedIdsHolder()
        } else {
            GsonUtils.fromJson(
                ss,
                SelectedIdsHolder::class.java
            )
        }
        return rv
    }


    /**
     * 添加id
     */
    fun addWidgetId(widgetId: Int) {
        val selectedIdsHolder = loadIdStore()
        // The change is made on a freshly loaded copy; only the put below makes it last, so
        // without it the id would be lost on the next load.
        selectedIdsHolder.selectedIds.add(widgetId)
        SPUtils.getInstance().put(widgetIdsKey, GsonUtils.toJson(selectedIdsHolder))
    }


    fun removeWidgetId(widgetId: Int) {
        val selectedIdsHolder = loadIdStore()
        selectedIdsHolder.selectedIds.remove(widgetId)
        SPUtils.getInstance().put(widgetIdsKey, GsonUtils.toJson(selectedIdsHolder))
    }

    fun init(file: Application) {
        // The Application is held only weakly, and every later context read in this object goes
        // through this reference.
        contextRef = WeakReference<Context>(file)
        checkContext()
    }

    fun updateAppWidget(context: Context, widgetType: Int) {
        when (widgetType) {
            // Numbers outside 1..8 match no branch and are ignored.
            1 -> AppWidget1.updateWidget(context)
            2 -> AppWidget2.updateWidget(context)
            3 -> AppWidget3.updateWidget(context)
            4 -> AppWidget4.updateWidget(context)
            5 -> AppWidget5.updateWidget(context)
            6 -> AppWidget6.updateWidget(context)
            7 -> AppWidget7.updateWidget(context)
            8 -> AppWidget8.updateWidget(context)
        }
    }

    fun updateAppWidgetByTimer() {
        runOnMainThread {
            // Nothing is refreshed when init was never called or the context has been collected.
            val context = getContextRef()?.get() ?: return@runOnMainThread
            Tag.tag(StringDecoder.decode(""))
            // Refreshes each widget kind in turn, 1 through 8, on the main thread.
            for (i in 1..8) {
                updateAppWidget(context, i)
            }
        }
    }

    private var contextRef: WeakReference<Context>? = null // 弱引用 context
    fun checkContext() {
        val reference = contextRef
    }

    fun setContextRef(context: WeakReference<Context>?) {
        contextRef = context
    }

    fun getContextRef() = contextRef ?: null

    // 绑定点击事件
    fun bindClickIntent(
        context: Context,
        appWidgetId: Int,
        type: String,
        requestCode: Int,
        remoteViews: RemoteViews,
        id: Int
    ) {
        val intent = Intent(context, MyLauncherActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), appWidgetId)
        intent.putExtra(StringDecoder.decode(""), type)
        // Intents that differ only in extras count as the same PendingIntent, and
        // FLAG_UPDATE_CURRENT then overwrites the older extras, so a distinct requestCode per
        // widget and button keeps each click target separate.
        val pendingIntent = PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(id, pendingIntent)
    }

    //检查蓝牙状态
    fun isBluetoothEnabled(): Boolean {
        // 无蓝牙的设备上 getDefaultAdapter() 返回 null
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
    }
    //检查移动网络状态
    fun isMobileNetworkAvailable(): Boolean {
        // True only when a SIM is ready and the mobile-data setting is on.
        return PhoneUtils.isSimCardReady() && NetworkUtils.getMobileDataEnabled()
    }
    //检查wifi网络状态
    fun isWifiEnabled(): Boolean {
        return NetworkUtils.getWifiEnabled()
    }

// 获取手机型号
    fun getDeviceModel(): String {
        return DeviceUtils.getModel()
    }

    //获取今年剩余天数（阳历转阴历计算）
    fun getDaysLeftInYear(): Int {
        val calendar = Calendar.getInstance()
        val destTz = TimeZone.getTimeZone(StringDecoder.decode(""))
        // The zone is set before the fields are read, so the date follows that zone and not the
        // device default.
        calendar.timeZone = destTz

        // 当前阳历日期
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // 阳历转阴历
        val lunarDate = LunarCalendar.solarToLunar(year, month, day)
        val lunarYear = lunarDate[0]
        val lunarMonth = lunarDate[1]
        val lunarDay = lunarDate[2]

        // Days left in the current lunar month plus every later month up to 12; e.g. lunar 11/10
        // with month 11 at 30 days and month 12 at 29 gives 20 + 29 = 49, and in month 12 the loop
        // adds nothing.
        var daysLeft = LunarCalendar.lunarMonthDays(lunarYear, lunarMonth) - lunarDay
        for (m in lunarMonth + 1..12) {
            daysLeft += LunarCalendar.lunarMonthDays(lunarYear, m)
        }
        return daysLeft
    }

//阴历日期
    fun getLunarDateText(): String {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(StringDecoder.decode(""))
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val lunarArr = LunarCalendar.solarToLunar(year, month, day)
        val lunarMonth = LunarCalendar.lunarMonthText(lunarArr[1], false)
        val lunarDay = LunarCalendar.lunarDayText(lunarArr[2])
        // The decoded prefix comes first, then the lunar month text, then the day text.
        return StringDecoder.decode("")+lunarMonth + lunarDay
    }
    //电池电量百分比[0-100]
    fun getBatteryPercent(): Int {
        val bm = contextRef?.let {
            // With a null receiver, registerReceiver returns the current sticky broadcast for the
            // filter without subscribing; the result is null if there is none or no context.
            it.get()?.registerReceiver(null, IntentFilter(StringDecoder.decode("")))
        }
        return if (bm != null) {
            // Level times 100 over scale, in integer division: level 45 with scale 200 gives 22,
            // and any fraction is dropped.
            bm.getIntExtra(StringDecoder.decode(""), 0) * 100 / bm.getIntExtra(
                StringDecoder.decode(""), 100
            )
        } else {
            0
        }
    }
// 获取手机存储可用空间，如“8。56GB”
    fun getAvailableStorageText(): String? {
        return try {

            val path = Environment.getExternalStorageDirectory()
            val statFs = StatFs(path.path)
            val blockSize: Long = statFs.blockSizeLong
            val availableBlocks: Long = statFs.availableBlocksLong
            // Free bytes are block size times free blocks, e.g. 4096 × 2,000,000 = 8,192,000,000,
            // which formatFileSize shows in units for the context's locale.
            val availableSize = blockSize * availableBlocks

            Formatter.formatFileSize(
                contextRef?.get()!!, availableSize
            )
        } catch (e: Exception) {
            ""
        }
    }
//获取存储设备已使用的百分比（0-100）
    fun getStorageUsedPercent(): Int {
        return try {
            val path = Environment.getExternalStorageDirectory()
            val statFs = StatFs(path.path)
            val blockSize: Long = statFs.blockSizeLong
            val totalBlocks: Long = statFs.blockCountLong
            val availableBlocks: Long = statFs.availableBlocksLong
            val totalSize = blockSize * totalBlocks
            val availableSize = blockSize * availableBlocks
            val usedPercentage =
                ((totalSize - availableSize).toDouble() / totalSize.toDouble()) * 100

            return usedPercentage.toInt()


        } catch (e: Exception) {
            // Any exception from reading the storage stats yields 0.
            0
        }
    }


}
