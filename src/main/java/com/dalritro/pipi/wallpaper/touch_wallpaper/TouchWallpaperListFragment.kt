/*
 * Shows touch wallpapers in a two-column grid that loads 20 items per page from HomePresenter and
 * can be refreshed by pulling or extended by scrolling. loadData requests the current page. A
 * successful request hands the wallpaper beans to onDataLoaded, which replaces or appends them
 * according to page. An empty result ends load-more, and any other result moves page forward. A
 * failed request goes to onLoadFailed, which shows the no-network view only on the first page.
 * Pull-to-refresh resets page to 1, load-more and a tap on the no-network view call loadData
 * again, and tapping an item opens its detail screen.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.fragment_touch_wallpaper_list.*
import unnamed.ActivityStack
import unnamed.ConcernActionHandler
import unnamed.EventTracker3
import unnamed.StringCrypto

class TouchWallpaperListFragment : BaseFragment() {

    private var presenter = HomePresenter()
    /**
     * Holds the 1-based page to request next. It also decides whether results replace the list or
     * are appended, and it only moves forward after a non-empty page arrives.
     */
    private var page = 1
    private var adapter = TouchWallpaperListAdapter()
    override fun getLayoutId(): Int = R.layout.fragment_touch_wallpaper_list

    override fun initViews() {
        rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvList.adapter = adapter
        refreshView.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun setupLoadMore() {
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(requireContext(), getCacheKey())
        // With the load-more module, the next page is requested before the user reaches the very
        // last item.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun loadData() {
        presenter.requestTouchWallpapers(
            page,
            pageSize = 20,
            isHot = StringCrypto.decrypt(""),
            gender = StringCrypto.decrypt(""),
            failed = {
                onLoadFailed()
            },
            success = {
                val list = ArrayList<TouchWallpaperBean>()
                it.forEach {
                    // Items of any other type are dropped, so a page made only of such items
                    // counts as empty and ends load-more.
                    if (it is TouchWallpaperBean) {
                        list.add(it)
                    }
                }
                onDataLoaded(list)
            },
        )
    }

    fun onLoadFailed() {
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
        finishRefreshLayout()
        // When the first page fails there is nothing to show, so the no-network view covers the
        // list. A failure on a later page keeps the loaded items and marks loading complete, so
        // scrolling can try the same page again.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun onDataLoaded(list: ArrayList<TouchWallpaperBean>) {
        finishRefreshLayout()
        // For example, a pull-to-refresh sets page to 1, so the new items replace the old ones,
        // while on page 3 they are appended.
        if (page == 1) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
        // If page 2 returns 20 items, page becomes 3 for the next request. If it returns none,
        // load-more stops and page stays at 2.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any success, even an empty one, hides the no-network view.
        clNoNetRoot.visibility = View.GONE
    }

    private fun finishRefreshLayout() {
        // The safe call skips finishing when the view lookup gives null, such as when a callback
        // arrives without a view.
        refreshView?.finishRefresh()
    }

    private fun getCacheKey(): String {
        return StringCrypto.decrypt("")
    }

    override fun onFirstVisible() {
    }

    override fun setupListeners() {
        super.setupListeners()
        ActivityStack.attach(rcvList)
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.track(
                        StringCrypto.decrypt(""),
                        EventTracker3.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            action = StringCrypto.decrypt(""),
                            state = StringCrypto.decrypt("")
                        )
                    )
                    if (rcvList == null) return
                    val lm = rcvList.layoutManager as GridLayoutManager
                    // The event below fires only when the last item is fully visible and the
                    // adapter has already reached its end state.
                    val lastVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition()
                    // Scrolled to the bottom and there is nothing more to load
                    if (lastVisibleItemPosition == lm.itemCount - 1
                        && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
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
        // The retry reuses the current page value.
        clNoNetRoot.setOnClickListener {
            loadData()
        }

        refreshView.setOnRefreshListener {
            // Resetting page first makes onDataLoaded replace the list rather than append to it.
            page = 1
            loadData()
        }
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as TouchWallpaperBean
            // Building the event converts the bean id. A failure there is only logged, so the
            // detail screen still opens.
            try {
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        contentId = bean.id.toInt()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            TouchWallpaperDetailAct.start(
                requireContext(),
                bean,
                pageTag = PageTag.TOUCH_WALLPAPER_TAB
            )
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // page has already been advanced by the previous success, so this fetches the
            // following page.
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
