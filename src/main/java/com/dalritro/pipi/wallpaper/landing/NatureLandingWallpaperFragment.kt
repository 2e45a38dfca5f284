/*
 * Shows the nature category landing page as a tab strip with one NatureLandingItemFragment page
 * per category. Category loading goes through the lazily created HomePresenter, which reports back
 * to this fragment through the CategoryListener callback onCategoriesLoaded. That callback
 * rebuilds the tabs and hides the options controls when there are few categories. The tab
 * callbacks give each tab a custom view, and that view shows an indicator image and a highlight
 * colour while its tab is selected.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_landing_layout_nature.*
import unnamed.AppConfig
import unnamed.CategoryListener
import unnamed.EventTracker
import unnamed.StringCrypto
import unnamed.Navigator

/**
 * 着陆页 自然分类壁纸页面
 */
class NatureLandingWallpaperFragment : BaseTabFragment(), CategoryListener {

    /**
     * Created on first use and given this fragment as the listener, so the presenter's results
     * come back through onCategoriesLoaded.
     */
    private val presenter: HomePresenter by lazy { HomePresenter(this) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout_nature
    }

    override fun loadCategories() {
        // Passes 4 to the presenter unchanged; the result arrives asynchronously in
        // onCategoriesLoaded rather than as a return value.
        presenter.requestHomeCategories(4)
    }

    override fun setupViewPager() {
        // The base pager setup runs first, and only then is the header text, VIP entry and click
        // handling set up on top of it.
        super.setupViewPager()

        tabNatureTitle.text = StringCrypto.decrypt("")
        // The VIP entry is visible only while AppConfig.isVerifiedUser() returns false.
        tabNatureVip.isVisible = !AppConfig.isVerifiedUser()

        // A click first navigates, with fromPage set on the EventHelper, and then records the
        // tracking event.
        tabNatureVip.setOnClickListener {
            Navigator.openPage(requireContext(), EventHelper().apply {
                fromPage = StringCrypto.decrypt("")
            })

            EventTracker.track(StringCrypto.decrypt(""), EventTracker.buildParams(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")))
        }
    }

    /**
     * Selected and non-selected tabs get the same page type, so the page content does not depend
     * on which tab starts selected.
     */
    override fun createSelectedFragment(category: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(category)
    }

    override fun createOtherFragment(category: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(category)
    }

    override fun onSelect(pos: Int) {
        // The position is ignored; updateSelection works out the selection from the base class
        // state.
        updateSelection()
    }

    override fun onTabPositionSelected(tab: TabLayout.Tab, index: Int) {
        // Tabs at or beyond the number of categories keep their default view, which avoids an
        // out-of-range read of categories.
        if (index < categories.size) {
            tab.customView = LayoutInflater.from(activity?.applicationContext)
                    .inflate(R.layout.layout_homt_tab_item, null).also { view ->
                        val categoryTextView: TextView =
                                view.findViewById(R.id.tvTabItem) as TextView
                        categoryTextView.text = categories[index].name
                        // The tab's view carries its category index in its tag.
                        view.tag = index
                    }
        }
    }

    override fun onCustomTabSelected(tab: TabLayout.Tab) {
        val customView = tab.customView
        if (customView != null) {
            val categoryImageView: ImageView =
                    customView.findViewById(R.id.imgTabItem) as ImageView
            // The indicator image is shown only on the selected tab, and the text switches to the
            // selected colour.
            categoryImageView.visibility = View.VISIBLE
            val categoryTextView: TextView? =
                    tab.customView?.findViewById(R.id.tvTabItem) as TextView?
            categoryTextView?.setTextColor(ContextCompat.getColor(activity?.applicationContext!!, R.color.text_color_sel_home_tab))
        }
    }

    override fun onCustomTabUnselected(tab: TabLayout.Tab) {
        val customView = tab.customView
        if (customView != null) {
            val categoryImageView: ImageView =
                    customView.findViewById(R.id.imgTabItem) as ImageView
            // INVISIBLE rather than GONE keeps the image's space, so the tab's size stays the same
            // when selection moves away.
            categoryImageView.visibility = View.INVISIBLE
            val categoryTextView: TextView? =
                    tab.customView?.findViewById(R.id.tvTabItem) as TextView?
            categoryTextView?.setTextColor(ContextCompat.getColor(activity?.applicationContext!!, R.color.text_color_no_sel_home_tab))
        }
    }

    override fun onCategoriesLoaded(list: ArrayList<CategoryBean>) {
        // The size checks below read categories after updateTabs has handled the new list.
        updateTabs(list)

        // 该分组默认显示4个tab，超过4个时显示更多按钮
        if (categories.size <= 4) {
            // For example, with 3 categories the more icon is hidden, while with 5 it keeps its
            // current visibility.
            baseTabMoreOptionsIcon.visibility = View.GONE
        }

        // tab只有1个 特殊处理
        if (categories.size == 1) {
            // With a single category the whole options area is hidden as well as the more icon.
            baseTabOptions.visibility = View.GONE
            baseTabMoreOptionsIcon.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
