package com.dalritro.pipi.wallpaper.detail

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.currentItem
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.layout
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.openDetail
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popup
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popups
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.wallpaper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import com.dalritro.pipi.wallpaper.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import unnamed.DetailLaunchArgs
import java.time.Duration

/**
 * J3: "Set" on a static wallpaper's detail. A free user meets the ad gate (the support-the-author offer) and nothing is
 * set: neither the set-up dialog nor a wallpaper. The charge-animation button lets the free sets through its gate.
 */
@RunWith(RobolectricTestRunner::class)
class SetStaticWallpaperTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    /** SPUtils keeps its preferences across tests, and page turns and sets count under the free sets' blank key. */
    @After
    fun clearPreferences() = SPUtils.getInstance().clear()

    @Test
    fun freeUsersSetMeetsTheAdGate() {
        val activity = openDetail(listOf(wallpaper(server.baseUrl, 18, 1, "Rain Window")), 1)
        currentItem(activity).findViewById<View>(R.id.tvSetWallpaper).performClick()
        popup<SupportAuthorDialog>(activity)
        assertTrue(popups(activity).none { it is SetupStaticWallpaperDialog })
    }

    /**
     * The charge button's gate (canShowRewardAd, !isFreeTrialAvailable()): a free set passes it and is set, each set
     * counts the free sets down (callBySetSuccessful), and once none is left the next tap meets the ad gate. The free
     * count's blank key also holds the detail's own count, which opening a detail adds one to, so the free sets left
     * here are one or two. The blank key can't tell isFreeTrialAvailable() from isSwitchOn(): in IAA, the app's only
     * mode, both read it with default 1; nor can the "set" button's gate: the blank channel matches channel 288, which
     * always gates.
     */
    @Test
    fun freeSetsPassTheChargeGateThenTheAdGateComesBack() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = openDetail(listOf(wallpaper(server.baseUrl, 5, 0, "Blue Lake")), 0)
        val charge = currentItem(activity).findViewById<View>(R.id.ivCharge)
        val before = WallPaperModuleHelper.getSetCount(WallpaperEnumType.ChargeWallpaper)
        var sets = 0
        while (WallPaperModuleHelper.isFreeTrialAvailable() && sets < 3) {
            charge.performClick()
            sets++
            waitFor("free set $sets") {
                WallPaperModuleHelper.getSetCount(WallpaperEnumType.ChargeWallpaper).takeIf { it == before + sets }
            }
        }
        assertTrue(popups(activity).none { it is SupportAuthorDialog })

        charge.performClick()
        popup<SupportAuthorDialog>(activity)
        assertEquals(before + sets, WallPaperModuleHelper.getSetCount(WallpaperEnumType.ChargeWallpaper))
    }

    /**
     * The detail given a new list while shown (onNewIntent: reloadData) counts a page turn once (postInitialCheck's
     * count, getSetCountTotal), as the detail opened once does, not once for each list it was given.
     */
    @Test
    fun aReloadedDetailCountsAPageTurnOnce() {
        val app = RuntimeEnvironment.getApplication()
        val beans = listOf(wallpaper(server.baseUrl, 8, 1), wallpaper(server.baseUrl, 9, 1))
        DetailPresenter.launch(app, DetailLaunchArgs(beans, 0), pageTag = PageTag.MAIN, tabType = 1)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        DetailPresenter.launch(app, DetailLaunchArgs(beans, 0), pageTag = PageTag.MAIN, tabType = 1)
        detail.newIntent(shadowOf(app).nextStartedActivity)
        layout(detail.get())
        val before = WallPaperModuleHelper.getSetCountTotal()
        detail.get().findViewById<RecyclerView>(R.id.detailRecyclerView).smoothScrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(before + 1, WallPaperModuleHelper.getSetCountTotal())
    }
}
