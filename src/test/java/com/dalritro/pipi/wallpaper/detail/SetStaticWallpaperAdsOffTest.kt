package com.dalritro.pipi.wallpaper.detail

import android.app.WallpaperManager
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.currentItem
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.openDetail
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popup
import com.dalritro.pipi.wallpaper.waitFor
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.wallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J3 with ads off: "Set" on a free static wallpaper of the home feed opens the set-up dialog; choosing "desktop"
 * downloads the picture and sets it as the system (home-screen) wallpaper.
 */
@RunWith(RobolectricTestRunner::class)
class SetStaticWallpaperAdsOffTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Test
    fun setPutsThePictureOnTheHomeScreen() {
        // the launcher's step on the server's adOpenState 0 (LauncherPresenter.requestAdOpenState): no ad is asked
        AdManager.disable()
        val activity = openDetail(listOf(wallpaper(server.baseUrl, 18, 1, "Rain Window")), 1)
        val wallpapers = shadowOf(WallpaperManager.getInstance(activity))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))

        currentItem(activity).findViewById<View>(R.id.tvSetWallpaper).performClick()
        popup<SetupStaticWallpaperDialog>(activity).findViewById<View>(R.id.desktop).performClick()

        val set = waitFor("the system wallpaper") { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) }
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(54 to 96, set.width to set.height) // the server's picture (img/orange.png)
    }
}
