/*
 * Keeps one DeviceStatus current from system callbacks and tells EventBus subscribers about
 * changes in debounced batches. register(context) wires five listener objects and a phone
 * listener. The battery, settings, Wi-Fi and Bluetooth listeners and the phone listener first seed
 * status with the current value, then subscribe. Later callbacks update status and pass a key to
 * notifyChanged, which gathers keys in pendingActions and reschedules one main-thread runnable.
 * That runnable posts a DeviceStatusEvent holding only the keys, so subscribers read values
 * through getStatusSnapshot.
 */
package com.dalritro.pipi.wallpaper.widget_new.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import com.dalritro.pipi.wallpaper.MainApplication
import org.greenrobot.eventbus.EventBus
import unnamed.DeviceStatus
import unnamed.DeviceStatusEvent
import unnamed.StringDecoder

/**
 * Tracks device state (time, battery, a system setting, Wi-Fi, Bluetooth and mobile data)
 * and posts the batched list of changes through EventBus.
 */
class DeviceStatusMonitor {

    companion object {
        @JvmField
        val ACTION_TIME_TICK: String = StringDecoder.decrypt("")
        @JvmField
        val ACTION_BATTERY: String = StringDecoder.decrypt("")
        @JvmField
        val ACTION_WIFI: String = StringDecoder.decrypt("")
        @JvmField
        val ACTION_BLUETOOTH: String = StringDecoder.decrypt("")
        @JvmField
        val ACTION_SIGNAL: String = StringDecoder.decrypt("")

        @JvmField
        val KEY_NOTIFY: String = StringDecoder.decrypt("")
        @JvmField
        val TAG_REGISTER: String = StringDecoder.decrypt("")
        @JvmField
        val TAG_PHONE: String = StringDecoder.decrypt("")
        @JvmField
        val ACTION_REFRESH: String = StringDecoder.decrypt("")
    }

    /**
     * Every listener writes into this one object, and events carry only keys, so this is where the
     * values live between callbacks.
     */
    private var status = DeviceStatus()
    /**
     * A set, so a key reported several times within one debounce window reaches the event only
     * once.
     */
    private val pendingActions = HashSet<String>()
    /**
     * Built on the main looper, so the batching runnable always runs on the main thread whichever
     * thread calls notifyChanged.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val runnable by lazy {
        Runnable {
            // The keys are copied before clearing so the posted list keeps them while the next
            // batch starts empty; the order comes from the HashSet and is not the arrival order.
            val list = ArrayList<String>(pendingActions)
            pendingActions.clear()
            EventBus.getDefault().post(DeviceStatusEvent(list))
        }
    }

    private val timeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            // A when with computed branch values compares them in order and the first equal one
            // wins; an action matching none is ignored.
            when (intent.action) {
                StringDecoder.decrypt("") -> notifyChanged(StringDecoder.decrypt(""))
                StringDecoder.decrypt("") -> notifyChanged(StringDecoder.decrypt(""))
                StringDecoder.decrypt("") -> notifyChanged(StringDecoder.decrypt(""))
                StringDecoder.decrypt("") -> notifyChanged(StringDecoder.decrypt(""))
            }
        }

        fun register(context: Context) {
            val filter = IntentFilter()
            filter.addAction(StringDecoder.decrypt(""))
            filter.addAction(StringDecoder.decrypt(""))
            filter.addAction(StringDecoder.decrypt(""))
            filter.addAction(StringDecoder.decrypt(""))
            // Registered without a Handler, so onReceive runs on the main thread.
            context.registerReceiver(this, filter)
        }
    }

    private val batteryChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (StringDecoder.decrypt("") == intent.action) {
                // Integer percentage of the first extra over the second, each defaulting to 0: 37
                // of 50 gives 3700 / 50 = 74, and 2 of 3 truncates to 66.
                var percent = (intent.getIntExtra(StringDecoder.decrypt(""), 0) * 100) /
                    intent.getIntExtra(StringDecoder.decrypt(""), 0)
                status.refreshStorage(percent)
                notifyChanged(StringDecoder.decrypt(""))
            } else {
                // Reached only if this receiver gets an action other than the one it compares
                // against.
                Log.d(StringDecoder.decrypt(""), "${intent.action}")
            }
        }

        fun register(context: Context) {
            // A missing service throws here, which also stops every registration that register()
            // would make after this one.
            val mBatteryManager = context.getSystemService(StringDecoder.decrypt(""))
                ?: throw NullPointerException(StringDecoder.decrypt(""))
            val savePower = (mBatteryManager as BatteryManager).getIntProperty(
                BatteryManager.BATTERY_PROPERTY_CAPACITY
            )
            // Seeds status from the capacity property without calling notifyChanged, so
            // registering posts no event.
            status.refreshStorage(savePower)
            context.registerReceiver(this, IntentFilter(StringDecoder.decrypt("")))
        }
    }

    /**
     * Its Handler uses the main looper, so onChange runs on the main thread.
     */
    private val settingsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        val maxBrightness: Int

