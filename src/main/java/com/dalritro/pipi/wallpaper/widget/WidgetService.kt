/*
 * A bound service that, on creation, promotes itself to the foreground through MyForegroundService
 * and starts a Timer that calls PageIntentFactory.updateWidgets once per second with a rising tick
 * count. The timer runs on its own background thread until onDestroy cancels it. Each onBind call
 * stores and returns a new LocalBinder.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.Timer
import java.util.TimerTask
import unnamed.PageIntentFactory
import unnamed.StringCrypto

class WidgetService : Service() {
    var binder: LocalBinder? = null
    /**
     * Lazy, so the Timer and its thread are created on first use in startTimer.
     */
    private val timer by lazy {
        Timer()
    }
    /**
     * Written on the timer thread. The first update receives 0, then 1, 2 and so on, because it is
     * incremented after each call.
     */
    var tickCount = 0

    private fun startTimer() {
        // Zero initial delay and a 1000 ms fixed-delay period, so the first update runs
        // immediately.
        timer.schedule(object : TimerTask() {
            override fun run() {
                Tag.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                PageIntentFactory.updateWidgets(tickCount)
                tickCount++
            }
        }, 0, 1000)
    }

    private fun startForeground() {
        MyForegroundService.start(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        binder = LocalBinder()
        return binder
    }

    /**
     * Declares no members, so binding clients receive only a handle.
     */
    class LocalBinder : Binder()

    override fun onCreate() {
        Tag.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        super.onCreate()

        // 启动前台服务
        startForeground()
        startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the foreground notification.
        stopForeground(true)
        // A cancelled Timer cannot be rescheduled, so a restarted service needs a new instance.
        timer.cancel()
        Tag.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Tag.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        return super.onStartCommand(intent, flags, startId)

    }
}
