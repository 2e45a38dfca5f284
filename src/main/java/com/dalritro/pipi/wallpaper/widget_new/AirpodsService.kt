/*
 * Runs as a background service that calls MyForegroundService.start when created and listens for
 * broadcasts through an inner receiver registered on the application object. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives only as long as the service.
 * Each broadcast is forwarded to the AirpodsManager singleton: one action carries a
 * BluetoothDevice that goes to onDeviceConnected, and the other triggers init.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.StringCrypto

class AirpodsService : Service() {

    /**
     * One receiver per service instance; the same object must reach unregisterReceiver in
     * onDestroy.
     */
    private val bluetoothReceiver = BluetoothConnectReceiver()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
        // Registered on the application instance rather than on the service, so onDestroy must
        // unregister from that same instance.
        MainApplication.getInstance().registerReceiver(bluetoothReceiver, IntentFilter().apply {
            addAction(StringCrypto.decrypt(""))
            addAction(StringCrypto.decrypt(""))
        })
        Tag.tag(StringCrypto.decrypt(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        MainApplication.getInstance().unregisterReceiver(bluetoothReceiver)
        Tag.tag(StringCrypto.decrypt(""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Keeps the default return value from Service.
        return super.onStartCommand(intent, flags, startId)
    }

    inner class BluetoothConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.getAction()) {
                StringCrypto.decrypt("") -> {
                    // A broadcast with this action but without the device extra is ignored.
                    val device = intent.getParcelableExtra<BluetoothDevice?>(StringCrypto.decrypt("")) ?: return
                    AirpodsManager.getInstance().onDeviceConnected(device)
                }
                StringCrypto.decrypt("") -> {
                    // This action needs no extras; the manager is simply initialised again.
                    AirpodsManager.getInstance().init()
                }
            }
        }
    }
}
