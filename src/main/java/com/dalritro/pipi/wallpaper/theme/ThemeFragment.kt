/*
 * Shows theme categories as tabs over a ViewPager, with the user's avatar on top and two buttons
 * that open other screens. `loadData` makes the presenter fetch the tab list. The presenter hands
 * it back through `showTabs`, which builds one `ThemeItemFragment` per tab, gives them to the
 * pager adapter, and attaches the tab mediator once. The mediator inflates each custom tab view.
 * The tab listener restyles those views and refreshes the page that was selected. Login changes
 * arrive through EventBus, registered in `initEvent`, and swap the avatar.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity
import kotlinx.android.synthetic.main.fragment_theme.*
import kotlinx.android.synthetic.main.layout_new_homt_tab_item.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityLauncher
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.LoginEvent
import unnamed.ResourceConfig
import unnamed.StringCrypto
import unnamed.ThemeContract
import unnamed.ThemePresenter

class ThemeFragment : BaseFragment(), ThemeContract {

    /**
     * Same index as `tabBeans` and the tab position; `showTabs` refills this list in place and
     * passes it to the adapter.
     */
    private var fragments: MutableList<Fragment> = arrayListOf() //tab 切换对应 Fragment  列表
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Built on the first `getThemePresenter()` call, which happens in `loadData`, and bound to
     * this fragment as its view at that moment.
     */
    @get:JvmName("lazyThemePresenter") private val themePresenter by lazy { ThemePresenter().also { it.setView(this) } }
    private var tabBeans = ArrayList<ThemeTabBean>()
    /**
     * Lazy because `tbTheme` and `vpTheme` exist only after the view is created; the first
     * `showTabs` call builds it.
     */
    @get:JvmName("lazyTabMediator") private val tabMediator by lazy {
        TabLayoutMediator(tbTheme, vpTheme) { tab, position ->
            if (position >= tabBeans.size || context == null) return@TabLayoutMediator
            val tabName = tabBeans[position].name
            val mLIST_TAB_View = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)
            mLIST_TAB_View?.apply {
                tvTabItem?.text = tabName
                tag = position
                // Only the first tab is styled as selected here, since it is the initial tab; the
                // others keep the layout's default look until the listener restyles them.
                if (position == 0) {
                    tvTabItem?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    tvTabItem?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }
            }
            tab.customView = mLIST_TAB_View
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it changes `imgThemePhoto`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLoggedIn) {
            loadAvatar(event.config)
        } else {
            // On logout the avatar goes back to the default head placeholder.
            ImageLoader3.with(this@ThemeFragment)
                .placeholder(R.mipmap.ic_mine_default_head_pic).into(imgThemePhoto)
        }
    }

    override fun initEvent() {
        super.initEvent()
        EventBus.getDefault().register(this)
    }

    override fun onPageShow() {
        super.onPageShow()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                source = StringCrypto.decrypt("")
            )
        )
    }

    fun getTabMediator(): TabLayoutMediator {
        return tabMediator
    }

    private fun getThemePresenter(): ThemePresenter {
        return themePresenter
    }

    override fun refreshCurrentTab() {
        // `selectedTabPosition` is -1 when no tab is selected. That value passes the size check,
        // and the index exception it causes is swallowed by the catch, so the call does nothing.
        try {
            val selectedTabPosition = tbTheme.selectedTabPosition
            // For example, with 3 fragments, position 3 returns early.
            if (selectedTabPosition >= fragments.size) return
            val fragment = fragments[selectedTabPosition]
            if (fragment is BaseFragment) {
                fragment.refreshView()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A list of 4 beans gives 4 new `ThemeItemFragment`s, each carrying its `themeTab`. Any
     * fragments that existed before are dropped.
     */
    override fun showTabs(list: ArrayList<ThemeTabBean>) {
        tabBeans.clear()
        tabBeans.addAll(list)
        fragments.clear() //清空之前已有的fragment
        // 首页 tab 列表切换对应列表
        tabBeans.forEach {
            fragments.add(ThemeItemFragment().apply { themeTab = it })
        }
        getPagerAdapter().replaceFragments(fragments).notifyDataSetChanged()
        // `TabLayoutMediator.attach()` throws if it is called twice. Later calls rely on the
        // adapter's change notification, which the attached mediator uses to rebuild the tabs.
        if (!getTabMediator().isAttached) getTabMediator().attach()
    }

    override fun loadData() {
        super.loadData()
        getThemePresenter().loadData()
    }

    override fun initViews() {
        super.initViews()
        //加载登录信息
        val loginInfo = AppConfig2.loadLoginInfo()
        if (loginInfo != null) {
            loadAvatar(loginInfo)
        }
        vpTheme.adapter = getPagerAdapter()
        // Keeps two pages on each side of the current one alive.
        vpTheme.offscreenPageLimit = 2
    }

    fun loadAvatar(config: ResourceConfig?) {
        // Nothing loads when the config or its `info` is null.
        config?.info?.also {
            ImageLoader3.with(this@ThemeFragment)
                .load(it.author).into(imgThemePhoto)
        }
    }

    fun getPagerAdapter(): ViewPagerFragmentAdapter {
        return adapter
    }

    override fun initListeners() {
        super.initListeners()
        tbTheme.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Null for tabs whose mediator callback returned early, so those tabs are not
                // restyled.
                tab.customView?.apply {
                    tvTabItem?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    // 设置text 字体颜色
                    tvTabItem?.setTextColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    ))
                }
                // Called after restyling so the page for the newly selected tab reloads.
                refreshCurrentTab()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    tvTabItem?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                    tvTabItem?.setTextColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    ))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Records a tracking event, then opens the quick icon customization screen.
        srlCustomize.setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            startActivity(Intent(requireContext(), UserCustomizeQuickIconActivity::class.java))
        }
        // Records a tracking event, then launches through `ActivityLauncher` with `true`.
        themeUseTheTutorial.setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            ActivityLauncher.launch(requireContext(), true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme
    }

    override fun onPageSelected(position: Int) {
    }
}
