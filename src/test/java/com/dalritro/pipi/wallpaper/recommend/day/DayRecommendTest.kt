/*
 * Opens the daily recommendation activity on the content server rule's data and checks both
 * outcomes. One test makes the list route answer 500 and waits for the adapter's empty view,
 * restoring the route in finally. The other starts the page through DayRecommendActivity.start,
 * builds it from the recorded intent, waits for the days, lays out the outer list and then today's
 * nested wallpaper list, taps the second wallpaper and reads the launch arguments DetailPresenter
 * takes from the detail intent.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.app.Activity
import android.content.Intent
import android.widget.TextView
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

/**
 * J9: the daily recommendations list the server's days, today's first; tapping a wallpaper of a day opens its detail;
 * a failed list shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class DayRecommendTest {
    companion object {
        /**
         * One server is shared by every test in the class, so any failed route must be reset
         * before the test ends.
         */
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }


    @Test
    fun failingListShowsTheEmptyState() {
        server.failRoute("requestDayRecommendList", 500)
        try {
            val page = Robolectric.buildActivity(DayRecommendActivity::class.java).setup().get()
            val adapter = page.findViewById<RecyclerView>(R.id.timeRecyclerView).adapter as RecommendTimeAdapter
            // The lambda returns the empty layout only once hasEmptyView is true, so the wait ends
            // when the failure has been handled, not merely when a layout exists.
            waitFor("the empty state") { adapter.emptyLayout?.takeIf { adapter.hasEmptyView() } }
            assertEquals(0, adapter.data.size)
        } finally {
            // Runs even when an assertion throws, so later tests get normal answers from the
            // shared server.
            server.failRoute("requestDayRecommendList", 0)
        }
    }

    @Test
    fun listsTheDaysAndOpensAWallpapersDetail() {
        // the home header's "recommend" button starts it from the main screen
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DayRecommendActivity.start(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(DayRecommendActivity::class.java, intent).setup().get()
        val days = page.findViewById<RecyclerView>(R.id.timeRecyclerView)
        val adapter = days.adapter as RecommendTimeAdapter
        waitFor("the recommended days") { adapter.data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Calm lakes", "Warm evenings"), adapter.data.take(2).map { it.tagDes })
        // The first entry carries itemType 1, marking it as today's card.
        assertEquals(1, adapter.data[0].itemType) // today's card

        // Forces a measure and layout pass so the list has child views; getChildAt(0) is then
        // today's card.
        layOut(days)
        val today = days.getChildAt(0)
        assertEquals("Calm lakes", today.findViewById<TextView>(R.id.tvDesCur).text.toString())
        val wallpapers = today.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        // Scrolling and laying out again binds position 1, so findViewHolderForAdapterPosition
        // does not return null.
        wallpapers.scrollToPosition(1)
        layOut(wallpapers)
        wallpapers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val detail = shadowOf(page).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component?.className)
        // The detail activity is only built, not created, which is enough for DetailPresenter to
        // read launchArgs from its intent; startPosition 1 matches the tapped second wallpaper.
        val args = DetailPresenter(Robolectric.buildActivity(DetailActivity::class.java, detail).get()).launchArgs!!
        assertEquals(listOf("Blue Lake", "Green Hills"), args.beans.map { it.wallpaperName })
        assertEquals(1, args.startPosition)
    }
}
