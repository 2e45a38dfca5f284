package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.app.Activity
import android.widget.TextView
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
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J17: the touch-wallpaper list shows the server's touch wallpapers and a tap opens the chosen one's detail page.
 * The detail page itself is not followed: its two extras share one hidden (blank) key, so the wallpaper is overwritten
 * by the "check more" flag and the page has nothing to show; its "set" asks for a system service by a hidden name.
 */
@RunWith(RobolectricTestRunner::class)
class TouchWallpaperTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Test
    fun listShowsTheTouchWallpapersAndOpensTheTappedOne() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TouchWallpaperListAct.launch(host)
        val list = Robolectric.buildActivity(TouchWallpaperListAct::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        val rows = list.findViewById<RecyclerView>(R.id.rcvList)
        val first = waitFor("the touch wallpapers") { rows.getChildAt(0)?.takeIf { rows.childCount >= 4 } }
        assertEquals("Scratch the Frost", first.findViewById<TextView>(R.id.tvWallpaperName).text.toString())
        first.performClick()

        assertEquals(TouchWallpaperDetailAct::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
