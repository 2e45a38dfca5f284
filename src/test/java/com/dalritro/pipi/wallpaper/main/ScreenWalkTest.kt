package com.dalritro.pipi.wallpaper.main

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.ContentServerRule
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.fetchMainTabAsTheLauncherDoes
import com.dalritro.pipi.wallpaper.waitFor
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Walks the app by touch from its first screen on a 360 x 740 dp phone (720 x 1480 px), native graphics. The
 * main screen opens as the launcher's route opens it, with the new-user gift it offers (closed by its close button);
 * then each bottom tab in turn, and the screens the tabs open within three touches of the start: on Wallpapers the home
 * list's first wallpaper (its detail), the make pop-up, search and the header's entries; on Interact the 3D category
 * and its first wallpaper (the 3D preview); on Themes a theme (its hint pop-up, then the theme), custom icons and the
 * tutorial; on Widgets a widget, my widgets and the guide; on Mine the sign-in pop-up, whose sign-in (the agreement not
 * ticked) ends at the agreement's confirmation, and the rows (settings, VIP, collections, downloads, following, set
 * history, creations, switches). On each screen (or the pop-up on top of it) every shown view with an id must be more
 * than 0 px and on the screen, and a touch at the centre of each clickable one must reach it (the view the window
 * hands the touch to is it or inside it). Views scrolled out of a list, pager or scroll view are left out. Every
 * touch is a real down/up pair at the control's centre, dispatched to the window.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenWalkTest {

    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
    }

    private val screen = Rect(0, 0, 720, 1480)
    private val faults = ArrayList<String>()

    /** Per bottom tab, the controls on it that open a screen. */
    private val entries = listOf(
        intArrayOf(R.id.flSearch, R.id.imgHomeDesktopIsland, R.id.imgHomeBell, R.id.imgHomeVideoCommunity, R.id.imgHomeDecorate,
            R.id.imgHomePet, R.id.imgHomeSubject, R.id.imgHomeAvatar, R.id.imgHomeRecommend),
        intArrayOf(),
        intArrayOf(R.id.srlCustomize, R.id.themeUseTheTutorial),
        intArrayOf(R.id.tvMyWidget, R.id.tvGuide),
        intArrayOf(R.id.imgMineSet, R.id.imgVip, R.id.tvMineCollect, R.id.tvMineDownload, R.id.tvMineAttention,
            R.id.clMineHistory, R.id.clMineMake, R.id.clSwitch))

    @Test
    fun everyControlWithinThreeTouchesIsSizedOnScreenAndReached() {
        fetchMainTabAsTheLauncherDoes()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        settle()
        popup(main)?.let { gift ->
            check("the new-user gift", main, gift)
            touch(main, waitFor("the gift's close button") { gift.findViewById<View>(R.id.close)?.takeIf { it.isShown } })
        }
        val tabs = main.findViewById<TabLayout>(R.id.tabMain)
        for (i in 0 until tabs.tabCount) {
            touch(main, tabs.getTabAt(i)!!.view)
            assertEquals("the touch on tab $i selects it", i, tabs.selectedTabPosition)
            check("tab $i", main)
            when (i) {
                0 -> {
                    opens("a home wallpaper", main, firstItem(main, R.id.listHomeTab))
                    touch(main, shown(main, R.id.imgAdd))
                    check("the make pop-up", main, popupOn(main, "the make button"))
                    popupOn(main, "the make button").dismiss().also { settle() }
                }
                1 -> {
                    touch(main, (shown(main, R.id.tbHome) as TabLayout).getTabAt(1)!!.view)
                    check("tab 1, its second category", main)
                    opens("a 3D wallpaper", main, firstItem(main, R.id.recyclerView4D))
                }
                2 -> opens("a theme", main, firstItem(main, R.id.rcvThemeList))
                3 -> opens("a widget", main, firstItem(main, R.id.rvWidget))
                4 -> {
                    touch(main, shown(main, R.id.imgMineHead))
                    val login = popupOn(main, "the Mine tab's head")
                    check("the sign-in pop-up", main, login)
                    touch(main, login.findViewById(R.id.vLogin))
                    check("the agreement's confirmation", main, popupOn(main, "sign-in"))
                    repeat(2) { popup(main)?.dismiss(); settle() }
                }
            }
            for (id in entries.getOrElse(i) { intArrayOf() }) opens(main.resources.getResourceEntryName(id), main, shown(main, id))
        }
        assertEquals("faults:\n" + faults.joinToString("\n"), 0, faults.size)
    }

    private fun settle() = repeat(75) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun popup(activity: Activity): BasePopupView? =
        (activity.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as? BasePopupView }

    private fun popupOn(activity: Activity, what: String): BasePopupView =
        popup(activity) ?: throw AssertionError("the touch on $what shows no pop-up")

    /** The view [id] that shows on the screen (pagers keep other pages' copies of it aside). */
    private fun shown(activity: Activity, id: Int): View = waitFor(activity.resources.getResourceEntryName(id)) {
        allViews(activity.window.decorView).firstOrNull { it.id == id && it.isShown && Rect.intersects(box(it), screen) }
    }

    private fun firstItem(activity: Activity, listId: Int): View = waitFor("an item of ${activity.resources.getResourceEntryName(listId)}") {
        (shown(activity, listId) as ViewGroup).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .firstOrNull { it.hasOnClickListeners() && Rect.intersects(box(it), screen) }
    }

    private fun allViews(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** Touches [control] of [from]; the activity it starts is built with the intent the code gave it and checked. */
    private fun opens(what: String, from: Activity, control: View) {
        touch(from, control)
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: throw AssertionError("the touch on $what opens nothing")
        @Suppress("UNCHECKED_CAST")
        val opened = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        settle()
        val name = intent.component!!.shortClassName
        popup(opened.get())?.let { check("$name's pop-up", opened.get(), it); it.dismiss(); settle() }
        check(name, opened.get())
        opened.pause().stop().destroy()
        settle()
    }

    /** A real down/up pair at [control]'s centre, dispatched to the window; the control must be reached there. */
    private fun touch(activity: Activity, control: View) {
        val b = box(control)
        val decor = activity.window.decorView
        missed(decor, control)?.let { throw AssertionError("a touch on ${name(control)} at $b reaches $it") }
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, b.exactCenterX(), b.exactCenterY(), 0)
            decor.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }

    /** Records the faults of the shown views with ids under [under] (the whole window unless a pop-up is on top). */
    private fun check(screenName: String, activity: Activity, under: View = activity.window.decorView) {
        val decor = activity.window.decorView
        // clip: what the lists, pagers and scroll views around v show (null outside them)
        fun walk(v: View, clip: Rect?) {
            if (v.visibility != View.VISIBLE) return
            val b = box(v)
            // a text the code leaves blank (a hidden string) or a container with nothing shown in it has no size to show
            val empty = v is TextView && v !is EditText && v.text.isEmpty() ||
                v is ViewGroup && !v.hasOnClickListeners() && (0 until v.childCount).none { v.getChildAt(it).visibility == View.VISIBLE }
            if (v.id ushr 24 == 0x7f && v.javaClass.simpleName !in setOf("Group", "Guideline", "Space", "Barrier") &&
                clip?.contains(b.centerX(), b.centerY()) != false) {
                val fault = when {
                    v.width == 0 || v.height == 0 -> if (empty) null else "is ${v.width}x${v.height} px"
                    !Rect.intersects(b, screen) || (clip == null && v !is ViewGroup && !screen.contains(b)) -> "is off the screen"
                    v.hasOnClickListeners() && missed(decor, v) != null -> "is not reached: a touch at its centre reaches ${missed(decor, v)}"
                    else -> null
                }
                if (fault != null) faults += "$screenName: ${name(v)} at $b $fault"
            }
            if (v is ViewGroup) {
                val scrolls = scrolls(v) || v is ViewPager2
                val inner = if (scrolls) Rect(clip ?: screen).also { if (!it.intersect(b)) it.setEmpty() } else clip
                for (i in 0 until v.childCount) {
                    val child = v.getChildAt(i)
                    if (!scrolls || Rect.intersects(box(child), inner!!)) walk(child, inner)
                }
            }
        }
        walk(under, null)
    }

    private fun box(v: View): Rect {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
    }

    /**
     * The view a touch at (x, y) reaches, as the window dispatches it: the last-drawn shown child there that takes it
     * (clickable, a list or scroller, a pop-up) or holds one that does, to the deepest; views that take no touch let
     * it through.
     */
    private fun hit(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE || !box(v).contains(x, y)) return null
        if (v is ViewGroup) (v.childCount - 1 downTo 0).forEach { i -> hit(v.getChildAt(i), x, y)?.let { return it } }
        val takes = v.isClickable || v.isLongClickable || scrolls(v) || v is BasePopupView
        return if (takes) v else null
    }

    /** What a touch at [control]'s centre reaches instead of it, or null when it reaches it. */
    private fun missed(decor: View, control: View): String? {
        val b = box(control)
        val reached = hit(decor, b.centerX(), b.centerY())
        return if (reached != null && isIn(reached, control)) null else reached?.let { name(it) } ?: "nothing"
    }

    private fun scrolls(v: View) = v is RecyclerView || v is ScrollView || v is NestedScrollView ||
        v is HorizontalScrollView || v is AbsListView || v.javaClass.simpleName.endsWith("RefreshLayout")

    private fun isIn(v: View, ancestor: View): Boolean =
        generateSequence(v) { it.parent as? View }.any { it === ancestor }

    private fun name(v: View): String = v.javaClass.simpleName +
        (if (v.id ushr 24 != 0) runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else "")
}
