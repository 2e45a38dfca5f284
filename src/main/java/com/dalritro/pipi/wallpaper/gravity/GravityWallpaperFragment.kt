/*
 * Shows gravity wallpapers in a two-column grid that loads page by page and supports
 * pull-to-refresh. HomePresenter.request is the only loader, and the page counter decides what
 * happens to a result. Pull-to-refresh or the retry panel restarts from page 1 and replaces the
 * list. The adapter's load-more callback appends the next page. Results come back through the
 * GravityView overrides: showGravityList fills or extends the adapter, and onLoadFailed either
 * shows the retry panel or ends the load-more spinner.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.ActivityStack
import unnamed.ConcernActionHandler
import unnamed.EventTracker3
import unnamed.GravityView
import unnamed.StringCrypto

class GravityWallpaperFragment : BaseFragment(), GravityView {
    private val cacheKey: String
        get() = StringCrypto.decrypt("")
    private val requestTag: String
        get() = StringCrypto.decrypt("")
    private val adapter = GravityAdapter()
    private var presenter = HomePresenter()
    /**
     * Next page to request; starts at 1, reset to 1 on refresh, and advanced only after a
     * non-empty page.
     */
    private var page = 1
    private val dataHelper = ListDataHelper()

    override fun getLayoutId(): Int {
        return R.layout.fragment_gravity_wallpaper
    }

    override fun initView() {
        // The fragment, as a GravityView, is handed to the presenter before loadPage can issue any
        // request.
        presenter.setGravityListenerAlt(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager =
            GridLayoutManager(context, 2)
        adapter.loadMoreModule.loadMoreView = (
            ConcernActionHandler(
                context?.applicationContext!!,
                cacheKey
            )
        )
        // Load-more fires once the user scrolls within three items of the end of the list.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage() }
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).adapter = adapter
        // Retry panel shown only after a failed first page; tapping it re-requests the current
        // page, which is still 1 then.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadPage()
        }
    }

    private fun onGravityItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val listData = this.adapter.data
        // Tracking is wrapped so an indexing or tracking error is only logged and the preview
        // below still opens.
        try {
            val bean = listData[position]
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    contentId = bean.id
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        GravityPreviewActivity.startDefault(
            requireContext(),
            GravityBeanList().apply {
                this.position = position
                // A copy is passed so later adapter changes don't alter the list given to the
                // preview.
                this.listData = ArrayList(listData)
            })
    }

    override fun refreshView() {
        super.refreshView()
        adapter?.notifyDataSetChanged()
    }

    override fun showGravityList(data: ArrayList<GravityBean>) {
        finishRefreshing()
        // Page 1 replaces the adapter's rows after clearing dataHelper; later pages are appended
        // to what is already shown.
        if (page == 1) {
            dataHelper.clear()
            adapter.setNewData(dataHelper.buildList<GravityBean>(data) { d, t ->
                dataHelper.submitItem(d, t)
            })
        } else {
            adapter.addData(dataHelper.buildList<GravityBean>(data) { d, t ->
                dataHelper.submitItem(d, t)
            })
        }
        // An empty page marks the list as ended and leaves page unchanged. Otherwise page
        // advances, e.g. 2 becomes 3, so the next load-more asks for page 3.
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd(false)
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the retry panel, even an empty one.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).isVisible = false
    }

    private fun finishRefreshing() {
        try {
            // requireView throws once the view is gone, so a late callback is swallowed here
            // instead of crashing.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onLoadFailed(code: Int) {
        finishRefreshing()
        // Only a first-page failure shows the retry panel. A later failure just stops the spinner
        // without changing page, so the next load-more asks for the same page again.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).isVisible = true
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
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

    override fun loadPage() {
        presenter.request(page)
    }

    override fun initListeners() {
        adapter.setOnItemClickListener { adapter, view, position ->
            onGravityItemClick(adapter, view, position)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).run {
            setRefreshHeader(ClassicsHeader(context))
            setOnRefreshListener {
                // Resetting page first makes showGravityList treat the response as a fresh first
                // page.
                page = 1
                loadPage()
            }
        }
    }

    override fun initTracking() {
        ActivityStack.track(requireView().findViewById(R.id.recyclerView4D))
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker3.track(
                            StringCrypto.decrypt(""),
                            EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                action = StringCrypto.decrypt(""),
                                status = StringCrypto.decrypt("")
                            )
                        )
                        // The layout manager is the two-column GridLayoutManager set in initView,
                        // so the cast holds.
                        val listLayoutManager =
                            requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager as GridLayoutManager
                        val lastVisibleItem =
                            listLayoutManager.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = listLayoutManager.itemCount
                        // Scrolled to the very end with nothing more to load
                        if (lastVisibleItem == totalItemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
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
            })
    }
}
