package com.dalritro.pipi.wallpaper.gravity.core3

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer
import java.io.File
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J14: on the 3D gravity preview the page's layers download into the theme's folder and the live 3D preview is shown,
 * with "set wallpaper" enabled. Tapping it is not followed here: every user counts as a "union" user (the hidden
 * app key and channel compare equal, all blank), whose tap first asks for storage permissions whose names are hidden
 * (blank), which are never granted, so the chooser is not reached.
 */
@RunWith(RobolectricTestRunner::class)
class GravityWallpaperTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Test
    fun layersDownloadAndThe3dPreviewShows() {
        val record = JSONObject(File(ContentServer.findDataDir(), "interact.json").readText())
            .getJSONArray("gravity").getJSONObject(0).toString().replace("{base}", server.baseUrl)
        val list = GravityBeanList().apply { listData = arrayListOf(Gson().fromJson(record, GravityBean::class.java)) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GravityPreviewActivity.start(host, list)
        val preview = Robolectric.buildActivity(GravityPreviewActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        val page = (preview.findViewById<ViewPager2>(R.id.vpGravityPreview).getChildAt(0) as RecyclerView)
        val surface = waitFor("the 3D preview") {
            page.getChildAt(0)?.findViewById<ViewGroup>(R.id.previewView)?.getChildAt(0) as? GLSurfaceView4D
        }
        assertTrue(page.getChildAt(0).findViewById<View>(R.id.tvSetWallpaper).isEnabled)
        assertEquals(listOf("0", "1", "2"), File(WallPaperModuleHelper.getCacheRootPath(), "2001").list()!!.sorted())
        assertTrue(surface.isAttachedToWindow)
    }
}
