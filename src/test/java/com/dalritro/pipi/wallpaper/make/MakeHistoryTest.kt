package com.dalritro.pipi.wallpaper.make

import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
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
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor

/** J21 history: "my creations" lists the user's made pictures from the server; a tap opens them in the detail pager. */
@RunWith(RobolectricTestRunner::class)
class MakeHistoryTest {

    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Test
    fun madePicturesAreListedAndOpenInDetail() {
        // as the Mine tab starts it
        val host = Robolectric.buildActivity(MakeHistoryListActivity::class.java).setup().get()
        host.findViewById<ViewPager2>(R.id.vpMine).currentItem = 1 // the pictures' tab
        val page = waitFor("the pictures' page") {
            host.supportFragmentManager.fragments.firstOrNull { it.javaClass == MakeHistoryPictureFragment::class.java }
        }
        val list = waitFor("the made pictures") {
            page.view?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
                ?.takeIf { (it.adapter as MakeHistoryAdapter).data.isNotEmpty() }
        }
        assertEquals("Blue Lake", (list.adapter as MakeHistoryAdapter).data[0].wallpaperName)
        layOut(list)
        list.getChildAt(0).performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }
}
