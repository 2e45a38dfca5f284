/*
 * Promotes a running Service to the foreground with an ongoing, low-importance notification titled
 * with the app name. On Android O and later it first creates a notification channel whose id is
 * the package name, and the builder posts to that channel; on older versions NotificationCompat
 * ignores the channel id. helper returns the object itself, and attach only forwards to start.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto

/**
 * 把服务置为前台服务（常驻通知）
 */
object MyForegroundService {

    /**
     * A fixed id means each start call updates the same foreground notification instead of adding
     * another.
     */
    private const val NOTIFICATION_ID = 1001

    val helper: MyForegroundService
        get() = this

    fun attach(service: Service) = start(service)

    fun start(service: Service) {
        val channelId = service.packageName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(channelId, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(R.mipmap.icon)
            .setContentTitle(service.getString(R.string.app_name))
            .setContentText(StringCrypto.decrypt(""))
            .setOngoing(true)
            .build()
        service.startForeground(NOTIFICATION_ID, notification)
    }
}
