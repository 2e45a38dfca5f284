/*
 * Hosts a two-page home screen in which a ViewPager2 shows two HomeFragment pages, types 0 and 1,
 * linked to a custom tab strip through a TabLayoutMediator. initFragments builds the pages and the
 * adapter. setupViewPager reads that adapter, so initFragments must already have run.
 * setupListeners wires the add button, tab selection styling, the retry area and the search entry.
 * Show and hide callbacks are forwarded only to the page under the tab strip's selected position,
 * and the selected index is also kept in companion state.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * 主页面
 */
class MainFragment : BaseFragment() {


    /**
     * Tab labels indexed by page position; configureTab skips any position past the end, so this
     * list needs one entry per page.
     */
    private val titles = arrayListOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")
    )
    /**
     * Pages in tab order; index 0 must stay the type 0 page because resetToFirstPage relies on it.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Companion state is shared by every MainFragment instance and outlives any single view.
     */
    companion object {
        /**
         * 记录当前选中的Tab索引
         */
        private var selectedTabIndex = 0

        /**
         * 获取当前选中的Tab索引
         */
        fun getSelectedTabIndex(): Int = selectedTabIndex

        /**
         * 设置当前选中的Tab索引
         */
        fun setSelectedTabIndex(index: Int) {
            selectedTabIndex = index
        }
    }

    lateinit var tabLayoutMediator: TabLayoutMediator
    lateinit var adapter: ViewPagerFragmentAdapter

    /**
     * Returns null when the view is gone, because requireView throws and the exception is caught.
     * Returns null when the position is past the list. A position of -1, meaning no tab is
     * selected, also ends in the caught index exception and gives null.
     */
    private val currentFragment: BaseFragment?
        get() {
            return try {
                val currentPosition = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
                if (currentPosition >= fragments.size) {
                    null
                } else {
                    fragments[currentPosition] as? BaseFragment
                }
            } catch (e: Exception) {
                null
            }
        }


    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_main;
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initFragments() {
        super.initFragments()
        fragments.add(HomeFragment().withType(0))
        fragments.add(HomeFragment().withType(1))
        // The adapter is created here and only attached to the pager later, in setupViewPager.
        adapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
    }


    override fun onFragmentShow() {
        // Pages are told they are visible only while the activity's tab index is 0; hiding is
        // forwarded without this check.
        if (MainActivity.getCurrentTabIndex() != 0) return
        currentFragment?.onFragmentShow()
    }

    override fun onFragmentHidden() {
        currentFragment?.onFragmentHidden()
    }

    /**
     * 重置到第一个页面
     */
    fun resetToFirstPage() {
        // 切换到第一个Tab
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)

        // 重置第一个页面的分类选择
        val firstFragment = fragments[0] as HomeFragment?
        if (firstFragment != null && firstFragment.currentType == 0) {
            // The category reset runs only when the first page is of type 0.
            firstFragment.selectCategoryByName()
        }
    }

    /**
     * 设置viewPager
     */
    override fun setupViewPager() {
        super.setupViewPager()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = adapter
        // A limit of 2 keeps both pages alive while either one is showing.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        // On attach, the mediator creates one tab per adapter item and calls configureTab for each
        // position.
        tabLayoutMediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }

        tabLayoutMediator.attach()
    }

    /**
     * 设置点击事件
     */
    override fun setupListeners() {
        super.setupListeners()

        /**
         * 点击添加按钮
         */
        requireView().findViewById<ImageView>(R.id.imgAdd).setOnClickListener { view ->
            DialogBuilder.Builder(requireContext())
                .setDialog(MakeWallpaperDialog(requireActivity()))
                .show()
        }

        /**
         * 选择顶部Tab
         */
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view returns here, before the stored index is updated.
                val customView = tab.customView ?: return
                // 更新选中的Tab索引
                setSelectedTabIndex(tab.position)
                if (customView != null) {
                    customView.findViewById<TextView>(R.id.tvTabItem).apply {
                        this.typeface =
                            Typeface.defaultFromStyle(Typeface.BOLD)
                        // Uses the same bold, colour and 22f styling that configureTab gives tab
                        // 0.
                        this.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_common_button))
                        this.textSize = 22f
                    }
                }
                // Both calls resolve currentFragment from the position that is now selected, so
                // the newly selected page gets hidden and then shown.
                onFragmentHidden()
                onFragmentShow()
            }

            // Restores the same normal styling that configureTab gives the other tabs.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView ?: return
                if (customView != null) {
                    customView.findViewById<TextView>(R.id.tvTabItem).apply {
                        this.typeface =
                            Typeface.defaultFromStyle(Typeface.NORMAL)
                        this.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                        this.textSize = 18f
                    }
                }
            }

            // Reselecting a tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        /**
         * 重试
         */
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener { view ->
            //重新加载数据
            reloadData()
        }


        /**
         * 搜索
         */
        requireView().findViewById<FrameLayout>(R.id.flSearch).setOnClickListener { view ->
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            val intent = Intent(requireContext(), SearchActivity::class.java)
            startActivity(intent)
            // Must follow startActivity so the custom enter and exit animations replace the
            // default transition.
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit) // 覆盖转场
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions without a title, or a detached fragment with no context, keep the mediator's
        // default tab.
        if (position >= titles.size || context == null) {
            return
        }

        val customTabView =
            LayoutInflater.from(context).inflate(R.layout.tab_item_main, null)
        val tvTabItem = customTabView.findViewById<TextView>(R.id.tvTabItem)
        val title = titles[position]
        tvTabItem.text = title
        // The position is kept on the view's tag as well as on the tab.
        customTabView.tag = position
        tab.customView = customTabView

        // Tab 0 is styled as selected up front because it is the initial page; later changes come
        // through the selection listener.
        if (position == 0) {
            tvTabItem.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            tvTabItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_common_button))

            tvTabItem.textSize = 22f

        } else {
            tvTabItem.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            tvTabItem.setTextColor(Color.parseColor(StringCrypto.decrypt("")))

            tvTabItem.textSize = 18f
        }


    }
}
