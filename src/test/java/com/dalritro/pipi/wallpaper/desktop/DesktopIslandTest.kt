/*
 * Walks the desktop-island flow end to end under Robolectric. Overlay and accessibility
 * permissions are faked, the island page is opened from a plain home activity, and the pet list
 * must load from the content server. Tapping the island card and then "next" in the permission
 * sheet must switch the island on. The test then waits for the island service's binder, asks the
 * manager to refresh, and searches the windows held by Robolectric's window manager for the pill
 * and its date line.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Context
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandSettingSuccessfulDialog
import com.lxj.xpopup.core.BasePopupView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J29: with the overlay and accessibility permissions granted, the user picks the island on its page, taps "add" and
 * "next" in the permission sheet: the island is switched on (close button shown, success sheet), its service is bound,
 * and the floating pill (with the date line) goes over other apps when the manager shows it.
 */
@RunWith(RobolectricTestRunner::class)
class DesktopIslandTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
    }

    /**
     * The island switch is stored through SPUtils, so clearing it keeps it from carrying into
     * later tests.
     */
    @After
    fun clearPreferences() = SPUtils.getInstance().clear()

    /**
     * Reified and inline so T's class is known both to the filter and to the timeout message. Only
     * the decor view's direct children are searched, and a popup that is not showing is skipped.
     */
    private inline fun <reified T : BasePopupView> popup(activity: Activity): T = waitFor(T::class.java.simpleName) {
        val decor = activity.window.decorView as ViewGroup
        (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>().firstOrNull { it.isShow }
    }

    private fun grantPermissions(app: Context) {
        ShadowSettings.setCanDrawOverlays(true)
        val service = AccessibilityServiceInfo()
        // The enabled service's resolve info is filled in by reflection with the app's package
        // name, so the list of enabled accessibility services includes one of this app's.
        ReflectionHelpers.setField(service, "mResolveInfo",
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = app.packageName } })
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(service))
    }

    @Test
    fun enablingTheIslandBindsItsServiceAndShowsThePill() {
        val app = RuntimeEnvironment.getApplication()
        grantPermissions(app)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        DesktopIslandMainActivity.launchPlain(home) // the home header's island button
        val page = Robolectric.buildActivity(DesktopIslandMainActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        val close = page.findViewById<TextView>(R.id.tvCloseIsland)
        // The close button stays hidden until the island is on, which is what the later check
        // against VISIBLE depends on.
        assertEquals(View.GONE, close.visibility)
        // The test waits for the pets so the page has its server data before anything is tapped.
        waitFor("the island pets") {
            page.findViewById<RecyclerView>(R.id.islandMainPetRecycler).adapter?.takeIf { it.itemCount > 0 }
        }

        // The permission sheet must be showing before "next" can be tapped, and the success sheet
        // only appears after that tap.
        page.findViewById<View>(R.id.abIsland).performClick()
        popup<DesktopIslandPermissionDialog>(page).findViewById<View>(R.id.next).performClick()
        popup<DesktopIslandSettingSuccessfulDialog>(page)
        assertTrue(DesktopIslandManager.isIslandEnabled())
        assertEquals(View.VISIBLE, close.visibility)
        // The binder reference is null, or its get is null, until the service has bound, which
        // need not happen at once.
        waitFor("the island service's binder") { DesktopIslandManager.getServiceBinderRef()?.get() }

        DesktopIslandManager.refreshIslandService()
        // This window manager holds every added view, including the activities' windows and the
        // toast, so the pill is found by its root id.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        val pill = windows.firstOrNull { it.findViewById<View>(R.id.desktopIslandRootView) != null }
        assertTrue(pill!!.findViewById<TextView>(R.id.tvDate).text.isNotBlank())
        // the island's two overlays (background and island); the activities' windows and the toast are others
        assertEquals(2, windows.count { it.findViewById<View>(R.id.desktopIslandRootView) != null || it.findViewById<View>(R.id.islandType) != null })
        // Called last with no assertion after it, so it only has to run without throwing.
        DesktopIslandManager.requestBinderUpdate()
    }
}
