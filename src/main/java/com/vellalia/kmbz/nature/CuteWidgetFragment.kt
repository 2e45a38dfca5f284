/*
 * Shows widget categories as swipeable pages with a tab strip, and shows a save-success dialog
 * when a widget event arrives. After onLoadData, the presenter delivers a WidgetListDto to
 * showWidgetList, which builds one WidgetCategoryFragment per category, loads them into the pager
 * adapter and links the tabs with TabLayoutMediator. The visible flag and selectedPosition are
 * shared by onHiddenChanged, the page-change callback and showWidgetList, so a category page is
 * told it is shown only when it actually comes into view. EventBus registration happens in
 * initEvent and is undone in onDestroy.
 */
package com.vellalia.kmbz.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import com.dalritro.pipi.wallpaper.widget_new.dialog.SaveWidgetSuccessAndGuideDialog
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityLauncher
import unnamed.EventTracker3
import unnamed.DialogBuilder
import unnamed.StringCrypto
import unnamed.WidgetCategoryView
import unnamed.WidgetEvent
import unnamed.WidgetPresenter

class CuteWidgetFragment : BaseFragment(), WidgetCategoryView {

    /**
     * The presenter is created lazily on first use and gets this fragment as its
     * WidgetCategoryView callback, so that showWidgetList receives its results.
     */
    private val presenter by lazy { WidgetPresenter().apply { setDtoCallbackChecked(this@CuteWidgetFragment) } }
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    private val pagerAdapter get() = adapter as ViewPagerFragmentAdapter
    private val presenterImpl get() = presenter as WidgetPresenter
    /**
     * Index of the page last treated as shown; -1 until showWidgetList picks a start page, so the
     * first idle scroll state never matches it by accident.
     */
    private var selectedPosition = -1
    /**
     * Starts false and changes only in onHiddenChanged, so swipes trigger refreshCurrentCategory
     * only after the fragment has been unhidden at least once.
     */
    private var visible: Boolean = false
    override fun getLayoutId(): Int = com.vellalia.kmbz.R.layout.cute_fragment_widget_list

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            visible = false
        } else {
            visible = true
            refreshCurrentCategory()
        }
    }

    /**
     * Asks the adapter for the fragment at the pager's current item and calls onPageShow on it if
     * it is a category page; it returns early when the view or pager is gone or the index is
     * outside the adapter's range, and any exception is printed rather than thrown.
     */
    private fun refreshCurrentCategory() {
        try {
            if (view?.findViewById<ViewPager2>(R.id.vpCategory) == null) {
                return
            }
            if (requireView().findViewById<ViewPager2>(R.id.vpCategory).currentItem >= pagerAdapter.itemCount) {
                return
            }
            val fragment =
                pagerAdapter.createFragment(requireView().findViewById<ViewPager2>(R.id.vpCategory).currentItem)
            if (fragment is WidgetCategoryFragment) {
                fragment.onPageShow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Delivered on the main thread because showSaveSuccessDialog builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetEvent) {
        showSaveSuccessDialog(event)
    }

    override fun initEvent() {
        super.initEvent()
        // Paired with unregister in onDestroy; registering twice without that unregister would
        // make EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun showSaveSuccessDialog(event: WidgetEvent) {
        // Returns early while the dialog is already up, so repeated events produce no stacked
        // dialogs and no extra tracking events.
        if (SaveWidgetSuccessAndGuideDialog.isShown()) {
            return
        }
        // Logs a tracking event tagged with the event's category and classification before the
        // dialog is shown.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                category = event.getCategory(),
                classification = event.getClassification()
            )
        )
        DialogBuilder.Builder(requireContext())
            .setDialog(SaveWidgetSuccessAndGuideDialog(requireContext(), event))
            .show()
    }

    /**
     * Categories whose code has no matching entry in widgetInfoList are skipped, so fragments and
     * titles grow together and stay the same length; a category with a null widgetList still gets
     * a page with an empty list.
     */
    override fun showWidgetList(dto: WidgetListDto) {
        val fragments = arrayListOf<Fragment>()
        val titles = arrayListOf<String>()
        dto.widgetCategoryList?.forEach { category ->
            val widgetList = dto.widgetInfoList?.find { it.categoryCode == category.categoryCode }
                ?: return@forEach
            fragments.add(
                WidgetCategoryFragment().apply {
                    categoryCode = category.categoryCode ?: ""
                    pageSource = category.categoryName ?: ""
                    submitWidgets(widgetList.widgetList ?: arrayListOf())
                }
            )
            titles.add(category.categoryName ?: "")
        }
        // If nothing matched, the current pages and tabs are left as they were.
        if (fragments.isEmpty() || titles.isEmpty()) {
            return
        }
        // Pages are swapped before the mediator attaches, so the mediator builds one tab per new
        // page.
        pagerAdapter.replaceFragments(fragments).notifyDataSetChanged()
        //附加TabLayout与ViewPage2
        TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbCategory),
            requireView().findViewById<ViewPager2>(R.id.vpCategory)
        ) { tab, position ->
            if (position < titles.size) {
                val customTab =
                    LayoutInflater.from(context).inflate(com.vellalia.kmbz.R.layout.cute_layout_tab_item_nature, null)
                customTab?.tag = position
                customTab?.findViewById<TextView>(R.id.tvTab)?.text = titles[position]
                tab.customView = customTab
                // Only the tab at position 0 starts with its selection marker; later changes come
                // from the tab-selected listener in initViews.
                setTabSelectedState(tab, position == 0)
            }
        }.attach()
        // Picks the first category whose checkStatus is 1, or -1 when none has it.
        val position = dto.widgetCategoryList?.indexOfFirst { it.checkStatus == 1 }
            ?: -1
        // Posted so the jump runs after the pager has taken the new pages; smoothScroll false
        // makes the jump instant, and selectedPosition is set to that same position so the next
        // idle scroll state compares against it.
        requireView().findViewById<ViewPager2>(R.id.vpCategory).post {
            requireView().findViewById<ViewPager2>(R.id.vpCategory).setCurrentItem(position, false)
            selectedPosition = position
        }
    }

    /**
     * Shows or hides the view_selected marker inside the tab's custom view; tabs without a custom
     * view are ignored.
     */
    private fun setTabSelectedState(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return
        customView.findViewById<View>(com.vellalia.kmbz.R.id.view_selected).visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun onLoadData() {
        super.onLoadData()
        presenterImpl.loadWidgets()
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<ViewPager2>(R.id.vpCategory).adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(R.id.vpCategory).offscreenPageLimit = 2
        requireView().findViewById<BLTextView>(R.id.tvMyWidget).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            MyAppWidgetAct.start(requireContext())
        }
        // 使用教程按钮点击
        requireView().findViewById<BLTextView>(R.id.tvGuide).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            ActivityLauncher.launch(requireContext())
        }
        // Keeps the tab markers in step with the selection after the initial state set by the
        // mediator.
        requireView().findViewById<MinAbleTabLayout>(R.id.tbCategory).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null || tab.customView == null) return
                setTabSelectedState(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null || tab.customView == null) return
                setTabSelectedState(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // When scrolling settles on a page other than selectedPosition, that page is told it is
        // shown, but only while the fragment is visible; selectedPosition is updated either way,
        // so settling again on the same page does nothing.
        requireView().findViewById<ViewPager2>(R.id.vpCategory).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (requireView().findViewById<ViewPager2>(R.id.vpCategory).currentItem == selectedPosition) {
                        return
                    }
                    if (visible) {
                        refreshCurrentCategory()
                    }
                    selectedPosition = requireView().findViewById<ViewPager2>(R.id.vpCategory).currentItem
                }
            }
        })
    }



    override fun onPageChanged(position: Int) {
    }
}
