/*
 * Tests the "my creations" history screen against the content server held by the class rule. Both
 * tests build MakeHistoryListActivity, move its pager to page 1 and poll until a
 * MakeHistoryPictureFragment is attached, then read that page's MakeHistoryAdapter. The first test
 * only waits for the empty view that the server's answer produces. The second feeds the page two
 * items, makes the next-page route fail, starts a load-more and expects the failed footer with
 * both rows kept. The route's failure is undone in a finally block, because every test in the
 * class shares the same server.
 */
package com.dalritro.pipi.wallpaper.make

import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryPictureFragment
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.dalritro.pipi.wallpaper.waitFor

/** J21 history: "my creations" lists the user's made pictures from the server, where making records none: its empty view. */
@RunWith(RobolectricTestRunner::class)
class MakeHistoryTest {

    companion object {
        /**
         * One server serves every test in this class, so a route changed in one test stays changed
         * for the others until it is set back.
         */
        @ClassRule @JvmField val content = ContentServerRule()
    }

    @Test
    fun madePicturesPageShowsWhatTheServerRecorded() {
        // as the Mine tab starts it
        val host = Robolectric.buildActivity(MakeHistoryListActivity::class.java).setup().get()
        // Selecting page 1 is what makes the pager create the pictures' fragment, so the fragment
        // lookup below can only succeed after this line.
        host.findViewById<ViewPager2>(R.id.vpMine).currentItem = 1 // the pictures' tab
        val page = waitFor("the pictures' page") {
            host.supportFragmentManager.fragments.firstOrNull { it.javaClass == MakeHistoryPictureFragment::class.java }
        }
        // hasEmptyView is true only once the first page's answer has arrived with no items.
        waitFor("the made pictures' empty view") {
            (page.view?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)?.adapter as? MakeHistoryAdapter)?.takeIf { it.hasEmptyView() }
        }
    }

    @Test
    fun nextPageFailingMarksLoadMoreFailed() {
        val host = Robolectric.buildActivity(MakeHistoryListActivity::class.java).setup().get()
        host.findViewById<ViewPager2>(R.id.vpMine).currentItem = 1
        val page = waitFor("the pictures' page") {
            // The cast gives access to onWallPapersLoaded below.
            host.supportFragmentManager.fragments.firstOrNull { it.javaClass == MakeHistoryPictureFragment::class.java } as MakeHistoryPictureFragment?
        }
        // Waiting for the empty view means the first request has finished, so its empty answer
        // cannot replace the two items fed in next.
        val adapter = waitFor("the first page") {
            (page.view?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)?.adapter as? MakeHistoryAdapter)?.takeIf { it.hasEmptyView() }
        }
        // a first page with pictures (the stand-in records none), then the next page's request fails
        page.onWallPapersLoaded(arrayListOf(WallPaperBean(), WallPaperBean()))
        content.server.failRoute("requestNewWallPapers", 500)
        try {
            // This starts the next-page request, which now meets the failing route.
            adapter.loadMoreModule.loadMoreToLoading()
            waitFor("the load-more footer's failure") { adapter.loadMoreModule.loadMoreStatus.takeIf { it == LoadMoreStatus.Fail } }
            // The failure leaves both rows from the first page in place.
            assertEquals(2, adapter.data.size)
        } finally {
            // This runs even when the wait or the assertion fails, so the route does not keep
            // failing for other tests.
            content.server.failRoute("requestNewWallPapers", 0)
        }
    }
}