        // Runs while the monitor itself is constructed, because this observer is a property
        // initializer, so MainApplication.getInstance() must already work at that point.
        init {
            val context = MainApplication.getInstance().applicationContext
            val id = context.resources
                .getIdentifier(StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""))
            maxBrightness = context.resources.getInteger(id)
        }

        // Current setting value as a percentage of the maximum, or the raw value if no maximum is known.
        private fun brightnessPercent(): Int {
            return try {
                val cur = Settings.System.getInt(
                    MainApplication.getInstance().contentResolver,
                    StringDecoder.decrypt("")
                )
                // Worked example: a value of 102 with a maximum of 255 gives 0.4 * 100 = 40,
                // computed in float and truncated by toInt().
                if (maxBrightness > 0) {
                    ((cur.toFloat() / maxBrightness) * 100).toInt()
                } else {
                    cur
                }
            } catch (e: Exception) {
                // Any failure, such as the setting being absent, is reported as 0 and not thrown
                // to the caller.
                e.printStackTrace()
                0
            }
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val percent = brightnessPercent()
            status.setCountWithLog(percent)
            notifyChanged(StringDecoder.decrypt(""))
        }

        fun register(context: Context) {
            val percent = brightnessPercent()
            status.setCountWithLog(percent)
            // notifyForDescendants is true, so changes to URIs beneath this one also trigger
            // onChange.
            context.contentResolver.registerContentObserver(
                Settings.System.getUriFor(StringDecoder.decrypt("")),
                true,
                this
            )
        }
    }

    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (intent.action == StringDecoder.decrypt("")) {
                // An intent without the extra counts as disabled.
                val ss = intent.getIntExtra(StringDecoder.decrypt(""), WifiManager.WIFI_STATE_DISABLED)
                var needRefresh = true
                // Transitional states set needRefresh to false, so status is left alone and
                // nothing is posted until a settled state arrives.
                when (ss) {
                    WifiManager.WIFI_STATE_DISABLED -> status.setEnabledWithLog(false)
                    WifiManager.WIFI_STATE_ENABLED -> status.setEnabledWithLog(true)
                    else -> needRefresh = false
                }
                if (needRefresh) notifyChanged(StringDecoder.decrypt(""))
            }
        }

        fun register(context: Context) {
            val appContext = context.applicationContext
            val wifiManager = appContext.getSystemService(StringDecoder.decrypt(""))
                ?: throw NullPointerException(StringDecoder.decrypt(""))
            status.setEnabledWithLog((wifiManager as WifiManager).isWifiEnabled)
            val filter = IntentFilter()
            filter.addAction(StringDecoder.decrypt(""))
            context.registerReceiver(this, filter)
        }
    }

    private val blueToothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val action = intent.action
            if (action == StringDecoder.decrypt("")) {
                // The ERROR default matches neither branch, so an intent without the extra changes
                // nothing.
                val ss = intent.getIntExtra(StringDecoder.decrypt(""), BluetoothAdapter.ERROR)
                var needRefresh = true
                when (ss) {
                    BluetoothAdapter.STATE_ON -> status.setLockedWithLog(true)
                    BluetoothAdapter.STATE_OFF -> status.setLockedWithLog(false)
                    else -> needRefresh = false
                }
                if (needRefresh) notifyChanged(StringDecoder.decrypt(""))
            }
        }

        fun register(context: Context) {
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            // A device with no adapter is seeded as false.
            val isOpen = if (defaultAdapter == null) false else defaultAdapter.isEnabled
            status.setLockedWithLog(isOpen)
            val filter = IntentFilter()
            filter.addAction(StringDecoder.decrypt(""))
            context.registerReceiver(this, filter)
        }
    }

    private fun registerPhoneListener(context: Context) {
        val telephonyManager = context.getSystemService(StringDecoder.decrypt(""))
            ?: throw NullPointerException(StringDecoder.decrypt(""))
        val manager = telephonyManager as TelephonyManager
        var hasSignal = false
        try {
            // Looks up a declared no-argument method by its decoded name and invokes it; any
            // exception or a non-Boolean result leaves hasSignal false.
            val method = TelephonyManager::class.java.getDeclaredMethod(StringDecoder.decrypt(""))
            hasSignal = (method.invoke(manager) as? Boolean) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        status.setVisibleWithLog(hasSignal)
        manager.listen(object : PhoneStateListener() {
            override fun onDataConnectionStateChanged(state: Int) {
                super.onDataConnectionStateChanged(state)
                // Only the two settled data states are handled; other states leave status as it
                // is.
                if (state == TelephonyManager.DATA_DISCONNECTED || state == TelephonyManager.DATA_CONNECTED) {
                    var visible = false
                    try {
                        val method = TelephonyManager::class.java.getDeclaredMethod(StringDecoder.decrypt(""))
                        visible = (method.invoke(manager) as? Boolean) ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    status.setVisibleWithLog(visible)
                    if (visible) notifyChanged(StringDecoder.decrypt(""))
                }
            }
        }, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
    }

    /**
     * Sends a refresh key through the same debounce, so it merges with any changes pending in the
     * same window.
     */
    fun notifyRefresh() {
        notifyChanged(ACTION_REFRESH)
    }

    /**
     * Registration runs in this order; an exception from one step skips all the steps after it.
     */
    fun register(context: Context) {
        timeChangeReceiver.register(context)
        batteryChangeReceiver.register(context)
        settingsObserver.register(context)
        wifiReceiver.register(context)
        blueToothReceiver.register(context)
        registerPhoneListener(context)
    }

    /**
     * Hands callers status.copy() and not the field that the listeners keep updating.
     */
    fun getStatusSnapshot(): DeviceStatus = status.copy()

    // Collects the change and posts all pending changes once no new one arrives for 500 ms.
    fun notifyChanged(action: String) {
        pendingActions.add(action)
        // Removing the pending runnable before posting again restarts the 500 ms wait: calls at 0,
        // 200 and 400 ms produce a single post at about 900 ms containing every distinct key.
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, 500L)
    }
}
