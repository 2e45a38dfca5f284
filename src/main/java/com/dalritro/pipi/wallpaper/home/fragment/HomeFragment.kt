/*
 * Shows a tab strip and a pager with one wallpaper list page per category, for the type value set
 * through withType. initData registers with EventBus and creates the presenter and adapter, and
 * initViews wires the pager and builds the tab mediator. loadData asks the presenter for
 * categories. The CategoryListener callbacks then either fill the categories and fragments lists
 * and attach the mediator, or show the no-network layout. Tab positions index both lists, so they
 * must stay in the same order; tab selection restyles the tabs, records the category and index,
 * reports a tracking event and refreshes the current page.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryListener
import unnamed.EventTracker3
import unnamed.MessageEvent
import unnamed.OnSelectListener
import unnamed.StringCrypto

class HomeFragment : BaseFragment(), CategoryListener {

    /**
     * Assigned in initData; loadData calls through it, so initData has to run first.
     */
    lateinit var presenter: HomePresenter

    /**
     * Created in initData over the fragments list and handed to vpHome in initViews, which
     * therefore depends on initData having run.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * Built in initViews but attached only in onCategoriesLoaded, once categories hold the titles
     * its tab callback reads.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator
    /** 当前展示的类型 */
    var currentType: Int = 0

    /**
     * Returns this for chaining; set it before loadData, because the value goes into the category
     * request and into every child page.
     */
    fun withType(type: Int): HomeFragment {
        currentType = type
        return this
    }

    // ── 数据 ──────────────────────────────────────────────────────────────────
    private val categories = ArrayList<CategoryBean>()
    /**
     * Filled in onCategoriesLoaded with one page per category, in the same order as categories.
     */
    private val fragments = mutableListOf<Fragment>()
    /** 记录当前 customView 选中的分类（供埋点使用） */
    var selectedCategory: CategoryBean? = null

    /** 当前选中分类的索引 */
    var tabPosition: Int = 0

    // ── 生命周期 ──────────────────────────────────────────────────────────────
    override fun getLayoutId(): Int = R.layout.layout_fragment_home

    /**
     * Registration lasts until onDestroy, not onDestroyView, so it survives view recreation.
     */
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        pagerAdapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
    }

    override fun initViews() {
        super.initViews()
        vpHome.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive, so nearby lists are not
        // rebuilt when swiping.
        vpHome.offscreenPageLimit = 2

        // For each position this inflates a custom tab view and stores the position in its tag,
        // which onTabSelected reads back to find the category. A tab past the end of categories,
        // or one built with no context, gets no custom view, and both tab listeners return early
        // for it.
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            if (position < categories.size && context != null) {
                val title = categories[position].name
                val v =
                    LayoutInflater.from(context).inflate(R.layout.tab_item_common, null)
                        ?.also { viewGroup ->
                            viewGroup.findViewById<TextView>(R.id.tvTabItem)?.text = title
                            viewGroup.tag = position
                            // 默认选中第一项
                            if (position == 0) {
                                // Applies the same black text and visible indicator that
                                // onTabSelected uses; onTabUnselected undoes both.
                                viewGroup.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.black)
                                )
                                viewGroup.findViewById<ImageView>(R.id.imgTabItem).visibility =
                                    View.VISIBLE
                            }
                        }
                tab.customView = v
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // The result comes back through onCategoriesLoaded on success or showNetError on failure.
        presenter.requestHomeCategories(currentType)
    }

    /**
     * Reports only when the main screen's selected tab index equals currentType and both are 0 or
     * both are 1; any other pairing sends nothing. With no selected category the content is blank.
     */
    override fun trackCategoryEvent() {
        super.trackCategoryEvent()
        // 仅当主页当前页与本页类型一致时上报
        if (MainFragment.getSelectedTabIndex() == 0 && currentType == 0) {
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    content = selectedCategory?.name ?: "",
                    type = StringCrypto.decrypt("")
                )
            )
        } else if (MainFragment.getSelectedTabIndex() == 1 && currentType == 1) {
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    content = selectedCategory?.name ?: "",
                    type = StringCrypto.decrypt("")
                )
            )
        }
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        imgHomeMore.setOnClickListener {
            // 埋点：分类打开
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    type = StringCrypto.decrypt(if (currentType == 0) "" else "")
                )
            )
            // Opens the popup with the current tab highlighted.
            categoryPopLayout.selectPosition(tabPosition).visibility = View.VISIBLE
        }
    }

    override fun bindTabListeners() {
        super.bindTabListeners()
        // A popup pick only selects the tab, so onTabSelected carries out all the side effects.
        categoryPopLayout?.onSelectListener = object : OnSelectListener {
            override fun onSelect(position: Int) {
                tbHome.selectTab(tbHome.getTabAt(position))
            }
        }

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                try {
                    // The tag is read as an Int index. For example, tag 3 with two categories
                    // gives null. A failed cast is swallowed and leaves the previous category in
                    // place.
                    selectedCategory = (tab.customView?.tag as Int).let {
                        if (it < categories.size) categories[it] else null
                    }
                } catch (e: Exception) {
                }
                // Runs after selectedCategory is updated, so the event carries the new name.
                trackCategoryEvent()
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.black)
                        )
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                // Kept so the popup can open on this tab.
                tabPosition = tab.position
                // getCurrentFragment reads selectedTabPosition, which already points at this tab.
                refreshCurrent()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // Tapping the no-network layout retries the category request.
        clNoNetRoot.setOnClickListener { loadData() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // ── CategoryListener 回调 ────────────────────────────────────────────────

    override fun onCategoriesLoaded(result: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        // Picks the first category flagged defaultShow, else 0. For example, [a, b(flagged), c]
        // gives 1.
        val defaultSel = result.indexOfFirst { it.defaultShow }.let { if (it < 0) 0 else it }
        categories.clear()
        categories.addAll(result)
        // Set to the first item; if defaultSel is not 0, the posted page change selects that tab
        // and onTabSelected replaces this value.
        if (result.isNotEmpty()) selectedCategory = result[0]
        categoryPopLayout?.setTabs(result)
        // Appends one page per category, each carrying its category and this fragment's type.
        result.forEach { fragments.add(WallpaperListFragment().updateCategory(it).withTabType(currentType)) }
        pagerAdapter.replaceFragments(fragments).notifyDataSetChanged()
        // Attaching makes the mediator create tabs, so it must follow filling categories and the
        // adapter.
        tabLayoutMediator.attach()
        // Posted so the jump happens after the adapter change is applied; false skips the scroll
        // animation.
        vpHome?.post { vpHome?.setCurrentItem(defaultSel, false) }
    }

    override fun showNetError(failCode: Int) {
        // 埋点：网络失败
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                type = when (currentType) {
                    // Type 0 and type 1 each report their own type value; any other type reports
                    // an empty one.
                    0 -> StringCrypto.decrypt("")
                    1 -> StringCrypto.decrypt("")
                    else -> ""
                }
            )
        )
        // Stays visible until a later success hides it in onCategoriesLoaded.
        clNoNetRoot?.visibility = View.VISIBLE
    }

    // ── 分类切换重查当前列表 ─────────────────────────────────────────────────

    override fun refreshCurrent() {
        // Does nothing when no page matches the selected tab.
        getCurrentFragment()?.refreshData()
    }

    fun selectCategoryByName() {
        // Jumps to the first category whose name matches the decrypted value and stops; with no
        // match the page stays as it is.
        for (s in categories.withIndex()) {
            if (StringCrypto.decrypt("") == s.value.name) {
                val index = s.index
                vpHome?.setCurrentItem(index, false)
                break
            }

        }

    }


    // ── EventBus ─────────────────────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) = Unit

    // ── 内部工具 ─────────────────────────────────────────────────────────────

    private fun isTypeZero() = currentType == 0

    private fun getCurrentFragment(): BaseFragment? {
        return try {
            val idx = tbHome.selectedTabPosition
            // With no tab selected the index is -1, so the lookup throws and the catch returns
            // null; an index past the end, or a page that is not a BaseFragment, also yields null.
            if (idx >= fragments.size) null else fragments[idx] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }
}
