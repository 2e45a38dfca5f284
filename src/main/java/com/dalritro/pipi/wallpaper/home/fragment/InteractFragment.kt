/*
 * Shows a tabbed pager of interactive wallpaper categories. It asks a HomePresenter for categories
 * with the argument 10, keeps only those whose wallpaperType it recognises, and pairs each kept
 * category with a child fragment of a matching class. The adapter is created in initAdapter and
 * the TabLayoutMediator in setupViewPager. onCategoriesLoaded then fills both, so those two setup
 * steps must run first. The categories and fragments lists stay index-aligned, and tab positions
 * index into both; tab selection restyles the tab, refreshes that child page and reports an event.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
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
import com.dalritro.pipi.wallpaper.gravity.GravityWallpaperFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListFragment
import unnamed.CategoryListener
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto

class InteractFragment : BaseFragment(), CategoryListener {

    /**
     * Categories accepted by onCategoriesLoaded, in display order; entry i is the tab title at
     * position i and belongs to fragments[i].
     */
    private val categories: MutableList<CategoryBean> = mutableListOf()
    /**
     * Child pages, one per accepted category and in the same order; this list is handed to the
     * adapter.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val presenter = HomePresenter(this)
    /**
     * Set in initAdapter; because it is lateinit, reading it before then throws.
     */
    lateinit var adapter: ViewPagerFragmentAdapter

    /**
     * Built in setupViewPager and attached in onCategoriesLoaded; categories arriving before
     * setupViewPager has run would hit an uninitialised lateinit and throw.
     */
    lateinit var mediator: TabLayoutMediator
    override fun getLayoutId(): Int = R.layout.layout_fragment_interact


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initAdapter() {
        super.initAdapter()
        adapter = ViewPagerFragmentAdapter(this)
    }

    /**
     * 当前选中的 Tab 位置
     */
    var selectedTabIndex = 0

    /**
     * 上报Tab切换点击事件
     */
    override fun reportTabSelected() {

        // Reporting happens only when MainActivity.pageType is 1; any other value returns without
        // tracking.
        if (MainActivity.pageType != 1) return

        val tabLayout = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome)
        val position = tabLayout.selectedTabPosition
        // Skips reporting when there are no categories or the selected position lies past the end,
        // e.g. position 3 with three categories.
        if (position >= categories.size || categories.size == 0) return
        // The selected category's name is sent as the element content.
        val item = categories[position]
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    elementName = StringCrypto.decrypt(""),
                    elementContent = item.name.toString()
                )
            )
    }

    override fun refreshCurrentPage() {
        try {
            val tabLayout = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome)
            val position = tabLayout.selectedTabPosition
            // Refreshes only a page that exists at the selected position; exceptions, such as
            // requireView having no view, are caught and ignored, so the call then does nothing.
            if (position >= fragments.size) return
            val fragment = fragments[position]
            if (fragment is BaseFragment) {
                fragment.notifyAdapterChanged()
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 分类数据加载成功
     */
    override fun onCategoriesLoaded(categoryList: ArrayList<CategoryBean>) {
        // Hides the no-network panel once category data has arrived.
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.GONE
        categories.clear()
        fragments.clear()
        // Maps wallpaperType to a page class: 2 gravity, 3 magic, 4 landing, 6 touch, 10
        // selection. Any other type is dropped from both lists, so types [2, 5, 3] give two tabs.
        categoryList.forEach {
            when (it.wallpaperType) {
                2 -> {
                    categories.add(it)
                    fragments.add(GravityWallpaperFragment())
                }
                3 -> {
                    categories.add(it)
                    fragments.add(MagicItemFragment())
                }
                4 -> {
                    categories.add(it)
                    fragments.add(LandingItemFragment())
                }
                6 -> {
                    categories.add(it)
                    fragments.add(TouchWallpaperListFragment())
                }
                10 -> {
                    categories.add(it)
                    fragments.add(InteractSelectionFragment())
                }

            }
        }
        // replaceFragments returns the adapter, so the data-changed notice goes to the same
        // adapter.
        adapter.replaceFragments(fragments).notifyDataSetChanged()
        // Attaching builds one tab per adapter page and calls the tab callback below for each
        // position.
        mediator.attach()
    }

    /**
     * 请求分类数据
     */

    override fun requestCategories() {
        // The presenter was built with this fragment, which implements CategoryListener, as its
        // argument.
        presenter.requestHomeCategories(10)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = adapter
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2

        // The callback fills each tab's custom view with its category's title.
        mediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab, position ->
            if (position >= categories.size) return@TabLayoutMediator
            // A null context means the fragment is detached, so no view is inflated.
            if (context == null) return@TabLayoutMediator
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent, since the tab takes the view as its customView.
            val view = inflater.inflate(R.layout.tab_item_common, null)
            val text = categories[position].name ?: ""
            view.findViewById<TextView>(R.id.tvTabItem).text = text
            // The tag records the tab's position on its view.
            view.tag = position
            tab.customView = view
            // Position 0 gets the selected look when created, the same styling onTabSelected
            // applies to later selections.
            if (position == 0) {
                view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                view.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reports a page-selected event; the position argument is not included in it.
     */
    override fun onPageSelected(position: Int) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                scrPackageName = StringCrypto.decrypt(""),
                fromPackageName = StringCrypto.decrypt(""),
                pageType = StringCrypto.decrypt(""),
                elementName = StringCrypto.decrypt("")
            )
        )
    }


    override fun setupListeners() {
        super.setupListeners()
        requireView().findViewById<ImageView>(R.id.imgAdd).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    scrPackageName = StringCrypto.decrypt(""),
                    fromPackageName = StringCrypto.decrypt(""),
                    pageType = StringCrypto.decrypt(""),
                    elementName = StringCrypto.decrypt("")
                )
            )

            // After tracking the tap, the add button opens MakeWallpaperDialog through
            // DialogBuilder.
            DialogBuilder.Builder(requireContext())
                .asCustom(MakeWallpaperDialog(requireActivity()))
                .show()
        }
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs that have no custom view are ignored, since the styling needs tvTabItem
                    // and imgTabItem.
                    if (tab.customView == null) return
                    tab.customView?.apply {
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                            )
                        )
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    }
                    // The index is saved before refreshCurrentPage and reportTabSelected run; both
                    // of those read the tab layout's selected position on their own.
                    selectedTabIndex = tab.position
                    refreshCurrentPage()
                    reportTabSelected()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.apply {
                        // The unselected colour comes from StringCrypto.decrypt and is passed to
                        // Color.parseColor, which throws on text it cannot parse.
                        findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            Color.parseColor(
                                StringCrypto.decrypt("")
                            )
                        )
                        // INVISIBLE rather than GONE keeps the icon's space, so the tab keeps its
                        // size between states.
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

        // Tapping the no-network panel retries the category request.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            requestCategories()
        }
        requireView().findViewById<FrameLayout>(R.id.flSearch).setOnClickListener {

            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    scrPackageName = StringCrypto.decrypt(""),
                    fromPackageName = StringCrypto.decrypt(""),
                    pageType = StringCrypto.decrypt(""),
                    elementName = StringCrypto.decrypt("")
                )
            )

            // The custom transition is set right after startActivity so it applies to opening the
            // search screen.
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        }
    }

}
