/*
 * Shows one category's wallpapers in a two-column grid with pull-to-refresh and paged load-more.
 * Each request sends the category code and the current page through requestSearchLandings. Results
 * come back to onListLoaded or onLoadError, which update the page counter, the adapter contents
 * and the load-more state. Clicking an item fills a LandingBeanList and opens
 * LandingPreviewActivity with it. Events are reported through EventTracker3 on resume, on item
 * click and when scrolling stops.
 */
package com.dalritro.pipi.wallpaper.landing

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import unnamed.ConcernActionHandler
import unnamed.EventTracker3
import unnamed.LandingView2
import unnamed.ActivityStack
import unnamed.StringCrypto

private const val CATEGORY_ARG = "category"

class NatureLandingItemFragment : BaseFragment,
    LandingView2 {

    private var category: CategoryBean? = null
    private val presenter = HomePresenter()
    private val adapter = LandingItemFragmenAdapter()
    /**
     * This is the next page to request and starts at 1. onListLoaded increments it after each
     * non-empty page, and pull-to-refresh sets it back to 1.
     */
    var page = 1

    /**
     * This constructor leaves category null until initData reads it back from the arguments bundle
     * that the other constructor filled.
     */
    constructor() : super()

    constructor(categoryBean: CategoryBean) : super() {
        this.category = categoryBean
        arguments = Bundle().apply { putSerializable(CATEGORY_ARG, categoryBean) }
    }

    override fun initData() {
        category = arguments?.getSerializable(CATEGORY_ARG) as CategoryBean?
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_item_layout
    }

    override fun initRecyclerView() {
        findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!.layoutManager = GridLayoutManager(requireContext(), 2)
        findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!.adapter = adapter
        findCachedView<SmartRefreshLayout>(R.id.refreshLandingItem)!!.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun onResume() {
        super.onResume()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }

    override fun initLoadMoreAndScroll() {
        super.initLoadMoreAndScroll()
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestData()
        }

        // The preview receives the adapter's whole loaded list together with the tapped index, not
        // just the tapped item. The cast requires that data to be an ArrayList.
        adapter.setOnItemClickListener { adapter1, view, position ->
            val data = adapter1.data
            beanList.position = position
            beanList.setListData(data as ArrayList<LandingBean>)
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // Nothing opens if the fragment is no longer attached to an activity.
            this.activity?.let {
                LandingPreviewActivity.start(it, beanList, category)
            }
        }

        ActivityStack.attach(findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!)
        findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动

                    if (adapter.data.isNotEmpty()) {
                        EventTracker3.track2(
                            StringCrypto.decrypt(""),
                            EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                action = StringCrypto.decrypt("")
                            )
                        )
                        val mgr = findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!.layoutManager as GridLayoutManager

                        // 获取最后一个显示的完全可见 item 的位置
                        val lastCompleteItemPosition = mgr.findLastCompletelyVisibleItemPosition()
                        val itemCount = mgr.itemCount
                        // 判断是否滑动到最后一个item，并且已没有更多数据
                        if (lastCompleteItemPosition == itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                        ) {
                            EventTracker3.track2(
                                StringCrypto.decrypt(""),
                                EventTracker3.buildParams(
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt("")
                                )
                            )

                        }
                    }
                }
            }
        })
    }

    override fun initListeners() {
        super.initListeners()
        findCachedView<View>(R.id.clNoNetRoot)!!.setOnClickListener {
            requestData()
        }
        findCachedView<SmartRefreshLayout>(R.id.refreshLandingItem)!!.setOnRefreshListener {
            // Resetting to page 1 makes onListLoaded replace the adapter data instead of appending
            // to it.
            page=1
            requestData()

        }
    }

    override fun setupLoadMore() {
        presenter.setLandingListListenerAlt(this)
        adapter.loadMoreModule.loadMoreView = (
            ConcernActionHandler(
                requireContext(), getHandlerTag()
            )
        )
        // Load-more starts when the list is within 2 items of its end, not only at the very last
        // item.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun onListLoaded(list: ArrayList<LandingBean>) {
        hideRefresh()
        // Page 1 replaces the data and later pages append. For example, a first page of 20 items
        // moves page to 2, so the next load-more asks for page 2.
        if (page == 1) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
        // An empty page ends load-more and leaves page unchanged, so scrolling requests nothing
        // further. Any non-empty page advances the counter.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        findCachedView<View>(R.id.clNoNetRoot)!!.visibility = View.GONE
    }

    override fun onLoadError(errorCode: Int) {
        hideRefresh()
        // A failed first page shows the no-network view, and clicking it retries. A failed later
        // page only completes the load-more state, keeping the loaded items and the page number,
        // so the same page is asked for again.
        if (page == 1) {
            findCachedView<View>(R.id.clNoNetRoot)!!.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun requestData() {
        // Requires category and its code to be non-null; otherwise the !! throws.
        presenter.requestSearchLandings(category?.code!!, page)
    }

    private val beanList = LandingBeanList()

    private fun getHandlerTag(): String {
        return StringCrypto.decrypt("")
    }

    private fun hideRefresh() {
        // Any exception from finishing the refresh is ignored, so the list update that follows
        // still runs.
        try {
            findCachedView<SmartRefreshLayout>(R.id.refreshLandingItem)!!.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Emptying the cache when the view is destroyed stops lookups from returning views of the old
     * hierarchy after the view is rebuilt.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    private fun <T : View> findCachedView(viewId: Int): T? {
        return viewCache.getOrPut(viewId) {
            // A missing view or id returns null without caching anything, so a later lookup tries
            // again.
            view?.findViewById<T>(viewId) ?:return null
        } as T?
    }
}
