package com.dalritro.pipi.wallpaper.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J8: the search page shows the server's hot words; tapping one searches and lists the results, or the empty result
 * when the search fails. (The search history is
 * kept under a hidden preference key, blank here, where other blank-key values meet it, so it is left out.)
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    /**
     * SPUtils keeps its preferences across tests, and the search history goes under a blank (hidden) key that other
     * blank-key reads then find: start and leave each test with none.
     */
    @Before @After
    fun clearPreferences() = SPUtils.getInstance().clear()


    private fun openSearch() = Robolectric.buildActivity(SearchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)).setup().get()

    @Test
    fun tappingAHotWordListsTheResults() {
        val search = openSearch()
        val guess = search.findViewById<RecyclerView>(R.id.rcvGuessList)
        waitFor("the hot words") { (guess.adapter as SearchGuessListAdapter).data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("lake", "hills"), (guess.adapter as SearchGuessListAdapter).data.map { it.guessName })
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.groupGuessList).visibility)

        layOut(guess)
        guess.getChildAt(0).performClick()

        val results = waitFor("the search results") {
            search.supportFragmentManager.fragments.filterIsInstance<WallpaperList4SearchFragment>()
                .mapNotNull { (it.adapter as? WallPaperListAdapter)?.data?.filter { w -> w.type in 0..2 } }
                .firstOrNull { it.isNotEmpty() }
        }
        assertEquals("Blue Lake", results.first().wallpaperName)
        assertEquals("lake", search.findViewById<android.widget.EditText>(R.id.edtSearch).text.toString())
    }

    @Test
    fun failedSearchShowsTheEmptyResult() {
        val search = openSearch()
        val guess = search.findViewById<RecyclerView>(R.id.rcvGuessList)
        waitFor("the hot words") { (guess.adapter as SearchGuessListAdapter).data.takeIf { it.isNotEmpty() } }
        server.failRoute("requestWallPapers", 500)
        try {
            layOut(guess)
            guess.getChildAt(0).performClick()
            waitFor("the empty result") {
                search.supportFragmentManager.fragments.filterIsInstance<WallpaperList4SearchFragment>()
                    .mapNotNull { it.adapter }.firstOrNull { it.hasEmptyView() }
            }
        } finally {
            server.failRoute("requestWallPapers", 0)
        }
    }

    @Test
    fun blankSearchWordSearchesNothing() {
        val search = openSearch()
        val guess = search.findViewById<RecyclerView>(R.id.rcvGuessList)
        waitFor("the hot words") { (guess.adapter as SearchGuessListAdapter).data.takeIf { it.isNotEmpty() } }
        val box = search.findViewById<EditText>(R.id.edtSearch)
        val searches = { server.requests().count { it.equals("requestWallPapers", ignoreCase = true) } }
        val (searchesBefore, toastsBefore) = searches() to ShadowToast.shownToastCount()

        box.setText("   ")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // the word is trimmed, found empty, and the page only tells so (a toast): no search, the hot words stay
        assertEquals(toastsBefore + 1, ShadowToast.shownToastCount())
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.includeSearchPreView).visibility)
        assertEquals(searchesBefore, searches())
        assertTrue(search.supportFragmentManager.fragments.filterIsInstance<WallpaperList4SearchFragment>().all { it.keyword.isEmpty() })
    }
}
