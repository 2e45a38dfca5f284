/*
 * Robolectric tests of the guest wallpaper list against a content server shared by the class.
 * Since that server outlives each test, answerNormally resets it with failWith(0) before every
 * one. The first test checks the listed names and that the footer's button starts the launcher.
 * The second opens the list with the server answering 500, then switches the server back and taps
 * the no-network view to load again.
 */
package com.dalritro.pipi.wallpaper.guest

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J43: guest browsing lists the server's wallpapers with a "get more" footer that restarts the launcher; when the list
 * fails it shows the no-network state, and a tap on it loads again.
 */
@RunWith(RobolectricTestRunner::class)
class GuestModeTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Before
    fun answerNormally() = server.failWith(0)

    private fun open() = Robolectric.buildActivity(GuestModeWallpaperListAct::class.java).setup().get()

    @Test
    fun listsWallpapersAndGetMoreRestartsTheLauncher() {
        val guest = open()
        // takeIf gives null while the list is empty, so the wait lasts until data arrive.
        waitFor("the guest wallpapers") { guest.adapter.data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Blue Lake", "Green Hills", "Orange Sunset", "Purple Night", "Morning Sky", "Quiet Forest"),
            guest.adapter.data.map { it.wallpaperName })

        guest.adapter.footerLayout!!.findViewById<View>(R.id.tvGetMore).performClick()
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(guest).nextStartedActivity.component?.className)
    }

    @Test
    fun failedListShowsNoNetworkAndATapRetries() {
        // Set before open, so the first list request already fails.
        server.failWith(500)
        val guest = open()
        val noNet = guest.findViewById<View>(R.id.clNoNetRoot)
        waitFor("the no-network state") { noNet.takeIf { it.visibility == View.VISIBLE } }

        // Reset before the tap, so the retry gets a normal answer.
        server.failWith(0)
        noNet.performClick()
        waitFor("the guest wallpapers") { guest.adapter.data.takeIf { it.isNotEmpty() } }
        assertEquals(View.GONE, noNet.visibility)
        // The item count includes the footer; minus one leaves the six wallpapers.
        assertEquals(6, guest.findViewById<RecyclerView>(R.id.rcvList).adapter!!.itemCount - 1) // and the footer
    }
}
