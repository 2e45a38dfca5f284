package com.dalritro.pipi.wallpaper.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.mine.elment.ConfirmAgreementDialog
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer
import com.dalritro.pipi.wallpaper.waitFor

/** J37: the Mine tab opens the account pages; its head opens the sign-in dialog; set history lists the server's records. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer.start(0)
            System.setProperty("app.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun showMine(): Pair<FragmentActivity, MineFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to mine
    }

    private fun clickAndNext(host: Activity, view: View): Intent {
        assertEquals(true, view.performClick())
        return shadowOf(host).nextStartedActivity
    }

    private inline fun <reified T : View> popupIn(activity: Activity): T? {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>().firstOrNull()
    }

    @Test
    fun rowsOpenTheAccountPages() {
        val (host, mine) = showMine()
        val v = mine.requireView()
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
    fun setHistoryListsTheServersRecords() {
        val (host, mine) = showMine()
        val next = clickAndNext(host, mine.requireView().findViewById(R.id.clMineHistory))
        assertEquals(HasSetHistoryActivity::class.java.name, next.component?.className)
        // HasSetHistoryActivity's tab strip (material TabLayout) cannot inflate here (its colour lists name android:lStar,
        // which the build's API 29 resources lack): its first page, the set wallpapers, is hosted as the activity builds it
        val page = HasSetWallpaperFragment().withListType(0)
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
        val names = waitFor("the set wallpapers") {
            (page.view?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)?.adapter as? WallPaperListAdapter)
                ?.data?.takeIf { it.isNotEmpty() }?.map { it.wallpaperName }
        }
        assertEquals(listOf("Blue Lake", "Green Hills", "Orange Sunset", "Purple Night", "Morning Sky", "Quiet Forest"), names)
    }
}
