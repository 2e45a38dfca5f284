/*
 * Shows avatar categories as tabs over a pager, one avatar list page per category. loadData asks
 * HomePresenter for categories, and the result arrives in onCategoriesLoaded. That method links
 * tbCategory to vpCategory and fills the pager adapter with AvatarListFragment pages that all
 * share one AvatarDownloadManager. So the switch state set by llSwitch reaches every page.
 * Selecting a tab moves its indicator and calls refreshCurrentPage. The activity lifecycle
 * observer is added in registerObserver and removed in onDestroy.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarListFragment
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.nature_fragment_avatar_personalized.*
import unnamed.AvatarDownloadManager
import unnamed.CategoryListener
import unnamed.StringDecoder

/**
 *  Description:    个性化fragment_nature
 */
class NatureAvatarFragment : BaseFragment(), CategoryListener {

    /**
     * Lazy, so the presenter is only created when loadData first uses it; it receives this
     * fragment.
     */
    private val homePresenter by lazy {
        HomePresenter(this)
    }

    /**
     * One instance is handed to every AvatarListFragment in onCategoriesLoaded, so the id set by
     * onSwitchClick is seen by all pages.
     */
    private val selection = AvatarDownloadManager()

    private val pagerAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Lazy, so registerObserver and onDestroy use the same instance; removeObserver only takes
     * effect on the instance that was added.
     */
    private val activityObserver by lazy {
        ActivityObserver(this)
    }

    companion object {

        /**
         * Called by TabLayoutMediator for each tab. The position indexes the same categories list
         * that builds the pages, so tabs and pages line up. A null name shows as empty text.
         */
        private fun bindTabView(categories: ArrayList<CategoryBean>, fragment: NatureAvatarFragment, tab: TabLayout.Tab, position: Int) {
            val item = categories[position]
            val tabView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_homt_tab_item_nature, null)
            tabView?.findViewById<TextView>(R.id.tvTab)?.text = item.name ?: ""
            tab.customView = tabView
            // Only position 0 starts with the indicator shown, matching the pager's first page;
            // later changes come through the tab listener.
            fragment.setTabSelected(tab, position == 0)
        }

        fun updateTabState(fragment: NatureAvatarFragment, tab: TabLayout.Tab, selected: Boolean) {
            fragment.setTabSelected(tab, selected)
        }

        fun triggerRefresh(fragment: NatureAvatarFragment) {
            fragment.refreshCurrentPage()
        }

        // 切换开关状态，并把选中状态同步给列表
        private fun onSwitchClick(fragment: NatureAvatarFragment, v: View?) {
            // The toggled isSelected drives both the label and the id: selected gives 1,
            // unselected gives 0.
            fragment.tvSwitch.isSelected = !fragment.tvSwitch.isSelected
            fragment.tvSwitch.text = StringDecoder.decode(if (fragment.tvSwitch.isSelected) "" else "")
            fragment.selection.setSelectedId(
                if (fragment.tvSwitch.isSelected) 1 else 0
            )
        }
    }


    override fun getLayoutId(): Int = R.layout.nature_fragment_avatar_personalized

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.lifecycle?.removeObserver(activityObserver)
    }

    override fun registerObserver() {
        super.registerObserver()
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(activityObserver)
    }

    override fun loadData() {
        super.loadData()
        // The result is delivered to onCategoriesLoaded.
        homePresenter.requestHomeCategories(7)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        vpCategory.adapter = pagerAdapter
        // Keeps up to three pages on each side of the current one alive.
        vpCategory.offscreenPageLimit = 3
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        // The mediator is attached before the pages are replaced. It then rebuilds the tabs when
        // notifyDataSetChanged fires below.
        TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            bindTabView(categories, this, tab, position)
        }.attach()

        val list = ArrayList<Fragment>()
        categories.forEach {
            val fragment = AvatarListFragment()
            fragment.setCategoryBean(it)
            fragment.presenter = selection
            list.add(fragment)
        }

        // replaceFragments returns the adapter, so the notification can be chained.
        pagerAdapter.replaceFragments(list).notifyDataSetChanged()
    }

    override fun setupListeners() {
        super.setupListeners()
        llSwitch.setOnClickListener {
            onSwitchClick(this,it)
        }
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Null tabs are ignored; reselection does nothing.
                if (tab == null) return
                updateTabState(this@NatureAvatarFragment, tab,true)
                triggerRefresh(this@NatureAvatarFragment)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                updateTabState(this@NatureAvatarFragment, tab,false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs whose custom view was not yet set by bindTabView are skipped.
        val customView = tab.customView ?: return
        customView.findViewById<com.noober.background.view.BLView>(R.id.vSelected).visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun refreshCurrentPage() {
        try {
            if (vpCategory == null) return
            // With no pages loaded yet, currentItem 0 >= itemCount 0, so this returns early.
            if (vpCategory.currentItem >= pagerAdapter.itemCount) {
                return
            }
            val fragment = pagerAdapter.createFragment(vpCategory.currentItem)
            (fragment as? BaseFragment)?.trackPageView()
        } catch (e: Exception) {
            // Errors are printed and not rethrown, so a tab switch never crashes here.
            e.printStackTrace()
        }
    }

    override fun onPageChanged(position: Int) {

    }
}
