/*
 * Ties the lifetime of a WidgetDataStore to this service: it starts when the service is created
 * and stops when it is destroyed. Each bind creates a new LocalBinder with no methods, so clients
 * learn only that they are connected.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringCrypto
import unnamed.WidgetDataStore

class WidgetDataService : Service() {

    private val dataStore = WidgetDataStore()

    var binder : LocalBinder? = null

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent?): IBinder? {
        binder = LocalBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringCrypto.decrypt(""))
        dataStore.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        dataStore.stop()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId)
    }

}
