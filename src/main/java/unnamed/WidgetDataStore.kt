/*
 * Registers one receiver for time ticks and battery changes on the helper's stored context, and
 * each broadcast triggers a timed widget refresh; stop unregisters from that same context.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 小组件数据源（WidgetDataService 持有）：服务运行期间，每分钟和电量变化时刷新系统信息小组件
 */
class WidgetDataStore {
    private var context: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            MyAppWidgetHelper.updateAppWidgetByTimer()
        }
    }

    fun start() {
        // If the helper's weak context is gone, start registers nothing and a later stop does
        // nothing.
        val ctx = MyAppWidgetHelper.getContextRef()?.get() ?: return
        ctx.registerReceiver(receiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_BATTERY_CHANGED)
        })
        context = ctx
    }

    fun stop() {
        context?.unregisterReceiver(receiver)
        // Clearing the context makes a repeated stop skip unregisterReceiver, which throws for a
        // receiver that is not registered.
        context = null
    }
}
