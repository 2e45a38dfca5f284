/*
 * Drives the Mine tab inside a bare FragmentActivity host, taps its rows and checks which
 * activities they start, then follows the settings screen through a cache clear and its about row.
 * showMine attaches MineFragment synchronously, click taps a view by id and returns the start
 * intent the host's shadow recorded, and idle drains the main looper so posted work runs before
 * the test inspects views. Robolectric only records started activities, so each test builds the
 * target screen from the recorded intent itself.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.dalritro.pipi.wallpaper.waitFor

/** J38: settings (clear cache, about), the help desk and the social links, reached from the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Runs everything already queued on the paused main looper, so the dialog the clean row posts
     * is attached before the decor view is searched.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showMine(): Pair<FragmentActivity, MineFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MineFragment()
        // commitNow creates the fragment's view before returning, so requireView in click works at
        // once.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        return host to mine
    }

    private fun click(host: FragmentActivity, mine: MineFragment, id: Int): Intent {
        mine.requireView().findViewById<View>(id).performClick()
        // Pops the oldest intent the host recorded, so each call must follow a tap that starts
        // exactly one activity.
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun clearingTheCacheEmptiesItAndAboutOpens() {
        val (host, mine) = showMine()
        // A 2048-byte file in the external cache gives clearing something to delete; the later
        // wait passes only once it is gone.
        val cached = File(host.externalCacheDir, "cached.jpg").apply { writeBytes(ByteArray(2048)) }
        val next = click(host, mine, R.id.imgMineSet)
        assertEquals(SettingsActivity::class.java.name, next.component?.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, next).setup().get()
        settings.findViewById<View>(R.id.rlSettingClean).performClick()
        idle()
        val decor = settings.window.decorView as ViewGroup
        // The confirmation GeneralDialog is a child of the settings window's decor view; single()
        // fails if none or several are there.
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<GeneralDialog>().single()
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // The lambda yields true once the file no longer exists and null while it remains.
        waitFor("the cache to be cleared") { true.takeIf { !cached.exists() } }

        settings.findViewById<View>(R.id.rlSettingAbout).performClick()
        assertEquals(AboutAct::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }

    @Test
    fun deskAndSocialRowsOpenTheirPages() {
        val (host, mine) = showMine()
        assertEquals(DeskAct::class.java.name, click(host, mine, R.id.imgMineDesk).component?.className)
        for (row in listOf(R.id.clMineQQ, R.id.clMineDouYin, R.id.clMineKuaiShou)) {
            val link = click(host, mine, row)
            assertEquals(Intent.ACTION_VIEW, link.action)
            // Masking keeps other flags allowed; only FLAG_ACTIVITY_NEW_TASK must be set on each
            // social link.
            assertTrue(link.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
    }
}
