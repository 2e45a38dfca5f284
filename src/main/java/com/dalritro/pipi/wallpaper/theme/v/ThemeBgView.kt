/*
 * Builds a two-tab wallpaper picker for a theme inside an existing root view. Two
 * ThemeBgItemFragment pages (tab types 0 and 1) sit in a ViewPager2 that is linked to a
 * MinAbleTabLayout whose tabs use custom views. A wallpaper picked in either page first clears the
 * selection in the other page and is then passed to wallpaperCallback. Each tab's highlight
 * follows tab selection, and swiping between pages is disabled. Construction itself triggers
 * execute() from the base task.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeBgItemFragment
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean
import unnamed.ExecutableTask
import unnamed.ResultCallback2
import unnamed.StringCrypto

class ThemeBgView(
    var activity: AppCompatActivity,
    var rootView: View,
    var themeBean: ThemeBean,
    var wallpaperCallback: ResultCallback2<ThemeWallpaperBean>
) :
    ExecutableTask() {
    /**
     * tab 标题
     */
    var tabTitles = listOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")
    )

    /**
     * tab 视图
     */
    var tabFragment0: ThemeBgItemFragment? = null
    var tabFragment1: ThemeBgItemFragment? = null

    /**
     * 适配器
     */
    var pagerAdapter = ViewPagerFragmentAdapter(activity)

    /**
     * fragment列表
     */
    private val fragments: Lazy<ArrayList<Fragment>> = lazy { ArrayList<Fragment>() }

    /**
     * Kotlin runs the property initializers above before this block, in declaration order. So the
     * titles, adapter and fragment list already exist when execute() runs during construction.
     */
    init {
        execute()
    }

    /**
     * The list is created on first access, and later calls return that same ArrayList.
     */
    private fun getFragments(): ArrayList<Fragment> {
        return fragments.value
    }

    /**
     * Builds the tab-type-0 page once and caches it in tabFragment0, so later calls return the
     * same instance. Its wallpaper listener clears any selection in tabFragment1, if that page
     * exists yet, before forwarding the bean to wallpaperCallback.
     */
    private fun createFirstTabFragment(): Fragment {
        if (tabFragment0 == null) {
            tabFragment0 =
                ThemeBgItemFragment().apply {
                    setTabType(0)
                    setTheme(themeBean)
                    setWallpaperListener(object : ResultCallback2<ThemeWallpaperBean> {
                        override fun call(bean: ThemeWallpaperBean) {
                            tabFragment1?.clearSelection()

                            wallpaperCallback.call(bean)
                        }
                    })
                }
        }

        return tabFragment0!!
    }

    /**
     * Mirrors the first tab for tab type 1. The page is cached in tabFragment1, and a pick here
     * clears tabFragment0's selection before forwarding the bean.
     */
    private fun createSecondTabFragment(): Fragment {
        if (tabFragment1 == null) {
            tabFragment1 =
                ThemeBgItemFragment().apply {
                    setTabType(1)
                    setTheme(themeBean)
                    setWallpaperListener(object : ResultCallback2<ThemeWallpaperBean> {
                        override fun call(bean: ThemeWallpaperBean) {
                            tabFragment0?.clearSelection()
                            wallpaperCallback.call(bean)
                        }
                    })
                }
        }
        return tabFragment1!!
    }

    /**
     * 配置tab
     */
    private fun ThemeBgView.configureTab(
        view: ThemeBgView,
        tab: TabLayout.Tab,
        i: Int
    ) {
        // Only indexes that have a title get a custom view. With two titles, a tab at index 2 or
        // higher keeps the default look.
        if (i >= view.tabTitles.size) return
        val activity = view.activity ?: return

        val tabView =
            LayoutInflater.from(activity).inflate(R.layout.tab_theme_bg, null)
        tabView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[i]
        tabView.tag = i
        // Tab 0 gets the same background and text color that onTabSelected applies. This makes the
        // first tab look selected from the start, without relying on a selection callback.
        if (i == 0) {
            tabView.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_201d16_c12)
            tabView.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(
                    Color.parseColor(
                        StringCrypto.decrypt(
                            ""
                        )
                    )
                )
        }
        tab.customView = tabView
    }

    /**
     * The highlight follows selection: the selected tab gets the filled background and its text
     * color, and the unselected tab goes back to the transparent background. Tabs without a custom
     * view, such as those past the title list, are skipped.
     */
    override fun initTabListener() {
        rootView.findViewById<MinAbleTabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setBackgroundResource(R.drawable.bg_201d16_c12)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(
                            Color.parseColor(
                                StringCrypto.decrypt(
                                    ""
                                )
                            )
                        )
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setBackgroundResource(R.drawable.bg_transparent)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(
                            Color.parseColor(
                                StringCrypto.decrypt(
                                    ""
                                )
                            )
                        )
                }

                // Reselecting the current tab changes nothing.
                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
    }

    /**
     * Order matters here: the first fragment added becomes page 0 and the second becomes page 1,
     * matching the titles and tab types 0 and 1.
     */
    override fun loadFragments() {
        getFragments().add(createFirstTabFragment())
        getFragments().add(createSecondTabFragment())
        pagerAdapter.replaceFragments(getFragments())
    }

    /**
     * With swiping off, pages change only through the tabs. The mediator builds one tab per
     * adapter page and hands each one to configureTab to set its custom view.
     */
    override fun setupViewPager() {
        rootView.findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = pagerAdapter
            //禁止左右滑动
            isUserInputEnabled = false
        }
        rootView.let {
            TabLayoutMediator(
                it.findViewById<MinAbleTabLayout>(R.id.tabLayout),
                it.findViewById(R.id.viewPager)
            ) { tab, i ->
                this@ThemeBgView.configureTab(this, tab, i)
            }.attach()
        }
    }

    /**
     * Releasing does nothing, so the fragments and adapter stay referenced by this object.
     */
    override fun onReleaseResources() {}
}
