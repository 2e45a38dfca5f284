/*
 * Shows a two-column grid of landing items for one category, loaded page by page through
 * HomePresenter, which reports back through the LandingView2 callbacks onListLoaded and
 * onLoadError. The shared page counter drives every request: pull-to-refresh resets it to 1, and a
 * non-empty result moves it forward. Page 1 replaces the adapter contents, and later pages are
 * appended. Tapping an item hands the whole list and the tapped position to
 * LandingPreviewActivity. Analytics events are sent on resume, on load errors, on item taps and
 * when scrolling stops.
 */
package com.dalritro.pipi.wallpaper.landing

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import unnamed.ActivityStack
import unnamed.ConcernActionHandler
import unnamed.EventTracker
import unnamed.LandingView2
import unnamed.Navigator
import unnamed.StringCrypto

open class LandingItemFragment() : BaseFragment(), LandingView2 {
    var presenter = HomePresenter()
    private val adapter: LandingItemFragmenAdapter = LandingItemFragmenAdapter()
    /**
     * Next page to request; onListLoaded raises it only after a non-empty result, so after pages 1
     * and 2 have loaded it holds 3.
     */
    var page = 1
    /**
     * Reused holder for the list and tapped position that are passed to the preview screen.
     */
    private val landingBeanList = LandingBeanList()
    private val listDataHelper = ListDataHelper()
    /**
     * Stays null when the platform recreates the fragment through the no-argument constructor, so
     * the header and the preview's category depend on how the fragment was built.
     */
    private var category: CategoryBean? = null

    constructor(categoryBean: CategoryBean) : this() {
        this.category = categoryBean
    }

    override fun getLayoutId(): Int = R.layout.fragment_landing_item_layout

