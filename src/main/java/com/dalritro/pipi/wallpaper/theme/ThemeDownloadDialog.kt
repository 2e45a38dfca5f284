/*
 * Shows a bottom popup with two tabbed pages for a theme: one titled with the count of the theme's
 * apps, the other with the combined count of its widgets and wps. onCreate builds the tab titles
 * and page fragments from the ThemeBean, links the ViewPager2 to the TabLayout through a
 * TabLayoutMediator, and opens the page at selPos. Only then does it attach the close and tab
 * listeners. Tab styling is split: configureTab highlights the starting tab when the tabs are
 * built, and the selection listener restyles tabs on later changes.
 */
package com.dalritro.pipi.wallpaper.theme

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
import unnamed.DialogHost
import unnamed.EventTracker3
import unnamed.PageTagResolver
import unnamed.StringCrypto

/**
 * 主题下载窗口
 */
class ThemeDownloadDialog(
    var context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(context), DialogHost {

    /**
     * Filled once by initTabData in the same order as tabTitles, so index i of each list describes
     * the same page.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()

    private var tabTitles: MutableList<String> = mutableListOf()

    /**
     * Created lazily on first use in initTabData, before setupViewPager assigns it to the pager.
     */
    val adapter by lazy { ViewPagerFragmentAdapter(context) }

    /**
     * The mediator calls this for each page, and the size check skips any position without a
     * title. Only the tab at selPos is highlighted here, because the selection listener is not yet
     * attached when the pager moves to selPos.
     */
    private fun configureTab(self: ThemeDownloadDialog, tab: TabLayout.Tab, position: Int) {
        if (position < self.tabTitles.size) {
            val customView =
                LayoutInflater.from(self.context).inflate(R.layout.tab_theme_download, null)
            val title = self.tabTitles[position]

            customView.findViewById<TextView>(R.id.tvTabItem).text = title
            // 存储索引到标签视图的 tag 中
            customView.tag = position
            tab.customView = customView
            if (position == self.selPos) {
                customView.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                customView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Dismisses the whole popup.
     */
    private fun onImgCloseClick(self: ThemeDownloadDialog, it: View) {
        self.dismiss()
    }

    override fun execute() {
        DialogHost.loader.bind(this)
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onImgCloseClick(this, it) }
        findViewById<TabLayout>(R.id.tbThemeDownloadDialog).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                // Tabs without a custom view are ignored. Otherwise the title colour is reset and
                // the underline hidden.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
                }

                // Mirrors onTabUnselected: it applies the highlight colour and shows the
                // underline.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE

                }

            },
        )
    }

    override fun initExtras() {

    }

    /**
     * Order matters: titles and fragments must exist before the mediator builds tabs, and
     * listeners come last so the initial selection is styled only by configureTab.
     */
    override fun onCreate() {
        super.onCreate()
        initTabData()
        setupViewPager()
        bindListeners()
        initExtras()

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_download
    }

    /**
     * Assigned in setupViewPager, so reading it before onCreate has run throws.
     */
    lateinit var mediator: TabLayoutMediator
    override fun initTabData() {

        // Uses the apps count, or a decrypted fallback when apps is null, followed by a decrypted
        // suffix.
        tabTitles.add("${themeBean.apps?.size ?: StringCrypto.decrypt("")}${StringCrypto.decrypt("")}")

        // Counts widgets and wps together, treating each null list as 0. For example, 3 widgets
        // and 2 wps give "5" followed by the suffix.
        tabTitles.add("${(themeBean.widgets?.size ?: 0) + (themeBean.wps?.size ?: 0)}${StringCrypto.decrypt("")}")


        fragments.add(ThemeDownloadIconItemFragment().apply {
            themeBean = this@ThemeDownloadDialog.themeBean
        })
        fragments.add(ThemeDownloadWidgetItemFragment().apply {
            setTheme(this@ThemeDownloadDialog.themeBean)
        })

        adapter.replaceFragments(fragments)

    }

    override fun setupViewPager() {
        // 关联适配器
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).adapter = adapter
        // With only two pages, a limit of 3 keeps both fragments alive while swiping.
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).offscreenPageLimit = 3
        mediator = TabLayoutMediator(
            findViewById(R.id.tbThemeDownloadDialog),
            findViewById<ViewPager2>(R.id.vpThemeDownloadDialog)
        ) { tab, position ->
            configureTab(this, tab, position)
        }
        mediator.attach()
        // Jumps straight to selPos without a scroll animation.
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).setCurrentItem(selPos, false)

    }

    override fun reportPageView() {
        super.reportPageView()

        // Sends the page-view event with the theme id and the page tag resolved from the hosting
        // activity.
        EventTracker3.track2(
            eventName = StringCrypto.decrypt(""),
            params = EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                event_param_download_entrance = StringCrypto.decrypt(""),
                event_param_module_id = themeBean.id.toString(),
                event_param_page_tag = PageTagResolver.resolve(context).info,
            )
        )
    }
}
