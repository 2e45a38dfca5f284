package com.dalritro.pipi.wallpaper.decorate

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import unnamed.AccessibilityHelper
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J20: the decorate page lists the server's video wallpapers; a tap opens the decorate detail, and "set" (WeChat
 * ticked, overlay and accessibility service granted) downloads the video and stores it as the WeChat background.
 */
@RunWith(RobolectricTestRunner::class)
class DecorateWeChatTest {

    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    /** The app's preferences and ad switch outlive a test (utilcode's SPUtils and AdManager are static): start clean. */
    @Before
    fun cleanState() {
        SPUtils.getInstance().clear()
        AdManager.enable()
    }

    @After
    fun adsBackOn() {
        AdManager.enable()
    }

    /** The user has let the app draw over other apps and turned its accessibility service on. */
    private fun grantOverlayAndService(context: Context) {
        ShadowSettings.setCanDrawOverlays(true)
        val info = AccessibilityServiceInfo()
        ReflectionHelpers.setField(info, "mResolveInfo", ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = context.packageName; name = "decorate" }
        })
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        shadowOf(manager).setEnabledAccessibilityServiceList(listOf(info))
    }

    @Test
    fun decoratePickedVideoBecomesTheWeChatBackground() {
        val app = RuntimeEnvironment.getApplication()
        grantOverlayAndService(app)
        // the server has ads switched off (the launcher turns AdManager off on its answer): no reward-ad step; with ads
        // on, a free user's "set" stops at the reward ad here, whose ad id is a hidden (blank) string and never loads
        AdManager.disable()
        val page = Robolectric.buildActivity(DecorateActivity::class.java,
            Intent(app, DecorateActivity::class.java)).setup().get()
        val list = waitFor("the decorate list") {
            page.findViewById<RecyclerView>(R.id.listHomeTab).takeIf { (it.adapter as WallPaperListAdapter).data.isNotEmpty() }
        }
        val first = (list.adapter as WallPaperListAdapter).data[0]
        assertEquals("Rain Window", first.wallpaperName)
        layOut(list)
        list.getChildAt(0).performClick()

        val next = shadowOf(page).nextStartedActivity
        assertEquals(DecorateDetailActivity::class.java.name, next.component?.className)
        val detail = Robolectric.buildActivity(DecorateDetailActivity::class.java, next).setup().get()
        detail.findViewById<TextView>(R.id.tvSet).performClick()

        val path = waitFor("the decorate video to be stored") { AccessibilityHelper.getDecoratePath().takeIf { it.isNotEmpty() } }
        assertTrue(File(path).length() > 0)
        assertEquals(true, AccessibilityHelper.isWechatEnabled())
        assertEquals(false, AccessibilityHelper.isQqEnabled())
    }

    @Test
    fun setWithNeitherWeChatNorQqTickedStoresNothing() {
        val app = RuntimeEnvironment.getApplication()
        grantOverlayAndService(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DecorateDetailActivity.start(host, WallPaperBean().apply { id = 18; type = 1; wallpaperName = "Rain Window" })
        val detail = Robolectric.buildActivity(DecorateDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        detail.findViewById<CheckBox>(R.id.cbWxChoose).isChecked = false
        detail.findViewById<TextView>(R.id.tvSet).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val decor = detail.window.decorView as ViewGroup
        assertEquals(1, decor.childCount) // no popup: the user is told to tick one first
        assertEquals("", AccessibilityHelper.getDecoratePath())
        assertEquals(false, AccessibilityHelper.isWechatEnabled())
    }
}
