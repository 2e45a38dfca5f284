/*
 * Tests for the keyword list, the 4K list and the popular recommendation, each built with
 * Robolectric against a content server shared by the class. The names helper casts an adapter's
 * items to WallPaperBean and keeps only types 0 to 2 before taking their names. The keyword test
 * builds its own one-chip list in a bare activity, follows the chip's intent into
 * KeywordsActivity, then taps the first wallpaper and checks that DetailActivity is started. One
 * test makes a single route fail, so each test first resets the server's failure status.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.act.WallPaperList44KActivity
import com.dalritro.pipi.wallpaper.home.adapter.HomeKeywordsAdapter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor

/** J11: the keyword list a home keyword chip opens, the 4K list and the popular recommendation, from the server's records. */
@RunWith(RobolectricTestRunner::class)
class CuratedListsTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    /**
     * Resets the server's failure status before each test.
     */
    @Before
    fun answerNormally() = server.failWith(0)


    /**
     * Each item is cast, so an item that is not a WallPaperBean throws; items of any type outside
     * 0 to 2 are left out of the comparison.
     */
    private fun names(adapter: BaseQuickAdapter<*, *>) =
        adapter.data.map { it as com.dalritro.pipi.wallpaper.home.bean.WallPaperBean }.filter { it.type in 0..2 }
            .map { it.wallpaperName }

    @Test
    fun keywordChipOpensItsListAndAWallpapersDetail() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A RecyclerView holding one chip, id 7 with word "Scenery", stands in for the home page's
        // keyword row.
        val chips = RecyclerView(home).apply { layoutManager = LinearLayoutManager(home) }
        home.setContentView(chips)
        chips.adapter = HomeKeywordsAdapter().apply { setList(listOf(KeyWordsBean().apply { id = 7; wd = "Scenery" })) }
        // A RecyclerView creates its child views only when laid out; before this call,
        // getChildAt(0) would return null.
        layOut(chips, 4000)
        chips.getChildAt(0).findViewById<View>(R.id.labelName).performClick()

        // The page is built from the chip's intent, so the title it shows comes from the chip's
        // word.
        val next: Intent = shadowOf(home).nextStartedActivity
        val page = Robolectric.buildActivity(KeywordsActivity::class.java, next).setup().get()
        assertEquals("Scenery", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = page.findViewById<RecyclerView>(R.id.keywordsRecyclerView)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitFor("the keyword's wallpapers") { adapter.data.takeIf { it.isNotEmpty() } }
        // Only the first three names are compared, so later pages or items do not matter.
        assertEquals(listOf("Blue Lake", "Green Hills", "Orange Sunset"), names(adapter).take(3))

        // The list is laid out again so its first child exists before the tap.
        layOut(list, 4000)
        list.getChildAt(0).performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun fourKListShowsTheFirstPageOfStaticWallpapers() {
        val page = Robolectric.buildActivity(WallPaperList44KActivity::class.java).setup().get()
        val adapter = page.findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter as WallPaperListAdapter
        waitFor("the 4K wallpapers") { adapter.data.takeIf { it.isNotEmpty() } }
        // The whole first page of ten static wallpapers is compared, in order.
        assertEquals(listOf("Blue Lake", "Green Hills", "Orange Sunset", "Purple Night", "Morning Sky", "Quiet Forest",
            "Desert Road", "City Lights", "Snow Peak", "Sea Cliff"), names(adapter))
    }

    @Test
    fun fourKListShowsTheEmptyStateWhenTheServerFails() {
        // Only this route answers 500; other requests are answered normally.
        server.failRoute("requestOperationWallPapers", 500)
        val page = Robolectric.buildActivity(WallPaperList44KActivity::class.java).setup().get()
        val adapter = page.findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter as WallPaperListAdapter
        // The wait ends once the adapter shows its empty view; the data must then still be empty.
        waitFor("the empty state") { adapter.emptyLayout?.takeIf { adapter.hasEmptyView() } }
        assertEquals(0, adapter.data.size)
    }

    @Test
    fun popularRecommendationShowsTheFirstRecommendedWallpaper() {
        val page = Robolectric.buildActivity(PopularRecommendActivity::class.java).setup().get()
        // The adapter may not be set yet, and the safe cast then gives null, so the wait covers
        // both the adapter and its data.
        val adapter = waitFor("the recommendation") {
            (page.findViewById<RecyclerView>(R.id.popularRecyclerView).adapter as? PopularRecommendAdapter)
                ?.takeIf { it.data.isNotEmpty() }
        }
        // The recommendation lists exactly one wallpaper.
        assertEquals(listOf("Blue Lake"), adapter.data.map { it.wallpaperName })
    }
}
