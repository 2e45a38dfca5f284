/*
 * Exercises the video community flow under Robolectric against the content server that one class
 * rule holds for both tests. A plain activity calls the list's launcher, and the intent it started
 * is captured and used to build the real list activity. The list's adapter fills from the server
 * asynchronously, so each step that depends on loaded data polls with waitFor. The first test
 * follows a tap through the vertical feed to the detail launch. The second makes the list route
 * fail and checks that the refresh spinner stops, then restores the route because later tests
 * share the server.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * J34: the community list shows the server's videos; tapping one opens the vertical feed at that video, whose clip card
 * opens the detail of the wallpaper the clip was made with.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCommunityTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }


    @Test
    fun tappingAVideoOpensTheFeedAtItAndItsClipOpensTheDetail() {
        // The bare activity only acts as the caller, and its shadow records the intent that
        // launch() starts.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoCommunityListAct.launch(home) // the home header's community button
        val list = Robolectric.buildActivity(VideoCommunityListAct::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.rcvList)
        val adapter = grid.adapter as VideoCommunityListAdapter
        // The block yields null until the adapter holds videos, so waitFor keeps polling until the
        // server's list has arrived.
        waitFor("the community videos") { adapter.data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("v1", "v2", "v3"), adapter.data.map { it.videoId })

        // Without a layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null, making the !! throw.
        layOut(grid)
        // Adapter position 1 is the second video, "v2", so the feed should open on it.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val next: Intent = shadowOf(list).nextStartedActivity
        assertEquals(VideoCommunityDetailAct::class.java.name, next.component?.className)
        val feed = Robolectric.buildActivity(VideoCommunityDetailAct::class.java, next).setup().get()
        val pages = feed.findViewById<RecyclerView>(R.id.rcvList)
        layOut(pages)
        assertEquals(3, pages.adapter!!.itemCount)
        // The feed holds all three videos but must start at index 1, the one tapped, not at the
        // top.
        assertEquals(1, (pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        pages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.includeStyle1).performClick()
        // The detail launch is waited for rather than read at once, because it can be started
        // after the click returns.
        val detail = waitFor("the clip's detail") { shadowOf(feed).nextStartedActivity }
        assertEquals(DetailActivity::class.java.name, detail.component?.className)
        // The detail activity is only built, not set up, so its screen never runs; a presenter
        // over it gives the launch arguments to check.
        val args = DetailPresenter(Robolectric.buildActivity(DetailActivity::class.java, detail).get()).launchArgs!!
        assertEquals(listOf("Green Hills"), args.beans.map { it.wallpaperName })
    }

    @Test
    fun aFailedPullToRefreshStopsTheSpinner() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoCommunityListAct.launch(home)
        val list = Robolectric.buildActivity(VideoCommunityListAct::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val adapter = list.findViewById<RecyclerView>(R.id.rcvList).adapter as VideoCommunityListAdapter
        waitFor("the community videos") { adapter.data.takeIf { it.isNotEmpty() } }

        // From here on the list route answers with status 500, so the refresh gets an error
        // instead of videos.
        server.failRoute("videoCommunityList", 500)
        try {
            val refresh = list.findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity)
            refresh.autoRefresh() // as the user's pull down does
            // The wait succeeds only once the layout is back in RefreshState.None, which means the
            // error ended the refresh rather than leaving it spinning.
            waitFor("the refresh to end") { refresh.state.takeIf { it == RefreshState.None } }
        } finally {
            // This runs even if the wait fails, because the class-wide server would otherwise keep
            // failing this route for the other test.
            server.failRoute("videoCommunityList", 0)
        }
    }
}
