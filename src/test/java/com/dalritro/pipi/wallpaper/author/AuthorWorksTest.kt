package com.dalritro.pipi.wallpaper.author

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.waitFor

/** J7 (author's works): the author page the detail's avatar opens shows the author's name and lists the works found for it. */
@RunWith(RobolectricTestRunner::class)
class AuthorWorksTest {
    companion object {
        /**
         * A class rule, so one server serves the whole class and its base URL is set as the
         * app.baseUrl property before the test runs.
         */
        @ClassRule @JvmField val content = ContentServerRule()
    }

    @Test
    fun authorPageListsTheAuthorsWorks() {
        // the detail page starts it from its own activity
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AuthorUserInfoActivity.start(from, AuthorBean().apply { name = "Ocean" })
        // start only records the intent on the shadow of from; no page exists until Robolectric
        // builds one from that intent.
        val intent: Intent = shadowOf(from).nextStartedActivity
        val page = Robolectric.buildActivity(AuthorUserInfoActivity::class.java, intent).setup().get()
        assertEquals("Ocean", page.findViewById<TextView>(R.id.authorName).text.toString())

        // The probe yields null until the fragment exists, has a view and its adapter holds at
        // least one name, so an empty list counts as not yet loaded.
        val names = waitFor("the author's works") {
            page.supportFragmentManager.fragments.filterIsInstance<AuthorPictureFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)?.adapter
                ?.let { (it as AuthorAdapter).data.map(WallPaperBean::wallpaperName) }?.takeIf { it.isNotEmpty() }
        }
        // Only containment is checked, so other works the server lists don't fail the test.
        assertTrue(names.contains("Ocean Waves"))
    }
}
