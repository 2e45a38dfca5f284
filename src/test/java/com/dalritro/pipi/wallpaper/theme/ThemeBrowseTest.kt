/*
 * Hosts ThemeFragment in a bare FragmentActivity, waits for its first child ThemeItemFragment and
 * for that page's list to fill from the content server rule, then checks the tab code, the theme
 * titles and what a tap on the first row starts. Both waits poll because the tab pages and their
 * data arrive after commitNow returns.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor

/** J22: a theme tab lists the server's themes of that tab; a tap opens the tapped theme's detail page. */
@RunWith(RobolectricTestRunner::class)
class ThemeBrowseTest {

    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }


    @Test
    fun themeListOpensTheTappedThemesDetail() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val themes = ThemeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, themes).commitNow()
        // the theme tab pages through the server's theme tabs; the first one's page
        val page = waitFor("the first tab's page") {
            // The first ThemeItemFragment among the child fragments is taken as the first tab's
            // page.
            themes.childFragmentManager.fragments.filterIsInstance<ThemeItemFragment>().firstOrNull()
        }
        val list = waitFor("the tab's themes") {
            // Null until the page has a view and its adapter holds data, so the wait covers both
            // steps.
            page.view?.findViewById<RecyclerView>(R.id.rcvThemeList)?.takeIf { (it.adapter as ThemeListAdapter).data.isNotEmpty() }
        }
        assertEquals("hot", page.themeTab?.code)
        assertEquals(listOf("Ocean", "Forest"), (list.adapter as ThemeListAdapter).data.map { it.themeTitle })
        layOut(list)
        // Row 0 is "Ocean", whose id the detail intent must carry.
        list.getChildAt(0).performClick()

        val detailIntent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(ThemeDetailAct::class.java.name, detailIntent.component?.className)
        // The theme is passed by id, "1", under themeBeanExtraKey.
        assertEquals("1", detailIntent.getStringExtra(ThemeDetailAct.themeBeanExtraKey))
    }
}
