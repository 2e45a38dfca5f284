/*
 * initData builds the bottom tabs in one of two ways: from a nature-style helper found through
 * ARouter, with a fixed nature set when the helper is null, or from the five regular fragments.
 * The fragments feed a ViewPager2 with swiping off, so only the TabLayout switches pages.
 * setupViewPager picks the start tab from the fragment class name in TabConfig and keeps the tab
 * icons in step with selection. The companion fields expose the current tab and whether the page
 * is started or alive. Popups, the insert ad and the gift entry are handled by helper classes, and
 * EventBus popup events go to MainPopHelper.
 */
package com.dalritro.pipi.wallpaper.main

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureTabHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureAvatarFragment
import com.dalritro.pipi.wallpaper.nature.NatureMagicFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.nature.NatureThemeFragment
import com.dalritro.pipi.wallpaper.nature.NatureWallpaperFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.PopupEvent
import unnamed.TabBean
import unnamed.TabChangeListener
import unnamed.TabConfig

/**
 * 主页：底部 Tab（壁纸、互动、主题、小组件、我的；自然风格另有一套）切换各页面，启动后展示弹窗与插屏
 */
class MainActivity : BaseActivity() {

    /**
     * These static fields describe the most recent MainActivity instance, and the lifecycle
     * callbacks below keep them up to date.
     */
    companion object {
        /** 当前选中的底部 Tab 位置 */
        var pageType = 0
        private var started = false
        private var running = false

        fun getCurrentTabIndex(): Int = pageType

        /** 主页是否在前台（onStart 与 onStop 之间） */
        fun isStarted(): Boolean = started

        /** 主页是否存在（未销毁） */
        fun isRunning(): Boolean = running
    }

    /**
     * The order of this list is both the tab order and the pager order, and every index is shared
     * by the two.
     */
    private val tabs = ArrayList<TabBean>()
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private lateinit var popHelper: MainPopHelper
    private lateinit var adManage: MainActivityAdManage

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initData() {
        running = true
        // Registered here and unregistered in onDestroy, so onPopupEvent receives events only
        // while the page exists.
        EventBus.getDefault().register(this)
        popHelper = MainPopHelper(this)
        adManage = MainActivityAdManage(this)
        if (AppConfig2.isThemeEnabled()) {
            // 自然风格（启动页存下的主页配置）：皮肤模块经 ARouter /app/NatureTabHelper 给出 Tab，没有时用自然风格的 Tab
            val helper = ARouter.getInstance().navigation(INatureTabHelper::class.java)
            // helper is null when nothing is registered at that route. Only null falls back to the
            // five nature fragments; an empty list from getTabs is used as it is.
            tabs.addAll(helper?.getTabs() ?: listOf(
                createTab(R.string.start_tab_wallpaper, NatureWallpaperFragment()),
                createTab(R.string.start_tab_theme, NatureThemeFragment()),
                createTab(R.string.skins_tab_magic, NatureMagicFragment()),
                createTab(R.string.skins_tab_avatar, NatureAvatarFragment()),
                createTab(R.string.start_tab_mine, NatureMineFragment())))
        } else {
            tabs.add(createTab(R.string.start_tab_wallpaper, MainFragment()))
            tabs.add(createTab(R.string.start_tab_interact, InteractFragment()))
            tabs.add(createTab(R.string.start_tab_theme, ThemeFragment()))
            tabs.add(createTab(R.string.start_tab_widget, WidgetFragment()))
            tabs.add(createTab(R.string.start_tab_mine, MineFragment()))
        }
        // The fragments are created once, here. The pager adapter receives the same instances that
        // onTabChanged notifies later.
        pagerAdapter = ViewPagerFragmentAdapter(this).replaceFragments(getFragmentList())
    }

    private fun createTab(titleRes: Int, fragment: Fragment): TabBean {
        val tab = TabBean()
        tab.title = getString(titleRes)
        tab.fragment = fragment
        // Every tab shares one selected icon and one unselected icon.
        tab.selectedIcon = R.drawable.start_ic_tab_selected
        tab.unselectedIcon = R.drawable.start_ic_tab_unselected
        return tab
    }

    /**
     * createTab always sets a fragment. Tabs supplied by the helper must also have one, or !!
     * throws.
     */
    fun getFragmentList(): List<Fragment> = tabs.map { it.fragment!! }

    override fun setupViewPager() {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        val tabLayout = findViewById<TabLayout>(R.id.tabMain)
        // 启动时指定了 Tab（页面类名）则打开该 Tab
        val index = tabs.indexOfFirst { it.fragment?.javaClass?.name == TabConfig.getTabName() }
        pageType = if (index < 0) 0 else index
        viewPager.adapter = pagerAdapter
        // With swiping off, pages change only through tab taps and setCurrentItem.
        viewPager.isUserInputEnabled = false
        // autoRefresh and smoothScroll are both false: the tabs are built once from the adapter,
        // and a tap jumps without animation.
        TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
            tab.text = tabs[position].title
            // The initial icon depends on pageType, which is why pageType is set before attach.
            tab.setIcon(if (position == pageType) tabs[position].selectedIcon else tabs[position].unselectedIcon)
        }.attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.setIcon(tabs[tab.position].selectedIcon)
                // The listener is added after attach, so the tab selected while attaching does not
                // reach onTabChanged.
                onTabChanged(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.setIcon(tabs[tab.position].unselectedIcon)
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Jumps without animation to the start tab, whose index pageType already holds.
        viewPager.setCurrentItem(pageType, false)
    }

    private fun onTabChanged(position: Int) {
        // pageType is updated before the fragments are notified, so any fragment reading
        // getCurrentTabIndex sees the new tab.
        pageType = position
        // Every tab fragment is told the new position, not only the visible one. Fragments that do
        // not implement TabChangeListener are skipped.
        for (fragment in getFragmentList()) {
            (fragment as? TabChangeListener)?.onTabChanged(position)
        }
        // Each tab switch gives the popup helper a chance to show an insert ad.
        popHelper.maybeShowInsertAd()
    }

    /** 推送要求回到主页时，稍后切回首个 Tab */
    fun selectMainTabLater() {
        // Posted so the switch runs after the current work. The ViewPager2 is looked up again
        // inside the runnable. If another tab was active, the mediator then selects tab 0 and
        // onTabChanged(0) runs.
        findViewById<ViewPager2>(R.id.viewPager).post {
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
        }
    }

    override fun onPageShown() {
        popHelper.showPopsOnLaunch()
        // 新人礼：管理类按 VIP、广告开关与服务端 showNewUserGift 决定是否给出；给出时绑定悬浮入口（含其点击），未弹过则弹出礼包
        val giftEntry = findViewById<View>(R.id.flFreeRewards)
        NewUserGiftManage.showFloatView(giftEntry)
        // The entry's visibility follows whether showFloatView attached a click listener; with no
        // listener the entry is hidden.
        giftEntry.isVisible = giftEntry.hasOnClickListeners()
    }

    override fun onStart() {
        super.onStart()
        started = true
    }

    override fun onResume() {
        super.onResume()
        // Each resume reactivates the popup helper and lets it try to show a popup.
        popHelper.activateAndTryShow()
    }

    override fun onStop() {
        super.onStop()
        started = false
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupEvent(event: PopupEvent) {
        // Forwards each popup event to MainPopHelper, on the main thread as the annotation
        // requests.
        popHelper.onPageTagChanged(event)
    }
}
