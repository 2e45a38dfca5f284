/*
 * Shows a theme's icons and widgets in a two-tab bottom popup, with one fragment per tab and both
 * fragments given the same themeBean. onCreate first fills the tab titles and fragments and hands
 * the fragments to the adapter. It then links the ViewPager2 to the TabLayout through a
 * TabLayoutMediator, which inflates a custom view for each tab, and adds the listeners last. Tab
 * highlighting is kept on those custom views by swapping the text color and showing or hiding the
 * underline view. Page views are reported through EventTracker3 when the popup shows and on each
 * tab selection.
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
import unnamed.EventTracker3
import unnamed.Executable
import unnamed.StringCrypto

/**
 * @description : 主题设置图标和小部件dialog
 */
class ThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(context), Executable {

    /**
     * tabTitles and fragments are index-aligned (0 is icons, 1 is widgets), and the mediator reads
     * titles by that same position.
     */
    private val tabTitles: MutableList<String> = arrayListOf()
    private val fragments: MutableList<Fragment> = mutableListOf()
    val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(context)
    }

    /**
     * Assigned only in setupViewPager, so reading it before onCreate throws.
     */
    lateinit var mediator: TabLayoutMediator

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    override fun onCreate() {
        super.onCreate()
        // populateTabs must run before setupViewPager, because the mediator's tab callback reads
        // tabTitles by position.
        populateTabs()
        setupViewPager()
        initListeners()
        onDismiss()
    }

    override fun onShow() {
        super.onShow()
        // The tab listener is added after the start page is set in onCreate, so the initial page
        // is reported here instead.
        trackPageSelection(selPos)
    }

    override fun onDismiss() {
    }

    /**
     * 跟踪页面选择的实现
     * @param position 当前页面位置，0表示图标页，1表示小部件页
     */
    private fun trackPageSelection(position: Int) {
        // Any position other than 0 or 1 gives an empty page name, but the event is still sent.
        val fragmentName = when (position) {
            0 -> StringCrypto.decrypt("")
            1 -> StringCrypto.decrypt("")
            else -> ""
        }
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            params = EventTracker3.buildParams(
                mPageId = StringCrypto.decrypt(""),
                mPageIdName = fragmentName,
                mTouchName = StringCrypto.decrypt(""),
                mThemeId = themeBean.id.toString()
            )
        )
    }

    // 初始化Tab内容
    override fun populateTabs() {
        // The title is the app count, or a fallback text when apps is null, followed by a suffix;
        // for example, 12 apps gives "12" plus the suffix.
        tabTitles.add("${themeBean.apps?.size ?: StringCrypto.decrypt("")}${StringCrypto.decrypt("")}")
        tabTitles.add("${themeBean.widgets?.size ?: StringCrypto.decrypt("")}${StringCrypto.decrypt("")}")
        fragments.add(ThemeSetIconItemFragment().apply {
            this.themeBean = this@ThemeSetIconAndWidgetDialog.themeBean
        })
        fragments.add(ThemeSetWidgetItemFragment().apply {
            this.theme = this@ThemeSetIconAndWidgetDialog.themeBean
        })
        adapter.replaceFragments(fragments)
    }

    override fun initListeners() {
        // 关闭按钮
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        // Tab切换
        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 跟踪页面选择事件
                trackPageSelection(tab.position)

                // Only tabs that got a custom view from the mediator are restyled.
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvTabItem)?.apply {
                        setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    }
                }
                tab.customView?.findViewById<View?>(R.id.vLine)?.apply {
                    visibility = View.VISIBLE
                }
            }

            // Reverses onTabSelected by restoring the unselected text color and hiding the
            // underline.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvTabItem)?.apply {
                        setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    }
                }
                tab.customView?.findViewById<View?>(R.id.vLine)?.apply {
                    visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // 配置ViewPager
    override fun setupViewPager() {
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).adapter = adapter
        // Keeps both pages alive, so switching tabs does not recreate either fragment.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).offscreenPageLimit = 2
        mediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog),
            findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog)
        ) { tab, position ->
            if (position < tabTitles.size) {
                val customView = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
                customView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                customView.tag = position
                tab.customView = customView
                // The start tab is highlighted here because the selection listener is not yet
                // registered.
                if (position == selPos) {
                    customView.findViewById<TextView?>(R.id.tvTabItem)?.apply {
                        setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    }
                    customView.findViewById<View?>(R.id.vLine)?.apply {
                        visibility = View.VISIBLE
                    }
                }
            }
        }
        mediator.attach()
        // Passing false jumps to selPos without a scroll animation. This call comes after attach
        // so the mediator moves the TabLayout selection with it.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos, false)
    }
}
