package com.dalritro.pipi.wallpaper.make

import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryPictureFragment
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
        @ClassRule @JvmField val content = ContentServerRule()
    }

    @Test
    fun madePicturesPageShowsWhatTheServerRecorded() {
        // as the Mine tab starts it
        val host = Robolectric.buildActivity(MakeHistoryListActivity::class.java).setup().get()
        host.findViewById<ViewPager2>(R.id.vpMine).currentItem = 1 // the pictures' tab
        val page = waitFor("the pictures' page") {
            host.supportFragmentManager.fragments.firstOrNull { it.javaClass == MakeHistoryPictureFragment::class.java }
        }
        waitFor("the made pictures' empty view") {
            (page.view?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)?.adapter as? MakeHistoryAdapter)?.takeIf { it.hasEmptyView() }
        }
    }
}
