/*
 * Shows a two-column grid of items loaded page by page through HomePresenter, with pull-to-refresh
 * and load-more. Refreshing, or tapping the no-network view, resets page to 1 and reloads; the
 * adapter's load-more module calls loadData for later pages. Results come back to onDataLoaded or
 * showLoadError, and both branch on page: page 1 replaces the list or shows the no-network view,
 * while later pages append or finish load-more. The page field is advanced only after a non-empty
 * result. Because adapter is lateinit, initAdapter must run before initRecyclerView and
 * initItemEvents touch it.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.InteractSelectionListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_fragment_interact_selection.*
import unnamed.ActivityStack
import unnamed.ConcernActionHandler
import unnamed.EventTracker3
import unnamed.StringCrypto

class InteractSelectionFragment : BaseFragment {

    var presenter: HomePresenter = HomePresenter()
    /**
     * One-based index of the next page to request, reset by resetAndLoad and advanced only by
     * onDataLoaded.
     */
    var page = 1
    /**
     * Wraps each loaded batch before it reaches the adapter and is reset before the first page is
     * wrapped.
     */
    private val dataHelper = ListDataHelper()
    private var category: CategoryBean? = null

    /**
     * Leaves category null.
     */
    constructor() : super() {}

    constructor(categoryBean: CategoryBean) : super() {
        this.category = categoryBean
    }

    private lateinit var adapter: InteractSelectionListAdapter

    override fun getLayoutId(): Int = R.layout.layout_fragment_interact_selection

    override fun initAdapter() {
        adapter = InteractSelectionListAdapter(requireActivity())
        // Replaces the default load-more footer with a custom view built from the request key.
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(requireContext(), getRequestKey())
        // Matches the page size of 20 in loadData, so the next page is requested about one page
        // ahead of the list's end.
        adapter.loadMoreModule.preLoadNumber = 20
    }

    override fun initRecyclerView() {
        rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvList.adapter = adapter
        srlRefresh.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initListeners() {
        super.initListeners()
        clNoNetRoot.setOnClickListener {
            resetAndLoad()
        }
        srlRefresh.setOnRefreshListener {
            resetAndLoad()
        }

        ActivityStack.register(rcvList)
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scroll checks run only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Nothing is recorded while the list has no data.
                    if (adapter.data.isEmpty()) {
                        return
                    }
                    EventTracker3.track(
                        StringCrypto.decrypt(""),
                        EventTracker3.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            source = StringCrypto.decrypt(""),
                            state = StringCrypto.decrypt("")
                        )
                    )
                    val layoutManager = rcvList.layoutManager
                    // This cast holds because initRecyclerView installs a GridLayoutManager;
                    // swapping the manager would make it throw.
                    val gridLayoutManager = layoutManager as GridLayoutManager
                    val lastItem = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    // The index of the last row. For example, with 41 rows the check below passes
                    // only when position 40 is fully visible.
                    val itemCount = gridLayoutManager.itemCount - 1
                    if (lastItem == itemCount) {
                        // An extra event is recorded only when the user reaches the bottom after
                        // load-more has ended.
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker3.track(
                                StringCrypto.decrypt(""),
                                EventTracker3.buildParams(
                                    StringCrypto.decrypt(""),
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

    override fun initItemEvents() {
        super.initItemEvents()
        // Load-more reuses the current page, which onDataLoaded has already moved past the last
        // loaded page.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.onItemClick(position)
        }
    }

    private fun getRequestKey(): String = StringCrypto.decrypt("")

    private fun resetAndLoad() {
        // Going back to page 1 makes onDataLoaded replace the list instead of appending to it.
        page = 1
        loadData()
    }

    private fun finishRefreshing() {
        // Any exception from the refresh layout is swallowed here.
        try {
            srlRefresh.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun loadData() {
        // Requests 20 items for the current page and routes failure to showLoadError and success
        // to onDataLoaded.
        presenter.loadPage(
            page = page,
            pageSize = 20,
            key = StringCrypto.decrypt(""),
            request = StringCrypto.decrypt(""),
            error = {
                showLoadError()
            }) { baseBeans ->
            onDataLoaded(baseBeans)
        }
    }

    /**
     * 显示加载失败
     */
    fun showLoadError() {
        try {
            finishRefreshing()
            // A failed first load shows the no-network view, which reloads when tapped. A failed
            // later page only completes load-more, and because page was not advanced, a retry
            // fetches the same page.
            if (page == 1) {
                clNoNetRoot.visibility = View.VISIBLE
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The event is recorded even if the view updates above threw.
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
    }

    fun onDataLoaded(baseBeans: ArrayList<BaseBean>) {
        finishRefreshing()
        if (page == 1) {
            // An empty first page installs the empty view, and the list is still replaced with the
            // empty result.
            if (baseBeans.size == 0) {
                showEmptyView()
            }
            dataHelper.reset()
            // Each wrapped bean gets the ad type that the helper reports for it.
            adapter.setList(dataHelper.wrapList(baseBeans) { bean, adType ->
                bean.coverAdType = adType
            })
        } else {
            adapter.addData(dataHelper.wrapList(baseBeans) { bean, adType ->
                bean.coverAdType = adType
            })
        }
        // An empty batch ends load-more and leaves page unchanged. A non-empty batch advances it,
        // so after page 1 the next request is page 2.
        if (baseBeans.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the no-network view.
        clNoNetRoot.visibility = View.GONE
    }

    /**
     * 空页面
     */
    private fun showEmptyView() {
        val inflater = LayoutInflater.from(requireContext())
        // Inflated without a parent because the adapter takes ownership of it as the empty view.
        val emptyView: View = inflater.inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
            StringCrypto.decrypt("")
        adapter.setEmptyView(emptyView)
    }


    override fun notifyAdapterChanged() {
        super.notifyAdapterChanged()
        // Redraws every item.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
