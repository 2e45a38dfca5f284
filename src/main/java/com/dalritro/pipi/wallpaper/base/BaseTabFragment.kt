/*
 * Hosts a tab strip linked to a ViewPager2 of per-category pages, plus a pop-up list of all
 * categories and a no-network overlay. updateTabs rebuilds everything from a category list: it
 * picks the default index, creates one page per category, pushes them into the shared adapter and
 * re-attaches the mediator, which asks onTabPositionSelected to build each tab. Tab listeners pass
 * only tabs with a custom view to the subclass hooks and record selectedPosition, which the pop-up
 * and updateSelection read back. setupViewPager must run before updateTabs, because attaching the
 * mediator needs the pager's adapter.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import android.widget.ImageView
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

/**
 *  分类抽象类
 */
abstract class BaseTabFragment : BaseFragment() {


    /**
     * Resource id to view under this fragment's root, filled lazily by findViewCached and emptied
     * in onDestroyView so views from a destroyed hierarchy are not returned.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * 指示器选中的位置 0默认
     */
    var selectedPosition = 0

    /**
     * The same list instance is given to the adapter and refilled in place by updateTabs.
     */
    var fragments: MutableList<Fragment> = mutableListOf()
    val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this).replaceFragments(fragments)
    }


    /**
     * 当前显示的主题
     */
    var categories = arrayListOf<CategoryBean>()


    /**
     * Called by the mediator once per position each time it builds tabs.
     */
    abstract fun onTabPositionSelected(tab: TabLayout.Tab, position: Int)

    /**
     * Builds the page for the default category; createOtherFragment builds every other page.
     */
    abstract fun createSelectedFragment(categoryBean: CategoryBean): BaseFragment

    abstract fun createOtherFragment(categoryBean: CategoryBean): BaseFragment

    abstract fun onCustomTabUnselected(tab: TabLayout.Tab)

    abstract fun onCustomTabSelected(tab: TabLayout.Tab)

    /**
     * Caches only non-null hits; before the view exists or after it is destroyed the lookup gives
     * null.
     */
    override fun findViewCached(resId: Int): View? {
        return viewCache[resId] ?: view?.findViewById<View>(resId)?.also { viewCache[resId] = it }
    }

    /**
     * 清空View 缓存
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Created on first use, so both views must already be in the hierarchy; the casts throw if
     * they are missing.
     */
    val mediator: TabLayoutMediator by lazy {
        TabLayoutMediator(
            findViewCached(R.id.baseTabOptions) as MinAbleTabLayout,
            findViewCached(R.id.baseTabViewPager) as ViewPager2
        ) { tab, position ->
            onTabPositionSelected(tab, position)
        }
    }

    /**
     * The default index is the first category with defaultShow set; flags false, true, true give
     * 1, and none set gives 0.
     */
    fun updateTabs(list: ArrayList<CategoryBean>) {
        //默认选中
        var defItem = 0
        for (index in list.indices) {
            if (list[index].defaultShow) {
                defItem = index
                break
            }
        }
        categories.clear()
        categories.addAll(list)
        //将tabs 赋值给 pop
        (findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)?.setTabs(categories)

        // Detached while pages are swapped; attach then recreates one tab per page.
        mediator.detach()
        fragments.clear()
        for (index in categories.indices) {
            if (index == defItem) {
                fragments.add(createSelectedFragment(categories[index]))
            } else {
                fragments.add(createOtherFragment(categories[index]))
            }
        }

        adapter.replaceFragments(fragments)
            .notifyDataSetChanged()

        // attach needs the pager's adapter to be set already; the following posted call jumps to
        // the default page without animation once the pager has handled the new data.
        mediator.attach()
        (findViewCached(R.id.baseTabViewPager) as ViewPager2?)?.post {
            (findViewCached(R.id.baseTabViewPager) as ViewPager2?)?.setCurrentItem(defItem, false)
        }
        // A finished load hides the overlay; the !! throws if that view is absent.
        findViewCached(R.id.baseTabNoNetRoot)!!.visibility = View.GONE
    }

    /**
     * 显示没有网络界面
     */
    /** Called when this tab page is chosen in its host. */
    open fun onSelect(pos: Int) {}

    /** Gives the tab at [selectedPosition] its selected look again. */
    fun updateSelection() {
        (findViewCached(R.id.baseTabOptions) as MinAbleTabLayout?)?.getTabAt(selectedPosition)
            ?.takeIf { it.customView != null }?.let { onCustomTabSelected(it) }
    }

    /**
     * Clicking this overlay calls reloadData, as wired in setupListeners.
     */
    fun showNoNet() {
        findViewCached(R.id.baseTabNoNetRoot)!!.visibility = View.VISIBLE
    }


    /**
     * offscreenPageLimit 2 keeps up to two pages on each side of the current one alive.
     */
    override fun setupViewPager() {
        super.setupViewPager()
        (findViewCached(R.id.baseTabViewPager) as ViewPager2).adapter = adapter
        (findViewCached(R.id.baseTabViewPager) as ViewPager2).offscreenPageLimit = 2
    }

    override fun setupListeners() {
        super.setupListeners()

        // more tabs
        (findViewCached(R.id.baseTabMoreOptionsIcon) as ImageView).setOnClickListener {
            (findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout)
                .selectPosition(selectedPosition)
                .visibility = View.VISIBLE
        }

        // 选中标签的
        (findViewCached(R.id.baseTabMoreOptionsLayout) as CategoryPopLayout?)
            ?.withOnSelectListener(object : OnSelectListener {
                // Choosing in the pop-up selects the matching tab, which fires the tab listener
                // below.
                override fun onSelect(position: Int) {
                    (findViewCached(R.id.baseTabOptions) as MinAbleTabLayout)
                        .selectTab(
                            (findViewCached(R.id.baseTabOptions) as MinAbleTabLayout).getTabAt(
                                position
                            )
                        )
                }
            })

        (findViewCached(R.id.baseTabOptions) as MinAbleTabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {


                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                // Tabs without a custom view are skipped, so the hooks only see custom tabs.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    onCustomTabUnselected(tab)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }

                    onCustomTabSelected(tab)

                    // Set after the hook, so onCustomTabSelected still reads the previous
                    // position.
                    selectedPosition = tab.position
                }

            })
        findViewCached(R.id.baseTabNoNetRoot)!!.setOnClickListener {
            reloadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache() //释放资源
    }


}
