package com.dalritro.pipi.wallpaper.avatar

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.waitFor

/** J36: the avatar page shows the server's avatar categories as tabs, and the default one lists its avatars. */
@RunWith(RobolectricTestRunner::class)
class AvatarTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @Test
    fun avatarPageListsTheCategoriesAndTheirAvatars() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        home.startActivity(Intent(home, AvatarAct::class.java)) // the home header's avatar button
        val page = Robolectric.buildActivity(AvatarAct::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val tabs = page.findViewById<TabLayout>(R.id.baseTabOptions)
        // The tab count stays zero until the categories arrive, so the wait needs at least one tab
        // and the next line then needs exactly two.
        waitFor("the avatar categories") { tabs.takeIf { it.tabCount > 0 } }
        assertEquals(2, tabs.tabCount)

        val avatars = waitFor("the first category's avatars") {
            // The fragment is picked by its category code, not its position, and the probe stays
            // null until its view exists and its adapter holds data.
            page.supportFragmentManager.fragments.filterIsInstance<AvatarListFragment>()
                .firstOrNull { it.getCategoryBean()?.code == "cute" }?.view?.findViewById<RecyclerView>(R.id.rvAvatar)
                ?.let { it.adapter as AvatarListAdapter }?.takeIf { it.data.isNotEmpty() }
        }
        // A list comparison, so both the ids and their order must match.
        assertEquals(listOf(801, 802, 803), avatars.data.map { (it as AvatarBean).id })
    }
}
