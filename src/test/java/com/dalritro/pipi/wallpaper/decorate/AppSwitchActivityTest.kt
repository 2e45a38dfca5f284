package com.dalritro.pipi.wallpaper.decorate

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.HintDialog
import com.dalritro.pipi.wallpaper.base.custom.SelectTextView
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.blankj.utilcode.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AccessibilityHelper

/** J39: the Mine switch row opens the feature switches; a switch turned there is stored and shown on the next visit. */
@RunWith(RobolectricTestRunner::class)
class AppSwitchActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openFromMine(): AppSwitchActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.requireView().findViewById<View>(R.id.clSwitch).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AppSwitchActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(AppSwitchActivity::class.java, next).setup().get().also { idle() }
    }

    // The switches' hidden keys are all blank here and SPUtils keeps its map between tests: a blank-key "true" left
    // behind would read as other switches (e.g. the desktop island) when the next test's application starts.
    @After
    fun forgetSwitches() = SPUtils.getInstance().clear()

    @Test
    fun weChatSwitchIsStoredAndShownAgain() {
        val first = openFromMine()
        assertEquals(false, first.findViewById<SelectTextView>(R.id.cbWx).isChecked())
        first.findViewById<View>(R.id.cbWx).performClick()
        assertEquals(true, AccessibilityHelper.isWechatEnabled())
        first.finish()
        assertEquals(true, openFromMine().findViewById<SelectTextView>(R.id.cbWx).isChecked())
    }

    @Test
    fun turningChargeOffAsksFirstThenStoresIt() {
        val page = openFromMine()
        assertEquals(true, page.findViewById<SelectTextView>(R.id.cbCharge).isChecked())
        page.findViewById<View>(R.id.cbCharge).performClick()
        idle()
        val decor = page.window.decorView as ViewGroup
        val hint = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<HintDialog>().single()
        assertEquals(true, ChargeManager.isChargeSwitchOn())
        hint.findViewById<View>(R.id.tvRight).performClick()
        assertEquals(false, ChargeManager.isChargeSwitchOn())
        assertEquals(false, page.findViewById<SelectTextView>(R.id.cbCharge).isChecked())
    }
}
