/*
 * Hosts two NatureHomeFragment pages, for page indexes 0 and 1, in a ViewPager2 that is linked to
 * a TabLayout whose tabs use a custom view with a title and a selection marker. initViewPager sets
 * the adapter, turns off swiping and attaches the mediator, which calls configureTab for each tab
 * to build its view and set the first marker. bindListeners then keeps the markers in step with
 * the selected tab through setTabSelected.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.fragment_wallpaper_nature.*
import unnamed.StringCrypto

class NatureWallpaperFragment : BaseFragment() {
    /**
     * The adapter is built on first use and reused after that, holding exactly two pages.
     */
    private val pagerAdapter by lazy factory@{
        val adapter = ViewPagerFragmentAdapter(this)
        adapter.addFragment(NatureHomeFragment().withCurrentPage(0))
        adapter.addFragment(NatureHomeFragment().withCurrentPage(1))
        return@factory adapter
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_wallpaper_nature

    override fun initViewPager() {
        super.initViewPager()
        // The adapter has to be set before TabLayoutMediator.attach, which throws if the
        // ViewPager2 has no adapter.
        vpHome.adapter = pagerAdapter
        // 禁用左右滑动
        vpHome.isUserInputEnabled = false
        // 渲染TabLayout
        TabLayoutMediator(tbHome, vpHome) { tab: TabLayout.Tab, i: Int ->
            configureTab(tab, i)
        }.attach()
    }

    /**
     * 配置Tab
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tab标题
        val title = if (position == 0) StringCrypto.decrypt("") else StringCrypto.decrypt("")
        // View
        val tabView = LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_tab_item_nature, null)
        // Position 0 gets one decrypted title and every other position gets the second.
        tabView.findViewById<TextView>(R.id.tvTabItem).text = title
        // Tag
        tabView.tag = position
        // The custom view must be set first, because setTabSelected reads tab.customView and does
        // nothing while it is null.
        tab.customView = tabView
        // 是否显示小图标
        if (position == 0) {
            // Only the first tab starts with its marker shown, matching the pager's initial page
            // 0.
            setTabSelected(tab, true)
        } else {
            setTabSelected(tab, false)
        }
    }

    /**
     * 设置Tab是否显示为选中
     */
    private fun setTabSelected(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView
        if (null == customView) {
            return
        }
        // INVISIBLE rather than GONE keeps the marker's space, so the tab content does not shift
        // when selection changes.
        customView.findViewById<ImageView>(R.id.vTabItem).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    override fun bindListeners() {
        super.bindListeners()
        // 更新Tab选中标记
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            // Clearing the old tab here and marking the new one in onTabSelected leaves exactly
            // one marker visible; a reselect changes nothing.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Null tabs are ignored rather than dereferenced.
                if (null == tab) return
                setTabSelected(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (null == tab) return
                setTabSelected(tab, true)
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
