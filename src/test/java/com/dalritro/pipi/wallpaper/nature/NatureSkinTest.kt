package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.serverDataWith
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.vellalia.kmbz.nature.CuteGrantVipAct
import com.vellalia.kmbz.nature.CuteMineFragment
import com.vellalia.kmbz.nature.CuteWallpaperFragment
import com.vellalia.kmbz.nature.CuteWidgetFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ItemStore
import com.dalritro.pipi.wallpaper.fetchMainTabAsTheLauncherDoes
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J2 in the nature skin: with the content server's main-tab answer set to the natural style, the main screen shows the
 * tabs the skin module gives through ARouter (/app/NatureTabHelper: the cute skin's three) and its wallpaper tab lists
 * the server's wallpapers.
 */
@RunWith(RobolectricTestRunner::class)
class NatureSkinTest {

    companion object {
        /** The stand-in's data with its main-tab answer set to the natural style. */
        @ClassRule @JvmField val content = ContentServerRule {
            serverDataWith { it.put("mainTab", JSONObject().put("naturalStatus", true).put("controlAppStyle", true)) }
        }
        private val server get() = content.server
    }

    @Test
    fun naturalAnswerShowsTheSkinTabsAndTheServersWallpapers() {
        fetchMainTabAsTheLauncherDoes()
        // the launcher's route: Intent(this, MainActivity)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        assertEquals(listOf(CuteWallpaperFragment::class.java, CuteWidgetFragment::class.java, CuteMineFragment::class.java),
            main.getFragmentList().map { it.javaClass })
        val wallpaperTab = main.getFragmentList()[0] as CuteWallpaperFragment
        val list = waitFor("the first category's wallpapers") {
            wallpaperTab.childFragmentManager.fragments.filterIsInstance<NatureHomeFragment>()
                .flatMap { it.childFragmentManager.fragments.filterIsInstance<NatureHomeItemFragment>() }
                .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.listHomeTab) }
                .firstOrNull { (it.adapter as? BaseQuickAdapter<*, *>)?.data?.isNotEmpty() == true }
        }
        @Suppress("UNCHECKED_CAST")
        val names = (list.adapter as BaseQuickAdapter<WallPaperBean, *>).data.map { it.wallpaperName }
        // the default category's first page, as the stand-in's records give it
        assertEquals(listOf("Blue Lake", "Green Hills", "Orange Sunset"), names.take(3))
    }

    /** J40 in the natural style: the cute Mine tab's VIP entry opens the skin's VIP screen (/nature/VipActivity) with the server's products. */
    @Test
    fun cuteMineVipEntryOpensTheSkinsVipScreenByItsRoute() {
        fetchMainTabAsTheLauncherDoes()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        main.findViewById<TabLayout>(R.id.tabMain).getTabAt(2)!!.select()
        val mine = waitFor("the Mine tab") { (main.getFragmentList()[2] as CuteMineFragment).view }
        mine.findViewById<View>(com.vellalia.kmbz.R.id.btnVipCenter).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CuteGrantVipAct::class.java.name, next.component?.className)

        val vip = Robolectric.buildActivity(CuteGrantVipAct::class.java, next).setup().get()
        val names = waitFor("the products") { vip.productAdapter.data.takeIf { it.isNotEmpty() }?.map { it.showGoodsName } }
        assertEquals(listOf("1 month", "3 months", "12 months"), names)
    }

    /** The natural style's static detail: a row shown again for another wallpaper before its first picture arrives. */
    @Test
    fun reusedDetailRowKeepsTheWallpaperItNowShows() =
        DetailTestSupport.assertReusedRowKeepsItsPicture { NatureDetail4StaticAdapter(it, null, ItemStore()) }
}
