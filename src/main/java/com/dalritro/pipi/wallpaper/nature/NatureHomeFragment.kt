/*
 * Shows a tab strip over a pager with one item page per category. onCreate builds the presenter
 * and pager adapter, and onViewCreated wires the pager to a TabLayoutMediator. loadData asks the
 * presenter for categories of currentPage, and onCategoriesLoaded fills the lists, rebinds the
 * mediator and jumps to the default category. styleTab draws the selected look, called by the
 * mediator for the first tab and by the listener from initEvent. Because tabMediator is lateinit,
 * onViewCreated must run before categories arrive.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.layout_fragment_home_nature.*
import unnamed.CategoryListener

class NatureHomeFragment : BaseFragment(), CategoryListener {
    private val categories = arrayListOf<CategoryBean>()
    private val fragments = mutableListOf<Fragment>()
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    var selectedPosition = 0
    lateinit var presenter: HomePresenter
    var currentPage: Int = 0
    lateinit var tabMediator: TabLayoutMediator

    /**
     * Shows the vSelected bar and 16sp bold text when selected, or hides the bar and uses 14sp
     * normal text otherwise; tabs without a custom view are left unchanged.
     */
    private fun styleTab(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return
        customView.findViewById<BLView>(R.id.vSelected).visibility = if (selected) View.VISIBLE else View.GONE
        val tvTab = customView.findViewById<TextView>(R.id.tvTab)
        tvTab.textSize = if (selected) 16f else 14f
        tvTab.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    private val isFirstPage get() = currentPage == 0

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        presenter = HomePresenter(this)
        pagerAdapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
    }

    /**
     * Stores the index passed to the presenter in loadData and to every item fragment, returning
     * this so it can be chained when the fragment is built.
     */
    fun withCurrentPage(currentPage: Int): NatureHomeFragment {
        this.currentPage = currentPage
        //更新位置
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }

    override fun loadData() {
        super.loadData()
        //加载分类
        presenter.requestHomeCategories(currentPage)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        vpHome.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive.
        vpHome.offscreenPageLimit = 2
        // The callback runs for each tab on attach(); a position past the loaded categories, or a
        // missing context, leaves the tab without a custom view, and styleTab then ignores it.
        tabMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            if (position < categories.size && context != null) {
                val tabView = LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item_nature, null)
                val tvTab = tabView.findViewById<TextView>(R.id.tvTab)
                val bean = categories[position]
                tvTab.text = bean.name
                tabView.tag = position
                tab.customView = tabView

                // Only position 0 starts styled as selected; later changes go through the tab
                // listener.
                styleTab(tab, position == 0)
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onCategoriesLoaded(beans: ArrayList<CategoryBean>) {
        //分类回调
        var curPosition = 0
        // Picks the first bean flagged defaultShow, else 0; flags false, true, true give 1.
        for (i in 0 until beans.size) {
            if (beans[i].defaultShow) {
                curPosition = i
                break
            }
        }
        categories.clear()
        categories.addAll(beans)
        //先解绑
        tabMediator.detach()
        // The mediator is detached while pages are added and attached again afterwards, so the
        // tabs are rebuilt from the new categories.
        beans.forEach {
            fragments.add(
                NatureHomeItemFragment()
                    .withCategory(it)
                    .withTabPosition(currentPage)
            )
        }
        pagerAdapter.replaceFragments(fragments).notifyDataSetChanged()
        tabMediator.attach()
        // Posted so the jump runs after the pager has taken the new adapter contents; false skips
        // the scroll animation.
        vpHome?.post {
            vpHome?.setCurrentItem(curPosition, false)
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
    }

    override fun initEvent() {
        super.initEvent()
        tbHome.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                tab.customView ?: return
                styleTab(tab, true)
                selectedPosition = tab.position
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                tab.customView ?: return
                styleTab(tab, false)
            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
