package com.dalritro.pipi.wallpaper.main.give

import com.dalritro.pipi.wallpaper.serverDataWith
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.ContentServerRule
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.fetchMainTabAsTheLauncherDoes
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource
import com.dalritro.pipi.wallpaper.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsReporter
import unnamed.EventBuilderHost
import unnamed.StringCrypto

/** J41: a new user (ads on, not VIP) is offered the gift once; closing it marks it shown and it is not offered again. */
@RunWith(RobolectricTestRunner::class)
class NewUserGiftManageTest {

    companion object {
        /** The stand-in's data with its app config (the launcher's REQUEST_APP_CONFIG answer) turning the gift on. */
        @ClassRule @JvmField val content = ContentServerRule {
            serverDataWith { it.getJSONObject("appConfig").put("showNewUserGift", 1) }
        }
    }

    /** The gift dialogs on the activity the manager shows them on (the top one). */
    private fun gifts(): List<NewUserGiftDialog> {
        shadowOf(Looper.getMainLooper()).idle()
        val activity = ActivityUtils.getTopActivity()
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<NewUserGiftDialog>()
    }

    // utilcode's provider (from its library manifest, which this build doesn't merge) hands it each application as it
    // starts: without it ActivityUtils' top activity, on which the gift is shown, stays the first test's.
    @Before
    fun trackThisTestsActivities() = Utils.init(RuntimeEnvironment.getApplication())

    // The switches' hidden keys are all blank here and SPUtils keeps its map between tests: a blank-key "true" left
    // behind would read as other switches (e.g. the desktop island) when the next test's application starts.
    @After
    fun adsOffAgain() {
        AdManager.disable()
        SPUtils.getInstance().clear()
    }

    @Test
    fun giftIsOfferedOnceToANewUser() {
        AdManager.enable() // as the start-up chain does when the server reports ads open
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertEquals(true, NewUserGiftManage.isEligibleForGift())

        NewUserGiftManage.showFloatView(View(home))
        val gift = gifts().single()
        gift.findViewById<View>(R.id.close).performClick()
        assertEquals(emptyList<NewUserGiftDialog>(), gifts())
        assertEquals(true, NewUserGiftManage.isGiftShown())
        assertEquals(false, NewUserGiftManage.isEligibleForGift())

        NewUserGiftManage.showFloatView(View(home))
        assertEquals(emptyList<NewUserGiftDialog>(), gifts())
    }

    /** The main screen, opened as the launcher's route opens it, offers the gift and shows its entry; a tap on the entry offers it again. */
    @Test
    fun mainScreenOffersTheGiftAndItsEntryOffersItAgain() {
        AdManager.enable() // as the start-up chain does when the server reports ads open
        // the launcher's REQUEST_APP_CONFIG step (LauncherPresenter.requestAppConfig)
        AnalyticsReporter().fetchAdConfig(object : EventBuilderHost.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                AdManager.adConfig = GsonUtils.fromJson(response!!.optString(StringCrypto.decrypt("")), InnerAdConfigBean::class.java)
            }

            override fun onFailure(response: JSONObject?) = Unit
        })
        waitFor("the app config") { AdManager.adConfig }
        fetchMainTabAsTheLauncherDoes()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()

        val entry = main.findViewById<View>(R.id.flFreeRewards)
        assertEquals(View.VISIBLE, entry.visibility)
        val gift = gifts().single()
        assertEquals(TriggerSource.NewUserHome, gift.source)
        gift.findViewById<View>(R.id.close).performClick()

        entry.performClick()
        assertEquals(TriggerSource.FloatView, gifts().single().source)
    }
}
