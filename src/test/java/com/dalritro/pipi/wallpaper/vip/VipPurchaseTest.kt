package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.lxj.xpopup.core.BasePopupView
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer
import unnamed.AppConfig2
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J40, the pay tap on the VIP screen. A user who is not signed in is asked to sign in first (GrantVipAct's
 * `LockScreenManager.isLoggedIn && !AppConfig2.hasLoginInfo()`) and gets no VIP.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {

    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer.start(0)
            System.setProperty("app.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun popups(activity: Activity): List<BasePopupView> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>().filter { it.isShow }
    }

    @Test
    fun payTapAsksAUserNotSignedInToSignInFirst() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GrantVipAct.start2(host)
        val vip = Robolectric.buildActivity(GrantVipAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor("the products") { vip.adapter.data.takeIf { it.isNotEmpty() } }

        vip.findViewById<View>(R.id.tvVipGrant).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popups(vip).single() is LoginDialog)
        assertFalse(AppConfig2.hasAnyVip())
    }
}
