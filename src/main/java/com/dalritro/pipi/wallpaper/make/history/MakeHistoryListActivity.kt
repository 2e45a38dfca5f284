/*
 * Hosts a tabbed pager of history pages. initData builds the fragment list and adapter, and
 * onCreate attaches the adapter to the ViewPager2 and links the TabLayout through a mediator that
 * gives each tab a custom view. initListeners restyles those views when selection changes. Titles
 * and fragments are paired by index, so the login check that drops a title in onCreate must match
 * the one that leaves out the landing fragment in initData.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.AppConfig
import unnamed.StringCrypto

class MakeHistoryListActivity : BaseActivity() {

    /**
     * Assigned in initData and read in onCreate, so initData must run first, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator
    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list_mine
    }

    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Three titles for three pages when logged out. onCreate removes one when logged in, to match
     * the two fragments built then.
     */
    private val tabTitles: MutableList<String> = mutableListOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")
    )


    override fun onCreate() {
        super.onCreate()
        if(AppConfig.isLoggedIn()){
            // remove drops only the first equal entry and returns false if none matches, which
            // would leave an extra title at the end.
            tabTitles.remove(StringCrypto.decrypt(""))
        }
        findViewById<ViewPager2>(R.id.vpMine).adapter = pagerAdapter
        // With at most three pages, a limit of 2 on each side keeps every page alive.
        findViewById<ViewPager2>(R.id.vpMine).offscreenPageLimit = 2
        tabMediator =
            TabLayoutMediator(
                findViewById<TabLayout>(R.id.tbMine),
                findViewById<ViewPager2>(R.id.vpMine)
            ) { tab: TabLayout.Tab, position: Int ->
                configureTab(
                    tab,
                    position
                )
            }
        // attach creates one tab per adapter page and calls configureTab for each position.
        tabMediator.attach()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs get their custom view in configureTab; any tab without one is left alone.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val selectColor = Color.parseColor(StringCrypto.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(selectColor);
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val unSelectColor =
                        Color.parseColor(StringCrypto.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(unSelectColor);
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

    }

    override fun initData() {
        super.initData()
        fragments.add(MakeHistoryVideoFragment())
        fragments.add(MakeHistoryPictureFragment())
        if (!AppConfig.isLoggedIn()){
            fragments.add(MakeHistoryLandingFragment())
        }
        pagerAdapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
    }
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Inflated without a parent, so layout params from the item's root element are not
        // applied.
        val tabView =
            LayoutInflater.from(this@MakeHistoryListActivity)
                .inflate(R.layout.layout_mine_tab_item, null)
        val title: String = tabTitles[position]
        tabView.findViewById<TextView>(R.id.tvTabItem).text = title
        tabView.tag = position

        // 第一个Item默认设置为选中
        if (position == 0) {
            // The selection listener is added separately and skips tabs that have no custom view
            // yet, so the first tab's selected look is applied here directly.
            tabView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            val selectColor = Color.parseColor(StringCrypto.decrypt(""))
            tabView.findViewById<TextView>(R.id.tvTabItem).setTextColor(selectColor)
        }
        tab.customView = tabView
    }
}
