package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService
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
 * J15: on the magic preview, "set wallpaper" downloads the chosen element and (with the server's ads off) opens the
 * system's live-wallpaper chooser on the magic wallpaper service; with ads on, a VIP-only item meets the ad gate.
 */
@RunWith(RobolectricTestRunner::class)
class MagicWallpaperTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    /** Opens the preview of the server's magic record [index] and taps "set wallpaper". */
    private fun openAndSet(index: Int): MagicPreviewActicity {
        val record = JSONObject(File(ContentServer.findDataDir(), "interact.json").readText())
            .getJSONArray("magic").getJSONObject(index).toString().replace("{base}", server.baseUrl)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MagicPreviewActicity.start(host, Gson().fromJson(record, MagicBean::class.java))
        val preview = Robolectric.buildActivity(MagicPreviewActicity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        preview.findViewById<View>(R.id.tvMagicSetWallpaper).performClick()
        return preview
    }

    @Test
    fun setWallpaperOpensTheChooserOnTheMagicService() {
        // the launcher's step on the server's adOpenState 0 (LauncherPresenter.requestAdOpenState): no ad is asked
        AdManager.disable()
        val preview = openAndSet(0)

        val started = waitFor("the live-wallpaper chooser") {
            generateSequence { shadowOf(preview).nextStartedActivityForResult }.firstOrNull { it.requestCode == 300 }
        }
        val extras = started.intent.extras!!
        assertEquals(listOf(ComponentName(preview.application, MagicService::class.java)),
            extras.keySet().map { extras.get(it) }.filterIsInstance<ComponentName>())
    }

    /** Ads on: the gate (checkVipAndPay) sends a VIP-only item, unpaid, to the support-the-author ad offer; nothing is set. */
    @Test
    fun vipOnlyItemMeetsTheAdGateAndIsNotSet() {
        // the launcher's step on the server's adOpenState 1 (LauncherPresenter.requestAdOpenState)
        AdManager.enable()
        val preview = openAndSet(2) // "Shooting Stars", vipFeatures 1

        waitFor("the support-the-author offer") {
            (preview.window.decorView as ViewGroup).children.filterIsInstance<SupportAuthorDialog>().firstOrNull()
        }
        assertTrue(generateSequence { shadowOf(preview).nextStartedActivityForResult }.none { it.requestCode == 300 })
    }
}
