/*
 * Robolectric tests of the multi-wallpaper set flow, run against a local content server shared by
 * the whole class. applySetWith opens the set page from a bare host activity, using the intent
 * that launch recorded, then taps "set" and confirms in the dialog. The first two tests then read
 * the stored set through MulticlassWallpaperSetHelper and drain the activities the page started
 * for result. The third drives the preview activity through its lifecycle and reads its player's
 * playWhenReady.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popup
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.waitForLiveWallpaperPreview
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.wallpaper
import com.dalritro.pipi.wallpaper.detail.activity.MultiWallpaperDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * J5: a video wallpaper added to the multi-wallpaper set from its detail; "set" and "apply" download the set, store it
 * and open the system live-wallpaper preview for VideoWallpaperService. A set whose download fails is neither stored
 * nor applied.
 */
@Config(shadows = [NoLiveWallpaperShadow::class])
@RunWith(RobolectricTestRunner::class)
class MulticlassWallpaperTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        /**
         * A getter, so the rule's server is read at each use rather than once when the companion
         * is created.
         */
        private val server get() = content.server
    }

    /** Opens the set page from a detail with this wallpaper added, taps "set" and confirms. */
    private fun applySetWith(bean: WallPaperBean): MulticlassWallpaperAct {
        // A plain Activity stands in for the detail page; it only has to record the intent that
        // launch starts.
        val detail = Robolectric.buildActivity(Activity::class.java).setup().get()
        MulticlassWallpaperAct.launch(detail, bean)
        // The set page is built from this intent so it gets the extras that launch put in.
        val intent: Intent = shadowOf(detail).nextStartedActivity
        val page = Robolectric.buildActivity(MulticlassWallpaperAct::class.java, intent).setup().get()
        page.findViewById<View>(R.id.tvSet).performClick()
        // The confirm dialog exists only after the "set" tap; its apply button starts the
        // download.
        popup<MakeSure4UseMulticlassWallpaperDialog>(page).findViewById<View>(R.id.tvApply).performClick()
        return page
    }

    @Test
    fun applyingTheSetStoresItAndOpensTheLiveWallpaperPreview() {
        // Id 2 is the id the stored set is expected to hold.
        val page = applySetWith(wallpaper(server.baseUrl, 2, 0, "Green Hills"))

        // The stored set is checked only after the preview has been started.
        waitForLiveWallpaperPreview(page)
        // If nothing was stored, the !! throws and the test fails.
        assertEquals(listOf(2), MulticlassWallpaperSetHelper.getMulticlassWallpaper()!!.wallpapers.map { it.id })
    }

    @Test
    fun aFailedDownloadStoresNothingAndOpensNoPreview() {
        // The download url points at a path the server is not expected to serve, so the download
        // fails.
        val page = applySetWith(wallpaper(server.baseUrl, 3, 0).apply { downloadUrl = "${server.baseUrl}img/missing.png" })
        // With no event to wait for, the main looper is idled for a fixed three seconds in 20 ms
        // steps, so background work that posts back gets to run before the checks.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(MulticlassWallpaperSetHelper.getMulticlassWallpaper())
        // The sequence pops started-for-result intents until none is left; an implicit intent has
        // no component, so the check passes only if each one named an explicit class.
        assertTrue(generateSequence { shadowOf(page).nextStartedActivityForResult }
            .none { it.intent.component == null })
    }

    /**
     * A video's preview, opened as the set's list opens it (MulticlassWallpaperListAct), stops while in the background
     * and plays again on return.
     */
    @Test
    fun thePreviewPausesInTheBackgroundAndPlaysOnReturn() {
        val bean = wallpaper(server.baseUrl, 4, 0).apply { videoUrl = wallpaperImg }
        // The bean travels as JSON under wallpaperExtraKey, the same form the preview reads.
        val intent = Intent(RuntimeEnvironment.getApplication(), MultiWallpaperDetailAct::class.java)
            .putExtra(MultiWallpaperDetailAct.wallpaperExtraKey, GsonUtils.toJson(bean))
        val preview = Robolectric.buildActivity(MultiWallpaperDetailAct::class.java, intent).setup()
        assertTrue(preview.get().exoPlayer.playWhenReady)
        // pause() then stop() take the activity into the background.
        preview.pause().stop()
        assertFalse(preview.get().exoPlayer.playWhenReady)
        // restart() then resume() bring it back to the foreground.
        preview.restart().resume()
        assertTrue(preview.get().exoPlayer.playWhenReady)
    }
}
