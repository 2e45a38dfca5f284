/*
 * Tests the Mine tab (MineFragment) hosted in a plain FragmentActivity, against the content server
 * held by the class rule. showMine builds the host, clears the saved sign-in and adds the fragment
 * synchronously, then runs the pending main-thread work. clickAndNext clicks a row and returns the
 * intent Robolectric recorded for the activity it started. popupIn finds a dialog by type among
 * the decor view's children. Sign-in set by one test through SdkManager and AppConfig2 is cleared
 * after each test by signOut, so the next test starts signed out.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.mine.elment.ConfirmAgreementDialog
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.mine.userinfo.AgeDialog
import com.dalritro.pipi.wallpaper.mine.userinfo.UserInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor
import unnamed.AppConfig2
import unnamed.ResourceConfig
import unnamed.SdkManager

/**
 * J37: the Mine tab opens the account pages; its head opens the sign-in dialog, and for a signed-in user the profile,
 * where the chosen age is saved; set history lists the server's records.
 */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        /**
         * The getter reads the rule's server each time it is used, so it returns the same server
         * the rule holds.
         */
        private val server get() = content.server
    }

    @After
    fun signOut() {
        // Both calls pass null so that no signed-in user carries over into the next test.
        SdkManager.setSignInForTest(null)
        AppConfig2.setLoginInfo(null)
    }

    private fun showMine(): Pair<FragmentActivity, MineFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MineFragment()
        // start signed out: the user info the app saves at start goes under the same blank key the sign-in is read from
        SPUtils.getInstance().remove("")
        // commitNow attaches the fragment before this returns, so requireView works as soon as
        // showMine returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        // Idling runs the work the fragment posted on start before any test reads its views.
        shadowOf(Looper.getMainLooper()).idle()
        return host to mine
    }

    private fun clickAndNext(host: Activity, view: View): Intent {
        // performClick returns true only when the view has a click listener, so this also checks
        // that the row is wired.
        assertEquals(true, view.performClick())
        // Each call takes the next recorded start off Robolectric's queue, so consecutive calls
        // read consecutive starts.
        return shadowOf(host).nextStartedActivity
    }

    private inline fun <reified T : View> popupIn(activity: Activity): T? {
        val decor = activity.window.decorView as ViewGroup
        // Pop-ups are added as direct children of the decor view; the first child of the requested
        // type is returned, or null.
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>().firstOrNull()
    }

    @Test
    fun rowsOpenTheAccountPages() {
        val (host, mine) = showMine()
        val v = mine.requireView()
        // Only the started intents are checked here; none of these activities is built.
        assertEquals(WallPaperListActivity::class.java.name, clickAndNext(host, v.findViewById(R.id.tvMineCollect)).component?.className)
        assertEquals(WallPaperListActivity::class.java.name, clickAndNext(host, v.findViewById(R.id.tvMineDownload)).component?.className)
        assertEquals(MyAttentionSubjectAct::class.java.name, clickAndNext(host, v.findViewById(R.id.tvMineAttention)).component?.className)
        assertEquals(SettingsActivity::class.java.name, clickAndNext(host, v.findViewById(R.id.imgMineSet)).component?.className)
    }

    @Test
    fun headOpensSignInAndSignInWithoutAgreeingAsksToConfirm() {
        val (host, mine) = showMine()
        mine.requireView().findViewById<View>(R.id.imgMineHead).performClick()
        val login = waitFor("the sign-in dialog") { popupIn<LoginDialog>(host) }
        login.findViewById<View>(R.id.vLogin).performClick()
        assertNotNull(waitFor("the agreement confirmation") { popupIn<ConfirmAgreementDialog>(host) })
    }

    @Test
    fun signedInHeadOpensTheProfileWhereTheChosenAgeIsSaved() {
        // The sign-in returns the title "Lin", which the name check below expects.
        SdkManager.setSignInForTest(ResourceConfig().apply { size = 0; info = ResourceConfig.Metadata2().apply { title = "Lin" } })
        val (host, mine) = showMine()
        val head = mine.requireView().findViewById<View>(R.id.imgMineHead)
        head.performClick()
        val login = waitFor("the sign-in dialog") { popupIn<LoginDialog>(host) }
        // This test clicks rlSwitch before vLogin; the previous test clicks vLogin alone and ends
        // at the agreement confirmation.
        login.findViewById<View>(R.id.rlSwitch).performClick()
        login.findViewById<View>(R.id.vLogin).performClick()
        // ifEmpty maps a blank name to null, so the wait continues until the signed-in name is
        // shown.
        assertEquals("Lin", waitFor("the name") { mine.requireView().findViewById<TextView>(R.id.tvMineName).text.toString().ifEmpty { null } })

        // Once signed in, the same head starts the profile instead of showing the sign-in dialog.
        val next = clickAndNext(host, head)
        assertEquals(UserInfoActivity::class.java.name, next.component?.className)
        val profile = Robolectric.buildActivity(UserInfoActivity::class.java, next).setup().get()
        val ageRow = profile.findViewById<View>(R.id.userInfoAgeInclude)
        // the age row opens its dialog once the profile (with its list of ages) has come from the server
        val dialog = waitFor("the age dialog") { popupIn<AgeDialog>(profile) ?: run { ageRow.performClick(); null } }
        // The dialog's list has no child rows until it is laid out at this height, so
        // getChildAt(1) needs this layout first.
        layOut(profile.window.decorView, 1920)
        // The second row is the one whose age, "18-24", the checks below expect.
        dialog.findViewById<RecyclerView>(R.id.ageRecyclerView).getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.confirm).performClick()
        val ageOf = { a: Activity -> a.findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text.toString() }
        waitFor("the age shown") { ageOf(profile).takeIf { it == "18-24" } }
        // saved on the server: the profile opened again shows it
        val again = Robolectric.buildActivity(UserInfoActivity::class.java, next).setup().get()
        waitFor("the saved age") { ageOf(again).takeIf { it == "18-24" } }
    }

    @Test
    fun followedSubjectsKeepTheirListWhenTheNextPageFails() {
        val (host, mine) = showMine()
        val page = Robolectric.buildActivity(MyAttentionSubjectAct::class.java,
            clickAndNext(host, mine.requireView().findViewById(R.id.tvMineAttention))).setup().get()
        val adapter = page.findViewById<RecyclerView>(R.id.rcvList).adapter as HotSubjectAdapter
        // the stand-in answers no request of this list (its name is hidden): a full first page as a server would send it,
        // then the next page's request fails
        page.showTagGroups(arrayListOf(TagGroupBean(), TagGroupBean(), TagGroupBean(), TagGroupBean()))
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor("the load-more footer's failure") { adapter.loadMoreModule.loadMoreStatus.takeIf { it == LoadMoreStatus.Fail } }
        // All four rows remain after the failure.
        assertEquals(4, adapter.data.size)
    }

    @Test
    fun setHistoryShowsWhatTheServerRecorded() {
        val (host, mine) = showMine()
        val next = clickAndNext(host, mine.requireView().findViewById(R.id.clMineHistory))
        assertEquals(HasSetHistoryActivity::class.java.name, next.component?.className)
        val history = Robolectric.buildActivity(HasSetHistoryActivity::class.java, next).setup().get()
        // first() throws if the history screen has not attached its first tab's fragment during
        // setup.
        val page = history.supportFragmentManager.fragments.filterIsInstance<HasSetWallpaperFragment>().first() // its first tab
        // the set's stat reaches the server with its wallpaper id under a blank key (README): nothing recorded, the empty view
        waitFor("the set wallpapers' empty view") {
            (page.view?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)?.adapter as? WallPaperListAdapter)?.takeIf { it.hasEmptyView() }
        }
    }
}
