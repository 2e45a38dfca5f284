package com.dalritro.pipi.wallpaper.detail

import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.currentItem
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.openDetail
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popup
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popups
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.wallpaper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfig2
import unnamed.ResourceConfig
import unnamed.SdkManager
import java.time.Duration

/**
 * J7 (collect): a guest who taps "collect" on a picture wallpaper's detail is asked to sign in; signed in through that
 * dialog, the next tap sends the collect to the server. (The collect request's name is a blank hidden string, so the
 * server can't tell it apart, and "my collections" lists by a blank tag: README, Blocked.)
 */
@RunWith(RobolectricTestRunner::class)
class DetailCollectTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @After
    fun signOut() {
        SdkManager.setSignInForTest(null)
        AppConfig2.setLoginInfo(null)
    }

    @Test
    fun aGuestSignsInAtTheCollectGateAndTheCollectIsSent() {
        SdkManager.setSignInForTest(ResourceConfig().apply {
            size = 0
            info = ResourceConfig.Metadata2().apply { title = "Lin"; author = "${server.baseUrl}img/blue.png" }
        })
        val activity = openDetail(listOf(wallpaper(server.baseUrl, 18, 1, "Rain Window")), 1)
        val collect = currentItem(activity).findViewById<View>(R.id.ivCollect)
        collect.performClick()
        val login = popup<LoginDialog>(activity)
        login.findViewById<View>(R.id.rlSwitch).performClick()
        login.findViewById<View>(R.id.vLogin).performClick()
        assertEquals("Lin", AppConfig2.getLoginInfoName()?.info?.title)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // past the collect button's debounce
        val sent = server.requests().size
        collect.performClick()
        // the collect request, under its request name as it reaches the server here (blank)
        assertEquals(listOf(""), waitFor("the collect request") { server.requests().drop(sent).takeIf { it.isNotEmpty() } })
        assertTrue(popups(activity).none { it is LoginDialog })
    }
}
