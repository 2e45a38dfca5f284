/*
 * Checks that the VIP button on the Mine tab leads to the purchase screen listing the server's
 * products, and that opening it alone grants nothing. The Mine fragment is hosted in a plain
 * FragmentActivity. The started intent builds GrantVipAct, whose adapter is polled until the
 * products load.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfig2
import com.dalritro.pipi.wallpaper.fetchMainTabAsTheLauncherDoes
import com.dalritro.pipi.wallpaper.waitFor

/** J40: the Mine VIP button opens the purchase screen with the server's products; the user is still not VIP. */
@RunWith(RobolectricTestRunner::class)
class GrantVipActTest {

    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Test
    fun vipButtonOpensTheServersProducts() {
        // The main-tab data is fetched before the fragment exists, in the order an app launch
        // would do it.
        fetchMainTabAsTheLauncherDoes()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MineFragment()
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.requireView().findViewById<View>(R.id.imgVip).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(GrantVipAct::class.java.name, next.component?.className)

        val vip = Robolectric.buildActivity(GrantVipAct::class.java, next).setup().get()
        val names = waitFor("the products") { vip.adapter.data.takeIf { it.isNotEmpty() }?.map { it.showGoodsName } }
        assertEquals(listOf("1 month", "3 months", "12 months"), names)

        // the pay tap itself: VipPurchaseTest
        assertFalse(AppConfig2.isMonthVip())
        assertFalse(vip.isFinishing)
    }
}
