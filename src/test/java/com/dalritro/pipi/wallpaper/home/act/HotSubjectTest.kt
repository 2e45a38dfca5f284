package com.dalritro.pipi.wallpaper.home.act

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * J10: the hot topics page lists the server's topics; "more" on a topic opens its wallpaper list with its header, where
 * the follow button unfollows a followed topic. ("My follows", MyAttentionSubjectAct, asks under a hidden request name,
 * blank here, so it is left out.)
 */
@RunWith(RobolectricTestRunner::class)
class HotSubjectTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }


    private fun <T : Activity> open(host: Activity, type: Class<T>): T {
        val next: Intent = shadowOf(host).nextStartedActivity
        assertEquals(type.name, next.component?.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    @Test
    fun browseATopicAndUnfollowIt() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        home.startActivity(Intent(home, HotSubjectWallpaperListAct::class.java)) // the home header's "subject" button
        val hot = open(home, HotSubjectWallpaperListAct::class.java)
        val list = hot.findViewById<RecyclerView>(R.id.rcvList4Tag)
        val adapter = list.adapter as HotSubjectAdapter
        waitFor("the hot topics") { adapter.data.takeIf { it.isNotEmpty() } }
        // the topics, then (not VIP, fewer than three) the ad slot at the end
        assertEquals(listOf("Lakes", "Sunsets"), adapter.data.filter { it.itemType == 0 }.map { it.name })
        assertEquals(1, adapter.data.last().itemType)

        layOut(list, 4000)
        val lakes = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTagTitle)?.text == "Lakes" }
        lakes.findViewById<View>(R.id.tvMore).performClick()

        val topic = open(hot, WallPaperListByTagActivity::class.java)
        val wallpapers = topic.findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter as WallPaperListAdapter
        waitFor("the topic's wallpapers") { wallpapers.data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Blue Lake", "Purple Night"), wallpapers.data.filter { it.type in 0..2 }.map { it.wallpaperName })
        assertEquals("Lakes", topic.findViewById<TextView>(R.id.tvTitleName).text.toString())
        assertEquals("Still water", topic.findViewById<TextView>(R.id.details_info).text.toString())

        // followed already (grey button); a tap unfollows and the button turns back to "follow" (yellow)
        val follow = topic.findViewById<TextView>(R.id.detailed_follow_state)
        assertEquals(R.drawable.bg_e6e6e6_c16, shadowOf(follow.background).createdFromResId)
        follow.performClick()
        waitFor("the unfollowed state") {
            follow.takeIf { shadowOf(it.background).createdFromResId == R.drawable.bg_fae14d_c16 }
        }
        assertTrue(server.requests().contains("requestPageInfo"))
    }
}
