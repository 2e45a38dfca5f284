package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popup
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.waitForLiveWallpaperPreview
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.wallpaper
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer

/**
 * J5: a video wallpaper added to the multi-wallpaper set from its detail; "set" and "apply" download the set, store it
 * and open the system live-wallpaper preview for VideoWallpaperService.
 */
@Config(shadows = [NoLiveWallpaperShadow::class])
@RunWith(RobolectricTestRunner::class)
class MulticlassWallpaperTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ContentServer.start(0)
            System.setProperty("app.baseUrl", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun applyingTheSetStoresItAndOpensTheLiveWallpaperPreview() {
        val detail = Robolectric.buildActivity(Activity::class.java).setup().get()
        MulticlassWallpaperAct.launch(detail, wallpaper(server.baseUrl, 2, 0, "Green Hills"))
        val intent: Intent = shadowOf(detail).nextStartedActivity
        val page = Robolectric.buildActivity(MulticlassWallpaperAct::class.java, intent).setup().get()

        page.findViewById<View>(R.id.tvSet).performClick()
        popup<MakeSure4UseMulticlassWallpaperDialog>(page).findViewById<View>(R.id.tvApply).performClick()

        waitForLiveWallpaperPreview(page)
        assertEquals(listOf(2), MulticlassWallpaperSetHelper.getMulticlassWallpaper()!!.wallpapers.map { it.id })
    }
}
