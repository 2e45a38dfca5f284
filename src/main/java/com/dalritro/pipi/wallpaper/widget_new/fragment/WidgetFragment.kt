/*
 * Shows widget categories as tabs over a ViewPager2 of WidgetCategoryFragment pages, and opens a
 * save-success guide dialog when a WidgetEvent arrives on the EventBus. initViews sets up the
 * adapter, tab styling and page callbacks. loadData asks the presenter for widgets, and
 * showWidgetList then builds the pages and tabs, attaches a TabLayoutMediator and posts the
 * default page selection. The visibleToUser flag, toggled in onHiddenChanged, and selectedIndex,
 * updated when scrolling settles, decide when the current page is told it is shown. The bus
 * registration made in registerEventBus is removed in onDestroy.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.graphics.Color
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
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import com.dalritro.pipi.wallpaper.widget_new.dialog.SaveWidgetSuccessAndGuideDialog
import kotlinx.android.synthetic.main.fragment_widget_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityLauncher
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WidgetCategoryView
import unnamed.WidgetEvent
import unnamed.WidgetPresenter

class WidgetFragment : BaseFragment(), WidgetCategoryView {
    /**
     * Starts false and is set only in onHiddenChanged, so settled scrolls refresh pages only after
     * the fragment has been shown again following a hide.
     */
    private var visibleToUser = false

    /**
     * Created on first use, and this fragment is handed to the presenter through
     * setDtoCallbackChecked before the presenter is returned.
     */
    private val presenter: WidgetPresenter by lazy {
        WidgetPresenter().also { it.setDtoCallbackChecked(this) }
    }
    private val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Index of the last settled or programmatically selected page; -1 until selectPage or a
     * settled scroll sets it.
     */
    private var selectedIndex = -1

    /**
     * Tells the page at the current index that it is showing by taking what the adapter's
     * createFragment returns for that index. It returns quietly when the synthetic pager view is
     * null or the index is past the adapter's count, for example before showWidgetList has filled
     * it. Any exception is printed, not thrown.
     */
    private fun refreshCategoryFragment() {
        try {
            if (vpCategory == null) {
                return
            }
            if (vpCategory.currentItem >= adapter.itemCount) {
                return
            }
            val fragment = adapter.createFragment(vpCategory.currentItem)
            if (fragment is WidgetCategoryFragment) {
                fragment.onPageShow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns while the guide dialog is already shown, so repeated events do not stack dialogs.
     * Otherwise it records a tracking event carrying the widget's code and type, then shows the
     * dialog built from the event.
     */
    private fun handleSaveWidgetEvent(event: WidgetEvent) {
        if (SaveWidgetSuccessAndGuideDialog.isShown()) {
            return
        }

        // 埋点-展示安装引导弹窗
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                contentId = event.widgetCode,
                pageType = event.widgetType
            )
        )

        DialogBuilder.Builder(requireContext())
            .setDialog(SaveWidgetSuccessAndGuideDialog(requireContext(), event))
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Showing the fragment again refreshes the current page; hiding it only clears the flag.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            visibleToUser = false
        } else {
            visibleToUser = true
            refreshCategoryFragment()
        }
    }
    /**
     * Delivered on the main thread, which the dialog shown by handleSaveWidgetEvent needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetEvent) {
        handleSaveWidgetEvent(event)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        EventBus.getDefault().register(this)
    }

    override fun showWidgetList(dto: WidgetListDto) {
        val fragments = ArrayList<Fragment>()
        val titles = mutableListOf<String>()
        // A category gets a page only if a widgetInfoList entry has the same categoryCode, and the
        // first match is used. Unmatched categories are skipped, so fragments and titles keep the
        // same length and order. For example, categories A, B and C with info only for A and C
        // give two tabs, A and C.
        dto.widgetCategoryList?.forEach { category ->
            val info = dto.widgetInfoList?.find { it.categoryCode == category.categoryCode } ?: return@forEach
            val f = WidgetCategoryFragment().apply {
                categoryCode = category.categoryCode ?: ""
                pageSource = category.categoryName ?: ""
                submitWidgets(info.widgetList ?: arrayListOf())
            }
            fragments.add(f)
            titles.add(category.categoryName ?: "")
        }
        // If no category matched, nothing changes and any existing pages stay.
        if (fragments.isEmpty() || titles.isEmpty()) {
            return
        }
        adapter.replaceFragments(fragments).notifyDataSetChanged()
        // Builds one tab per page, each with an inflated custom view holding its title and
        // carrying its position as the tag. Position 0 starts with black text and a visible image,
        // which is the same styling onTabSelected applies.
        TabLayoutMediator(
            tbCategory,
            vpCategory
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < titles.size) {
                val customView = LayoutInflater.from(context)
                    .inflate(
                        R.layout.tab_item_common,
                        null
                    )
                if (customView != null) {
                    customView.findViewById<TextView>(R.id.tvTabItem)?.setText(titles[position])
                    customView.tag = position
                    if (position == 0) {
                        customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.black)
                        )
                        customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    }
                }
                tab.customView = customView
            }
        }.attach()

        // 默认选中第一个 checkStatus == 1 的分类
        val defaultIndex = dto.widgetCategoryList?.indexOfFirst { it.checkStatus == 1 } ?: -1
        // Posted, so the jump happens on a later main-thread pass after the adapter change and the
        // mediator attach.
        vpCategory.post { selectPage(defaultIndex) }
    }

    override fun loadData() {
        super.loadData()
        presenter.loadWidgets()
    }

    override fun initViews() {
        super.initViews()
        vpCategory.adapter = adapter
        // Keeps up to two pages on each side of the current one alive.
        vpCategory.offscreenPageLimit = 2
        tvMyWidget.setOnClickListener(View.OnClickListener {
            // 埋点-我的插件
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
            MyAppWidgetAct.start(requireContext())
        })
        tvGuide.setOnClickListener {
            // 埋点-安装引导
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
            ActivityLauncher.openWidgetGuide(requireContext())
        }
        // Selected tabs get black text and a visible image. Unselected tabs get the color parsed
        // from the decrypted string, and their image is made INVISIBLE rather than GONE, so it
        // keeps its space.
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                val customView = tab.customView ?: return
                customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.black)
                )
                customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                val customView = tab.customView ?: return
                customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    Color.parseColor(StringCrypto.decrypt(""))
                )
                customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        vpCategory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Acts only when scrolling settles on a page other than selectedIndex. It
                // refreshes that page if the fragment is visible, then records the page, so
                // settling back on the same page does nothing.
                if (state == ViewPager2.SCROLL_STATE_IDLE && vpCategory.currentItem != selectedIndex) {
                    if (visibleToUser) {
                        refreshCategoryFragment()
                    }
                    selectedIndex = vpCategory.currentItem
                }
            }
        })
    }

    /**
     * Left empty; page changes are handled in the ViewPager2 callback registered in initViews.
     */
    override fun onPageSelected(position: Int) {

    }

    /**
     * Records the index without a smooth scroll, so a later settled state on this same page is not
     * counted as a change.
     */
    private fun selectPage(index: Int) {
        vpCategory.setCurrentItem(index, false)
        selectedIndex = index
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_widget_list
    }
}
