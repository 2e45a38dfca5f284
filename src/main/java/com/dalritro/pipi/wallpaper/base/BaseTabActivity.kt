/*
 * Base for screens that show one fragment page per category in a ViewPager2 linked to a
 * MinAbleTabLayout. bindCategories takes the data: it picks the first category flagged defaultShow
 * and rebuilds the fragment list, creating that one with createSelectedFragment and the rest with
 * createFragment. It then passes the list to the lazily built pagerAdapter and re-attaches the
 * lazily built tabMediator, which gives each tab a custom view labelled with its category name.
 * setupTabListeners keeps selectedPosition in step with the tab strip, recolors tabs as they are
 * selected or unselected, lets the CategoryPopLayout choose tabs, and calls reloadData when the
 * no-network view is tapped.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.OnSelectListener

abstract class BaseTabActivity : BaseActivity() {

    /**
     * Kept separately from any cache in BaseActivity. view() fills it and clearViewCache empties
     * it.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    abstract fun createFragment(category: CategoryBean): BaseFragment
    abstract fun createSelectedFragment(category: CategoryBean): BaseFragment

    /**
     * Pages in category order. After bindCategories, index i matches categories[i].
     */
    var fragments: MutableList<Fragment> = mutableListOf()
    val pagerAdapter by lazy {
        ViewPagerFragmentAdapter(this).replaceFragments(fragments)
    }

    /**
     * Built on first use. Both views must be in the layout at that point, or the !! throws. A tab
     * whose position is at or past categories.size gets no custom view.
     */
    @get:SuppressLint("InflateParams")
    val tabMediator by lazy {
        TabLayoutMediator(
            view<MinAbleTabLayout>(R.id.baseTabOptions)!!,
            view<ViewPager2>(R.id.baseTabViewPager)!!
        ) { tab, position ->
            if (position < categories.size) {
                val inflate = LayoutInflater.from(this).inflate(
                    R.layout.layout_homt_tab_item, null
                )
                val tName = categories[position].name
                inflate.findViewById<TextView>(R.id.tvTabItem).text = tName
                // Each tab view stores its own position in its tag.
                inflate.tag = position
                tab.customView = inflate
            }
        }
    }

    /**
     * Set by onTabSelected, and used to mark the current row when the category popup opens.
     */
    var selectedPosition = 0


    var categories = arrayListOf<CategoryBean>()

    override fun setupViewPager() {
        super.setupViewPager()
        view<ViewPager2>(R.id.baseTabViewPager)!!.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive.
        view<ViewPager2>(R.id.baseTabViewPager)!!.offscreenPageLimit = 2
    }

    fun bindCategories(categories: ArrayList<CategoryBean>) {
        // This local shadows the field. It holds the index of the first category with defaultShow,
        // or 0 if there is none. For example, flags false, true, true give 1.
        var selectedPosition = 0
        for (index in 0 until categories.size) {
            if (categories[index].defaultShow) {
                selectedPosition = index
                break
            }
        }
        this.categories.clear()
        this.categories.addAll(categories)
        view<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)?.setTabs(this.categories)
        // Detaching before the fragment list changes and attaching afterwards makes the mediator
        // rebuild every tab from the new categories.
        tabMediator.detach()
        fragments.clear()
        this.categories.forEachIndexed { index, categoryBean ->
            if (index == selectedPosition) fragments.add(createSelectedFragment(categoryBean))
            else fragments.add(createFragment(categoryBean))
        }
        pagerAdapter.replaceFragments(fragments).notifyDataSetChanged()
        tabMediator.attach()

        // Posted so the jump runs after the current UI work, once the adapter and mediator changes
        // above have been applied. Passing false to setCurrentItem skips the scroll animation.
        view<ViewPager2>(R.id.baseTabViewPager)?.post {
            scrollToTab(selectedPosition)
        }
        // A successful bind hides the no-network view that showNoNet made visible.
        view<View>(R.id.baseTabNoNetRoot)!!.visibility = View.GONE


    }

    override fun setupTabListeners() {
        super.setupTabListeners()
        view<ImageView>(R.id.baseTabMoreOptionsIcon)!!.setOnClickListener {
            view<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)!!
                .selectPosition(selectedPosition)
                .visibility = View.VISIBLE
        }

        view<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)?.let {
            it.withOnSelectListener(object : OnSelectListener {
                override fun onSelect(position: Int) {
                    // Selecting the tab in the strip moves the pager through the mediator and
                    // fires onTabSelected, which updates selectedPosition.
                    view<MinAbleTabLayout>(R.id.baseTabOptions)!!.selectTab(
                        view<MinAbleTabLayout>(R.id.baseTabOptions)!!.getTabAt(
                            position
                        )
                    )
                }
            })

        }

        view<MinAbleTabLayout>(R.id.baseTabOptions)!!.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are not restyled, and selecting one does not update
                // selectedPosition.
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            this@BaseTabActivity,
                            R.color.text_color_sel_home_tab
                        )
                    )
                }
                selectedPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            this@BaseTabActivity,
                            R.color.text_color_no_sel_home_tab
                        )
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        view<View>(R.id.baseTabNoNetRoot)!!.setOnClickListener {
            reloadData()
        }
    }

    fun showNoNet() {
        view<View>(R.id.baseTabNoNetRoot)!!.visibility = View.VISIBLE
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> view(res: Int): T? {
        var view = viewCache[res]
        if (view == null) {
            view = findViewById(res)
            if (view != null) {
                viewCache[res] = view
            }
        }
        return view as T?
    }

    /**
     * 滚动到指定标签位置
     */
    private fun scrollToTab(position: Int) {
        // Nothing happens if the pager view is missing. ViewPager2 clamps out-of-range positions
        // to the adapter's range.
        view<ViewPager2>(R.id.baseTabViewPager)?.setCurrentItem(position, false)
    }
}
