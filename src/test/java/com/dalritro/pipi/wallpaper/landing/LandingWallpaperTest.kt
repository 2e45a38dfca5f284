package com.dalritro.pipi.wallpaper.landing

import com.dalritro.pipi.wallpaper.renderThreadsLeftBy
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ContentServer
import java.io.File
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J16: on the landing preview the background and the first element group download; "set wallpaper" (with the
 * server's ads off) opens the system's live-wallpaper chooser on the landing wallpaper service; with ads on, a VIP-only
 * item meets the ad gate; with the landing wallpaper already set, "set" runs the set-success flow. The preview keeps
 * its list when the page is recreated (e.g. on rotation).
 */
@RunWith(RobolectricTestRunner::class)
class LandingWallpaperTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    /** Opens the preview of the server's landing record [index]. */
    private fun openPreview(index: Int): ActivityController<LandingPreviewActivity> {
        val record = JSONObject(File(ContentServer.findDataDir(), "interact.json").readText())
            .getJSONArray("landing").getJSONObject(index).toString().replace("{base}", server.baseUrl)
        val list = LandingBeanList().apply { setListData(arrayListOf(Gson().fromJson(record, LandingBean::class.java))) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LandingPreviewActivity.start(host, list)
        return Robolectric.buildActivity(LandingPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /** Opens the preview of the server's landing record [index] and taps "set wallpaper" once its elements are in. */
    private fun openAndSet(index: Int): LandingPreviewActivity {
        val preview = openPreview(index).get()
        val page = preview.findViewById<ViewPager2>(R.id.vpLandingPreview).getChildAt(0) as RecyclerView
        waitFor("the element group to download") {
            page.getChildAt(0)?.findViewById<View>(R.id.landingSetWallpaper)?.takeIf { it.isEnabled }
        }.performClick()
        return preview
    }

    @Test
    fun setWallpaperOpensTheChooserOnTheLandingService() {
        // the launcher's step on the server's adOpenState 0 (LauncherPresenter.requestAdOpenState): no ad is asked
        AdManager.disable()
        val preview = openAndSet(0)

        val started = waitFor("the live-wallpaper chooser") {
            generateSequence { shadowOf(preview).nextStartedActivityForResult }.firstOrNull { it.requestCode == 400 }
        }
        val extras = started.intent.extras!!
        assertEquals(listOf(ComponentName(preview.application, LandingService::class.java)),
            extras.keySet().map { extras.get(it) }.filterIsInstance<ComponentName>())
    }

    /** Ads on: the gate (checkVipAndPay) sends a VIP-only item, unpaid, to the support-the-author ad offer; nothing is set. */
    @Test
    fun vipOnlyItemMeetsTheAdGateAndIsNotSet() {
        // the launcher's step on the server's adOpenState 1 (LauncherPresenter.requestAdOpenState)
        AdManager.enable()
        val preview = openAndSet(1) // "Cherry Petals", vipFeatures 1

        waitFor("the support-the-author offer") {
            (preview.window.decorView as ViewGroup).children.filterIsInstance<SupportAuthorDialog>().firstOrNull()
        }
        assertTrue(generateSequence { shadowOf(preview).nextStartedActivityForResult }.none { it.requestCode == 400 })
    }

    /**
     * Ads off, the landing wallpaper already chosen in the system's chooser: "set" runs the whole set-success flow
     * (callBySetSuccessful): the set is counted, the free set is used up and the set-successful dialog shows. (The
     * landing's own gate can't show the free set used up: it skips the free-set check when the channel matches 288,
     * which the blank channel does.)
     */
    @Test
    fun setWhileTheLandingWallpaperIsOnCountsTheSetAndUsesUpTheFreeSet() {
        AdManager.disable()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT") // the chooser's part
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, LandingService::class.java))
        assertTrue(WallPaperModuleHelper.isFreeTrialAvailable())
        val sets = WallPaperModuleHelper.getSetCount(WallpaperEnumType.AllWallpaper)
        val preview = openAndSet(0)

        waitFor("the set-successful dialog") {
            (preview.window.decorView as ViewGroup).children.filterIsInstance<SettingSuccessfulDialog>().firstOrNull()
        }
        assertEquals(sets + 1, WallPaperModuleHelper.getSetCount(WallpaperEnumType.AllWallpaper))
        assertFalse(WallPaperModuleHelper.isFreeTrialAvailable())
    }

    @Test
    fun previewKeepsItsListWhenRecreated() {
        AdManager.disable()
        val preview = openPreview(0).recreate().get()
        val pager = preview.findViewById<ViewPager2>(R.id.vpLandingPreview)
        assertEquals(1, pager.adapter!!.itemCount)
    }

    /** The landing wallpaper's surface made twice, then the engine destroyed: none of its render threads is left running. */
    @Test
    fun destroyedEngineLeavesNoRenderThread() {
        assertEquals(emptySet<Thread>(), renderThreadsLeftBy(LandingService::class.java))
    }

    /** A nature landing category page the system restores (e.g. on rotation) still lists its category's landings. */
    @Test
    fun restoredNatureLandingPageListsItsLandings() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, NatureLandingWallpaperFragment()).commitNow()
        waitFor("the nature landing pages") {
            host.get().supportFragmentManager.fragments.filterIsInstance<NatureLandingWallpaperFragment>().single()
                .childFragmentManager.fragments.firstOrNull()
        }
        val restored = host.recreate().get().supportFragmentManager.fragments.filterIsInstance<NatureLandingWallpaperFragment>().single()
        waitFor("the restored page's landings") {
            restored.childFragmentManager.fragments.filterIsInstance<NatureLandingItemFragment>().firstOrNull()?.view
                ?.let { (it.findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as LandingItemFragmenAdapter).data }
                ?.takeIf { it.isNotEmpty() }
        }
    }
}
