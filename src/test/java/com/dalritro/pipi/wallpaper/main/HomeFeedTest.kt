package com.dalritro.pipi.wallpaper.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.fetchMainTabAsTheLauncherDoes
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J2: the main screen's home tab lists the content server stand-in's wallpapers of the default category; when the
 * server fails the home categories, the home tab shows its no-network state.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Before
    fun answerNormally() {
        server.failWith(0)
        fetchMainTabAsTheLauncherDoes()
    }

    /** Opens the main screen with the intent the launcher's route builds for it. */
    private fun launchToMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            .setup().get()

    private fun homeFragment(main: MainActivity): HomeFragment =
        waitFor("the home tab") {
            (main.getFragmentList()[0] as MainFragment).childFragmentManager.fragments
                .filterIsInstance<HomeFragment>().firstOrNull { it.view != null }
        }

    @Test
    fun homeTabListsTheServersWallpapers() {
        val main = launchToMain()
        val home = homeFragment(main)
        val list = waitFor("the first category's wallpapers") {
            home.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>()
                .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.listHomeTab) }
                .firstOrNull { (it.adapter as? WallPaperListAdapter)?.data?.isNotEmpty() == true }
        }
        val names = (list.adapter as WallPaperListAdapter).data.filter { it.type in 0..2 }.map { it.wallpaperName }
            .filter { it.isNotEmpty() } // the feed's ad slots carry no name
        // the default category's first page (10 a page when it shows the header), as the stand-in's records give it
        assertEquals(listOf("Blue Lake", "Green Hills", "Orange Sunset", "Purple Night", "Morning Sky", "Quiet Forest",
            "Desert Road", "City Lights", "Snow Peak", "Sea Cliff"), names)
        layOut(list, 4000)
        val shown = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tvWallpaperName)?.text?.toString()
        }
        assertEquals(true, shown.contains("Blue Lake"))
    }

    @Test
    fun failingCategoriesAnswerShowsTheHomeNoNetworkState() {
        server.failRoute("requestHomeCategories", 500)
        val main = launchToMain()
        val home = homeFragment(main)
        val noNet = waitFor("the no-network state") {
            home.view?.findViewById<View>(R.id.clNoNetRoot)?.takeIf { it.visibility == View.VISIBLE }
        }
        assertNotNull(noNet)
    }
}
