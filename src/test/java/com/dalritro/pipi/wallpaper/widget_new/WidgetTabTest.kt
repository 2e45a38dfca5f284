/*
 * Drives the Widgets tab and the AirPods page against a class-wide content server. showWidgetTab
 * hosts WidgetFragment, waits for the server's categories to become tabs, and lays the fragment
 * out so ViewPager2 creates its pages. categoryList then polls the fragment's children for the
 * page of a given category code and returns its widget list. One test checks the tab titles, the
 * server-marked selection and the clock widgets. The other taps the first "super" widget and
 * follows the intent to AirpodsMainAct's style list.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.ContentServerRule
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.AirpodsStyleAdapter
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetCategoryListAdapter
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J24: the Widgets tab shows the server's widget categories as its tabs, opened at the one the server marks, with that
 * category's widgets. J28: the AirPods entry of the first category opens the AirPods page, which offers the server's
 * AirPods styles.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetTabTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
    }

    private fun showWidgetTab(): Pair<FragmentActivity, WidgetFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = WidgetFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Tabs appear only after the categories load from the server, so a tab count above zero
        // signals that loading is done.
        waitFor("the categories") { host.findViewById<TabLayout>(R.id.tbCategory).takeIf { it.tabCount > 0 } }
        // The ViewPager2 creates its category fragments only after a layout pass, and categoryList
        // needs those fragments.
        layOut(tab.requireView())
        return host to tab
    }

    /**
     * The page fragment, or its view, may not exist yet, so the lookup yields null and is retried
     * until that category's RecyclerView shows up.
     */
    private fun categoryList(tab: WidgetFragment, code: String): RecyclerView = waitFor("the $code category's list") {
        tab.childFragmentManager.fragments.filterIsInstance<WidgetCategoryFragment>()
            .firstOrNull { it.categoryCode == code }?.view?.findViewById<RecyclerView>(R.id.rvWidget)
    }

    @Test
    fun tabListsTheServersCategoriesAndTheMarkedOnesWidgets() {
        val (host, tab) = showWidgetTab()
        val tabs = host.findViewById<TabLayout>(R.id.tbCategory)
        // Each tab's title sits in its custom view's tvTabItem, not in the tab's own text.
        assertEquals(listOf("Super", "Clock", "Calendar"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString() })
        // The selection moves to index 1, "Clock", after the data arrives, so it is polled until
        // it matches and then asserted.
        assertEquals(1, waitFor("the marked category") { host.findViewById<ViewPager2>(R.id.vpCategory).currentItem.takeIf { it == 1 } })
        val clocks = categoryList(tab, "clock").adapter as WidgetCategoryListAdapter
        assertEquals(listOf("Simple Clock", "Simple Clock Wide"), clocks.data.map { it.widgetName })
    }

    @Test
    fun airpodsEntryOpensThePageWithTheServersStyles() {
        val (host, tab) = showWidgetTab()
        // Jumping without smooth scrolling makes the first category's page current at once, so its
        // fragment gets created.
        host.findViewById<ViewPager2>(R.id.vpCategory).setCurrentItem(0, false)
        val list = categoryList(tab, "super")
        layOut(list)
        // The list's cells may still be binding after the layout pass, so the first one is waited
        // for before it is clicked.
        waitFor("the first widget's cell") { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AirpodsMainAct::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(AirpodsMainAct::class.java, intent).setup().get()
        val styles = waitFor("the AirPods styles") {
            (page.findViewById<RecyclerView>(R.id.rvStyle).adapter as AirpodsStyleAdapter).takeIf { it.data.isNotEmpty() }
        }
        assertEquals(listOf("Airpods_Xiao", "Airpods_Taikongren"), styles.data.map { it.widgetInfo.widgetCode })
        // With no user choice made yet, the first style offered is the one selected.
        assertEquals("Airpods_Xiao", styles.getSelectedItem()?.widgetInfo?.widgetCode)
    }
}
