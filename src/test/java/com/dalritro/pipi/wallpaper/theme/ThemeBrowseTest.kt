package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer
import com.dalritro.pipi.wallpaper.waitFor

/** J22: a theme tab lists the server's themes of that tab; a tap opens the tapped theme's detail page. */
@RunWith(RobolectricTestRunner::class)
class ThemeBrowseTest {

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

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2000)
    }

    @Test
    fun themeListOpensTheTappedThemesDetail() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val themes = ThemeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, themes).commitNow()
        // the theme tab pages through the server's theme tabs; the first one's page
        val page = waitFor("the first tab's page") {
            themes.childFragmentManager.fragments.filterIsInstance<ThemeItemFragment>().firstOrNull()
        }
        val list = waitFor("the tab's themes") {
            page.view?.findViewById<RecyclerView>(R.id.rcvThemeList)?.takeIf { (it.adapter as ThemeListAdapter).data.isNotEmpty() }
        }
        assertEquals("hot", page.themeTab?.code)
        assertEquals(listOf("Ocean", "Forest"), (list.adapter as ThemeListAdapter).data.map { it.themeTitle })
        layOut(list)
        list.getChildAt(0).performClick()

        val detailIntent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(ThemeDetailAct::class.java.name, detailIntent.component?.className)
        assertEquals("1", detailIntent.getStringExtra(ThemeDetailAct.themeBeanExtraKey))
    }
}
