/*
 * Shows a theme's downloadable content as two swipeable pages, one built from the theme's apps and
 * one from its widgets, with a custom-styled tab strip above them. parseIntent reads the ThemeBean
 * and rebuilds the tab titles. initViews sets the title, the pager and the tab mediator. initData
 * creates the two fragments and then attaches the mediator. The code relies on that order: the
 * title and fragments read themeBean, and initData needs the mediator that initViews creates. Tab
 * highlighting is applied once in setupTab and updated afterwards by the selection listener.
 */
package com.dalritro.pipi.wallpaper.theme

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
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * @Description 主题下载页面
 */
class ThemeDownloadAct : BaseActivity() {
    /**
     * Pages in tab order: index 0 is the icon fragment and index 1 is the widget fragment,
     * matching tabTitles by position.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Two default titles, one per page. They are kept when parseIntent fails and replaced when it
     * succeeds.
     */
    private val tabTitles = mutableListOf<String>(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")
    )
    val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Accessing this before initViews assigns it throws an UninitializedPropertyAccessException,
     * so initData must run after initViews.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Stays null when the intent extra is missing or is not a ThemeBean.
     */
    var themeBean: ThemeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        val themeTitle = themeBean?.themeTitle ?: StringCrypto.decrypt("")
        findViewById<TextView>(R.id.tvTitle).text = themeTitle

        findViewById<ViewPager2>(R.id.vpThemeSet).adapter = adapter
        // With only two pages, a limit of 3 keeps both fragments alive while swiping.
        findViewById<ViewPager2>(R.id.vpThemeSet).offscreenPageLimit = 3
        // The mediator is only built here; it creates tabs once attach() runs in initData.
        tabLayoutMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeSet),
            findViewById<ViewPager2>(R.id.vpThemeSet)
        ) { tab, position ->
            setupTab(tab, position)
        }
    }

    /**
     * 设置TABLAYOUT
     * */
    private fun setupTab(tab: TabLayout.Tab, position: Int) {
        // If the adapter has more pages than titles, the extra tab gets no custom view, and the
        // listener skips it through its null check.
        if (position >= tabTitles.size) {
            return
        }
        val inflate = LayoutInflater.from(this).inflate(R.layout.tab_theme_set, null)
        inflate.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
        inflate.tag = position
        tab.setCustomView(inflate)

        // The first tab is styled as selected when it is built; later changes come only from the
        // selection listener.
        if (position == 0) {
            inflate.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))

            inflate.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                page = StringCrypto.decrypt(""),
                typ = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }


    override fun initData() {
        super.initData()
        fragments.add(ThemeDownloadIconItemFragment().apply {
            themeBean = this@ThemeDownloadAct.themeBean
        })
        fragments.add(ThemeDownloadWidgetItemFragment().apply {
            setTheme(this@ThemeDownloadAct.themeBean)
        })
        adapter.replaceFragments(fragments)
        adapter.notifyDataSetChanged()
        // Attaching after replaceFragments and notifyDataSetChanged creates one tab per page, with
        // both pages already present.
        tabLayoutMediator.attach()
    }


    override fun setListeners() {
        super.setListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }

        findViewById<TabLayout>(R.id.tbThemeSet).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view, such as positions beyond tabTitles, are left
                // unstyled.
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                // GONE removes the underline so that only the selected tab shows one.
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })
    }

    override fun parseIntent() {
        super.parseIntent()
        try {
            // A missing extra or one of another type makes this line throw, and the catch leaves
            // themeBean and the default titles as they were.
            themeBean = intent.getSerializableExtra(ThemeDetailAct.getThemeBeanExtraKey()) as ThemeBean

            tabTitles.clear()
            // The title is the list size followed by a suffix; for example, 12 apps gives "12"
            // plus the suffix. If the list is null, a fallback string replaces the count.
            tabTitles.add(
                "${themeBean?.apps?.size ?: StringCrypto.decrypt("")}${StringCrypto.decrypt("")}"
            )
            tabTitles.add(
                "${themeBean?.widgets?.size ?: StringCrypto.decrypt("")}${StringCrypto.decrypt("")}"
            )
        } catch (e: Exception) {
            // Missing or invalid intent extras are ignored
        }
    }
}