    /**
     * Registers this fragment as the presenter's list callback; it must happen before any request,
     * or results have no receiver. preLoadNumber 2 starts loading more when two items from the
     * end.
     */
    override fun setupLoadMore() {
        presenter.setLandingListListenerAlt(this)
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(requireContext(), getPageName())
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun getPageName() = StringCrypto.decrypt("")

    @SuppressLint("NotifyDataSetChanged")
    override fun notifyAdapterChanged() {
        super.notifyAdapterChanged()
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds a clickable header only when a category is set and its defaultShow flag is true; a
     * click opens Navigator with an EventHelper.
     */
    private fun addDefaultHead() {
        if (category == null) return
        if (category?.defaultShow!!) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_landing_item_default_head, null)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Navigator.launch(requireContext(), EventHelper().apply {
                        fromPage = StringCrypto.decrypt("")
                    })
                }

            })
            adapter.addHeaderView(view)
        }
    }

    override fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).run {
            // Two spans, so items lay out two per row.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@LandingItemFragment.adapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    /**
     * Example: page 1 returning 0 items shows the empty view, ends load-more and leaves page at 1;
     * page 3 returning 10 items appends them, sets page to 4 and completes load-more.
     */
    override fun onListLoaded(list: ArrayList<LandingBean>) {
        stopRefreshing()
        if (page == 1) {
            if (list.size == 0) showEmptyView()
            // Clears the helper's ad state so the ads for a fresh first page are placed from
            // scratch.
            listDataHelper.reset()
            adapter.setList(listDataHelper.insertAdItems(list) { t, type ->
                listDataHelper.bindAdItem(t, type)
            })
        } else {
            adapter.addData(listDataHelper.insertAdItems(list) { t, type ->
                listDataHelper.bindAdItem(t, type)
            })
        }
        // An empty page marks the end without raising page, so any later request asks for the same
        // page again.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the no-network overlay.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).run {
            text = StringCrypto.decrypt("")
        }
        // The adapter shows this view in place of the list while its data is empty.
        adapter.setEmptyView(emptyView)
    }

    /**
     * 按当前页码 [page] 请求列表数据
     */
    override fun requestLandingList() =
        presenter.requestSearchLandings(StringCrypto.decrypt(""), page)

    /**
     * On a first-page failure, shows the retry overlay; on a later page, only completes load-more
     * so the list can try again. page is not changed, so a retry asks for the same page. The try
     * block guards requireView, which throws once the fragment's view is gone.
     */
    override fun onLoadError(type: Int) {
        try {
            stopRefreshing()
            if (page == 1) requireView().findViewById<View>(R.id.clNoNetRoot).visibility =
                View.VISIBLE
            else adapter.loadMoreModule.loadMoreComplete()

            EventTracker.track2(StringCrypto.decrypt(""), EventTracker.buildParams(
                tabName = StringCrypto.decrypt(""),
                subTabName = StringCrypto.decrypt(""),
                eventId = StringCrypto.decrypt(""),
                subTabPage = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt("")
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
            tabName = StringCrypto.decrypt(""),
            subTabName = StringCrypto.decrypt(""),
            subTabPage = StringCrypto.decrypt(""))
        )
    }

    override fun initListeners() {
        super.initListeners()
        // The overlay re-requests the current page, which is still 1 after a first-page failure.
        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            requestLandingList()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setOnRefreshListener {
                // Resetting to 1 makes onListLoaded replace the list instead of appending to it.
                page = 1
                requestLandingList()
            }
    }

    override fun initLoadMoreAndScroll() {
        super.initLoadMoreAndScroll()
        adapter.loadMoreModule.setOnLoadMoreListener { requestLandingList() }
        adapter.setOnItemClickListener { adapterT, view, position ->
            val data = adapterT.data as ArrayList<LandingBean>
            // Position and list are stored before the preview starts, so it opens on the tapped
            // item.
            landingBeanList.position = position
            landingBeanList.setListData(data)
            // Tracking sits in its own try so that a failed lookup or event never blocks the
            // preview launch.
            try {
                val landingBean = data[position]
                EventTracker.track2(
                    StringCrypto.decrypt(""),
                    EventTracker.buildParams(
                    tabName = StringCrypto.decrypt(""),
                    subTabName = StringCrypto.decrypt(""),
                    eventId = StringCrypto.decrypt(""),
                    subTabPage = StringCrypto.decrypt(""),
                    pageName = StringCrypto.decrypt(""),
                    resId = landingBean.id
                ),
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity?.let {
                LandingPreviewActivity.start(it, landingBeanList, category)
            }
        }
        ActivityStack.attach(requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
            .addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only idle states with loaded data send the impression event, so repeated
                    // scroll-state changes on an empty list send nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.data.isNotEmpty()) {
                        EventTracker.track2(
                            StringCrypto.decrypt(""),
                            EventTracker.buildParams(
                            tabName = StringCrypto.decrypt(""),
                            subTabName = StringCrypto.decrypt(""),
                            subTabPage = StringCrypto.decrypt(""),
                            pageName = StringCrypto.decrypt("")
                        ))
                        val layoutManager: GridLayoutManager =
                            requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager as GridLayoutManager
                        val lastVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        // Example: with itemCount 20 and position 19 fully visible, the user is at
                        // the bottom; the extra event fires only if load-more has already reached
                        // End.
                        if (lastVisibleItemPosition == layoutManager.itemCount - 1) {
                            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                EventTracker.track2(
                                    StringCrypto.decrypt(""),
                                    EventTracker.buildParams(
                                    tabName = StringCrypto.decrypt(""),
                                    subTabName = StringCrypto.decrypt(""),
                                    eventId = StringCrypto.decrypt(""),
                                    subTabPage = StringCrypto.decrypt(""),
                                    pageName = StringCrypto.decrypt("")
                                ),
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * The exception is swallowed because a load can finish after the view is destroyed, and
     * requireView then throws.
     */
    private fun stopRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
                .finishRefresh()
        } catch (e: Exception) {
        }
    }
}
