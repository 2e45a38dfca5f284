package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.expand.runOnDownloadThread
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.currentItem
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popup
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.showDetail
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.waitForLiveWallpaperPreview
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.wallpaper
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.waitFor
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DetailLaunchArgs

/**
 * J4: "Set" on a video wallpaper's detail, opened as the recent-made-videos list opens it (MakeHistoryVideoFragment):
 * the video is downloaded and the system live-wallpaper preview is asked for VideoWallpaperService; when the preview
 * comes back confirmed, the detail shows the set-successful dialog.
 */
@Config(shadows = [NoLiveWallpaperShadow::class])
@RunWith(RobolectricTestRunner::class)
class SetLiveWallpaperTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Test
    fun setDownloadsTheVideoAndOpensTheLiveWallpaperPreview() {
        // the launcher's step on the server's adOpenState 0 (LauncherPresenter.requestAdOpenState): no ad is asked
        AdManager.disable()
        val app = RuntimeEnvironment.getApplication()
        val bean = wallpaper(server.baseUrl, 1, 0, "Blue Lake")
        DetailPresenter.startDetail(app, DetailLaunchArgs(arrayListOf(bean), 0), tag = PageTag.MAKE_FOR_MINE, type = 0)
        val activity = showDetail(shadowOf(app).nextStartedActivity)
        currentItem(activity).findViewById<View>(R.id.setWallpaper).performClick()

        val preview = waitForLiveWallpaperPreview(activity)
        assertTrue(File(WallPaperModuleHelper.getWallpaperFilePath(activity, bean)).length() > 0)
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, null)
        popup<SettingSuccessfulDialog>(activity)
    }

    /** A preview video the detail caches (DownloadHelper's queue, as ItemStore asks) is cached again after a clear. */
    @Test
    fun aCachedPreviewIsCachedAgainAfterTheCacheIsCleared() {
        val bean = wallpaper(server.baseUrl, 11, 0).apply { videoUrl = wallpaperImg }
        val cached = File(WallPaperModuleHelper.getWallpaperCachePath(RuntimeEnvironment.getApplication(), bean))
        DownloadHelper.download(bean)
        waitFor("the preview's download to end") {
            cached.takeIf { it.exists() && bean.id !in DownloadHelper.downloadingIds() }
        }
        DownloadHelper.clearCache()
        DownloadHelper.download(bean)
        waitFor("the preview cached again") { cached.takeIf { it.exists() } }
    }

    /** More downloads at once than the download pool's twenty threads: the later ones wait their turn. */
    @Test
    fun downloadsBeyondThePoolWaitTheirTurn() {
        val release = CountDownLatch(1)
        val done = AtomicInteger()
        try {
            repeat(21) { runOnDownloadThread { release.await(); done.incrementAndGet() } }
        } finally {
            release.countDown()
        }
        waitFor("all 21 downloads") { done.get().takeIf { it == 21 } }
    }
}
