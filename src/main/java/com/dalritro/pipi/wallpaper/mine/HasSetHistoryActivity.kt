/*
 * Hosts three tabs in a ViewPager2: two HasSetWallpaperFragment lists with list types 0 and 1,
 * then the gravity wallpaper list. readIntentExtras stores the starting tab, and initData builds
 * the pager and the custom tab views, then switches to that tab after layout. setListeners
 * restyles each tab as it is selected or unselected.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import unnamed.StringCrypto

// 已设置壁纸的历史记录
 class HasSetHistoryActivity : BaseActivity() {

    /**
     * Starting page index read from the intent; 0 when the extra is absent.
     */
    var currentTab = 0
    var pagerAdapter: ViewPagerFragmentAdapter? = null
    /**
     * Titles are matched to tabs by position, so their order must follow the fragments list.
     */
    var titles= listOf(StringCrypto.decode(""), StringCrypto.decode(""), StringCrypto.decode(""))
    private var fragments: ArrayList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_has_set_history
    }

    override fun onStartSetup() {
        super.onStartSetup()
    }


    override fun initData() {
        super.initData()

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = StringCrypto.decode("")


        // This order fixes the tab positions: 0 and 1 are the two list types and 2 is the gravity
        // list.
        fragments.add(HasSetWallpaperFragment().withListType(0))
        fragments.add(HasSetWallpaperFragment().withListType(1))
        fragments.add(HasSetGravityWallpaperFragment())
        pagerAdapter = ViewPagerFragmentAdapter(this)
            .replaceFragments(fragments)
        findViewById<ViewPager2>(R.id.vpHasSet).adapter = pagerAdapter

        // With three pages and a limit of 3, all pages stay alive, so each list keeps its loaded
        // data across tab switches.
        findViewById<ViewPager2>(R.id.vpHasSet).offscreenPageLimit = 3
         TabLayoutMediator(findViewById<MinAbleTabLayout>(R.id.tbHasSet), findViewById<ViewPager2>(R.id.vpHasSet)) { tab: TabLayout.Tab, i: Int ->
            if (i >= titles.size) return@TabLayoutMediator
            val customView = LayoutInflater.from(this).inflate(R.layout.tab_has_set, null)
            customView.findViewById<TextView>(R.id.tvTabItem).text = titles[i]
            customView.tag = i
            // Only position 0 gets the selected style at creation; if currentTab differs, the
            // selection change from the post below moves the style through the listener.
            if (i == 0) {
                customView.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(StringCrypto.decode("")))
                customView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }
            tab.customView = customView
        }.attach()


        // Posting defers the switch until the pager has been laid out; false makes it jump without
        // scrolling animation.
        findViewById<ViewPager2>(R.id.vpHasSet).post {

            findViewById<ViewPager2>(R.id.vpHasSet).setCurrentItem(currentTab,false)

        }
    }

    override fun setListeners() {
        super.setListeners()
        /**
         * 添加MinTab的选中监听
         */
        findViewById<MinAbleTabLayout>(R.id.tbHasSet).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                if (tab.customView != null) {
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringCrypto.decode("")))
                    // The selected tab shows its underline, and an unselected tab hides it with
                    // GONE so it takes no space.
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                if (tab.customView != null) {
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringCrypto.decode("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        currentTab = intent.getIntExtra(StringCrypto.decode(""), 0)
    }

}
