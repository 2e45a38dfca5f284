package com.dalritro.pipi.wallpaper.theme

import android.app.WallpaperManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J22: applying a free theme from its detail page ("set theme"): "set wallpaper" makes its wallpaper the system's;
 * "set icons" -> "install" asks the launcher to pin a shortcut for each of its apps that is installed.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeApplyTest {

    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
    }

    private inline fun <reified T : BasePopupView> popup(activity: FragmentActivity): T = waitFor("a ${T::class.java.simpleName}") {
        val decor = activity.window.decorView as ViewGroup
        (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>().firstOrNull { it.isShow }
    }

    /** Opens the free theme "Ocean" (id 1) the way its list does and waits for its details. */
    private fun openFreeTheme(): ThemeDetailAct {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ThemeDetailAct.launch(host, "1", false)
        val detail = Robolectric.buildActivity(ThemeDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor("the theme's details") { detail.findViewById<TextView>(R.id.tvTitle).text.takeIf { it == "Ocean" } }
        return detail
    }

    @Test
    fun settingAFreeThemesWallpaperSetsTheSystemWallpaper() {
        val detail = openFreeTheme()
        detail.findViewById<View>(R.id.tvSetTheme).performClick()
        popup<ThemeSetDialog>(detail).findViewById<View>(R.id.tvSetWallpaper).performClick()

        val wallpapers = shadowOf(WallpaperManager.getInstance(detail))
        // the theme's first wallpaper (blue.png, 54 x 96) is set
        val set = waitFor("the system wallpaper") { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) }
        assertEquals(54, set.width)
    }

    @Test
    fun installingAFreeThemesIconsRequestsTheirShortcuts() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        listOf("com.android.settings", "com.android.camera2").forEach { pkg ->
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; name = pkg }
            })
        }
        val detail = openFreeTheme()
        detail.findViewById<View>(R.id.tvSetTheme).performClick()
        popup<ThemeSetDialog>(detail).findViewById<View>(R.id.tvSetIcon).performClick()
        val icons = popup<ThemeSetIconAndWidgetDialog>(detail)
        val page = icons.adapter.createFragment(0) as ThemeSetIconItemFragment
        // the icon page picks all the theme's apps that are installed
        waitFor("the installed apps' icons picked") { page.adapter.data.filter { it.select }.takeIf { it.size == 2 } }
        icons.findViewById<View>(R.id.tvInstallIcon).performClick()

        // one pin request after the other: each is sent once the launcher has answered the one before
        val shortcuts = detail.getSystemService(ShortcutManager::class.java)
        waitFor("the pinned shortcuts") { shortcuts.pinnedShortcuts.takeIf { it.size == 2 } }
        assertEquals(listOf("1com.android.settings", "1com.android.camera2"), shortcuts.pinnedShortcuts.map { it.id })
    }
}
