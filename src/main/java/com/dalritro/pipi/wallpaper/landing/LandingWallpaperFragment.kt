/*
 * Shows wallpaper categories as tabs. requestData asks the presenter for home categories, and
 * onCategoriesLoaded passes them to the base class through updateTabs. The base class then calls
 * back here to style each tab and to build one LandingItemFragment per category. A tab's text gets
 * a filled background and white colour when selected, and a light background and black colour when
 * not. A small view cache serves lookups by id and is emptied in onDestroyView.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryListener

class LandingWallpaperFragment : BaseTabFragment() ,CategoryListener{

    private val homePresenter: HomePresenter by lazy { HomePresenter(this) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout
    }

    override fun requestData() {
        homePresenter.requestHomeCategories(4)
    }

    override fun onTabPositionSelected(customTab: TabLayout.Tab, position: Int) {
        // Positions past the loaded categories get no custom view, so that tab keeps whatever the
        // base class gave it.
        if (position < categories.size) {
            val tabName = categories[position].name
            customTab.customView = LayoutInflater.from(context)
                .inflate(R.layout.layout_new_homt_tab_item, null)?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.text = tabName
                    tag = position
                    // Only tab 0 is drawn as selected when its view is made; every other tab keeps
                    // the layout's own look until a select or unselect callback restyles it.
                    if (position == 0) {
                        findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.white)
                        )
                    }
                }
        }
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        updateTabs(categories)
        // This reads the base class list after updateTabs has run. With 4 or fewer categories, say
        // 3, the more-options icon is hidden; with 5 it stays visible.
        if (this.categories.size <= 4) {
            findCachedView<ImageView>(R.id.baseTabMoreOptionsIcon)!!.visibility = View.GONE
        }
    }

    override fun onLoadError(errorCode: Int) {
        showNoNet()
    }

    override fun onCustomTabSelected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
        tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    override fun onCustomTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
        tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.black)
        )
    }

    override fun createSelectedFragment(categoryBean: CategoryBean): BaseFragment {
        return LandingItemFragment(categoryBean)
    }

    override fun createOtherFragment(categoryBean: CategoryBean): BaseFragment {
        return LandingItemFragment(categoryBean)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    private val viewCache = mutableMapOf<Int, View>()

    private fun clearCachedViews() {
        viewCache.clear()
    }

    /**
     * If the fragment has no view or the id is not found, the function returns null without
     * caching anything, so a later call looks again.
     */
    private fun <T : View> findCachedView(viewId: Int): T? {
        return viewCache.getOrPut(viewId) {
            view?.findViewById<T>(viewId) ?: return null
        } as T
    }
}
