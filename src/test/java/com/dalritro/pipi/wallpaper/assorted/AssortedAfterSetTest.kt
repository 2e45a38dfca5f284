package com.dalritro.pipi.wallpaper.assorted

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J44: when the video wallpaper just set is the one the ad config names as the assorted set's, the set-successful step
 * opens the assorted promo page instead of the dialog; it offers the theme, charging and decorate sets, the theme first.
 */
@RunWith(RobolectricTestRunner::class)
class AssortedAfterSetTest {
    @After
    fun forgetConfig() {
        AdManager.adConfig = null
    }

    @Test
    fun settingTheAssortedVideoOpensThePromoSets() {
        // the ad config as the launcher stores it from the server
        AdManager.adConfig = InnerAdConfigBean().apply { assortedVideoId = 7 }
        val detail = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WallPaperModuleHelper.callBySetSuccessful(detail, SetSuccessScene.DYNAMIC_WALLPAPER, WallPaperBean().apply { id = 7 })

        val intent: Intent = shadowOf(detail).nextStartedActivity
        assertEquals(AssortedWallpaperActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(AssortedWallpaperActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val previews = page.findViewById<RecyclerView>(R.id.videoRecyclerView).adapter!!
        assertEquals(3, previews.itemCount)
        assertEquals(3, page.findViewById<RecyclerView>(R.id.rcvIndex).adapter!!.itemCount)
        val first = page.findViewById<TextView>(R.id.setup).tag as AssortedWallpaperBean
        assertEquals(WallpaperEnumType.ThemeWallpaper, first.wallpaperType)
    }

    /** The promo page opens for a wallpaper only: given none, nothing opens. */
    @Test
    fun openingWithoutAWallpaperOpensNothing() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AssortedWallpaperActivity.open(host, null)
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
