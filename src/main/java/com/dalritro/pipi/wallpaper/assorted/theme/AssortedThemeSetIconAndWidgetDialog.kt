/*
 * Shows a theme's content as a bottom popup with a tab strip over a ViewPager2. onCreate fills
 * tabTitles and fragments in matching order, gives the fragments to the adapter, and links the
 * tabs to the pager through a TabLayoutMediator. The mediator builds a custom view for each tab,
 * and the tab listener then restyles those views as the selection changes. Index N of tabTitles
 * labels the page for fragments[N]. Today that is one tab holding one
 * AssortedThemeSetIconItemFragment.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import unnamed.Executable
import unnamed.StringCrypto

/**
 * selPos is the page opened first. It is also the tab configureTab highlights; it defaults to 0.
 */
class AssortedThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0,
) : BaseBottomPopupView(context), Executable {

    // tabs 上显示的标题
    private val tabTitles = mutableListOf<String>()
    private val fragments = mutableListOf<Fragment>()
    /**
     * Set only in setupViewPager, so reading it before onCreate throws.
     */
    lateinit var mediator: TabLayoutMediator

    /**
     * Lazy, so the adapter is built the first time loadFragments touches it.
     */
    val adapter by lazy { ViewPagerFragmentAdapter(context) }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    override fun bindListeners() {


        findViewById<ImageView>(R.id.imgClose).setOnClickListener {

            dismiss()
        }


        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val pos = tab.position
                updateSelection(pos)
                // Tabs without an inflated custom view have no label or underline to restyle.
                if (tab.customView == null) return





                val textView = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                textView?.setTextColor(Color.parseColor(
                    StringCrypto.decode("") ))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                val textView = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                textView?.setTextColor(Color.parseColor(
                    StringCrypto.decode("") ))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Fragments must reach the adapter before the mediator attaches, because attach makes one tab
     * per adapter item. The listener is bound only after attach, so it does not style the first
     * tab.
     */
    override fun onCreate() {
        super.onCreate()
        loadFragments()
        setupViewPager()
        bindListeners()
        onReady()
    }

    override fun onReady() {
    }

    override fun onShow() {
        super.onShow()
        updateSelection(selPos)
    }

    override fun loadFragments() {

        val apps: List<AppInfoBean>? = themeBean.apps
        // The title is the apps count plus a decoded suffix. When apps is null, a decoded fallback
        // takes the count's place.
        tabTitles.add("${apps?.size ?: StringCrypto.decode("")}${StringCrypto.decode("")}")
        fragments.add(
            AssortedThemeSetIconItemFragment().apply { this.themeBean = this@AssortedThemeSetIconAndWidgetDialog.themeBean }
        )

        adapter.replaceFragments(fragments)
    }

    override fun setupViewPager() {
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).adapter = adapter
        // Keeps one neighbouring page alive on each side of the current page.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).offscreenPageLimit = 1
        mediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog),
            findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog)
        ) { tab, position ->
            configureTab(tab, position)
        }
        mediator.attach()
        // false jumps straight to selPos without a scroll animation.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos, false)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Skips positions that have no title, so a missing title can't index out of range.
        if (position >= tabTitles.size) return // 防御
        val customView = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
        customView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
        // Records the tab's page index on its view.
        customView.tag = position
        tab.customView = customView

        // Styles the starting tab here because the selection listener is not yet registered while
        // attach runs.
        if (position == selPos) {
            val textView = customView.findViewById<TextView>(R.id.tvTabItem)
            textView?.setTextColor(Color.parseColor(
                StringCrypto.decode("") ))
            customView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
        }
    }

    private fun updateSelection(pos: Int) {

    }
}
