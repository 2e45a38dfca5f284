package com.dalritro.pipi.wallpaper.detail

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.currentItem
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.openDetail
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popup
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popups
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.wallpaper
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J3: "Set" on a static wallpaper's detail. A free user meets the ad gate (the support-the-author offer) and nothing is
 * set: neither the set-up dialog nor a wallpaper.
 */
@RunWith(RobolectricTestRunner::class)
class SetStaticWallpaperTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Test
    fun freeUsersSetMeetsTheAdGate() {
        val activity = openDetail(listOf(wallpaper(server.baseUrl, 18, 1, "Rain Window")), 1)
        currentItem(activity).findViewById<View>(R.id.tvSetWallpaper).performClick()
        popup<SupportAuthorDialog>(activity)
        assertTrue(popups(activity).none { it is SetupStaticWallpaperDialog })
    }
}
