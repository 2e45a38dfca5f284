package com.dalritro.pipi.wallpaper.push

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * J42: a JPush custom message, delivered as JPush delivers it (a broadcast to the app's receiver), reaches
 * PushMessageHandler. The handler reads the message's fields under blank hidden keys, finds none and stops (README), so
 * no notification is posted.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageReceiverTest {

    @Test
    fun customMessageReachesTheHandler() {
        val app = RuntimeEnvironment.getApplication()
        // a debug build: the handler's Tag.log writes the message it got
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val extra = JSONObject().put("title", "New wallpapers").toString()
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.packageName)
            .setPackage(app.packageName).putExtra(JPushInterface.EXTRA_MSG_ID, "1")
            .putExtra(JPushInterface.EXTRA_MESSAGE, "").putExtra(JPushInterface.EXTRA_EXTRA, extra))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowLog.getLogs().any { it.msg.contains(extra) })
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
