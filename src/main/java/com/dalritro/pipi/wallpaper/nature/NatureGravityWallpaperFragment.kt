/*
 * Shows gravity wallpapers in a two-column grid that loads page by page, with pull-to-refresh,
 * load-more and a tap-to-preview action. Requests go to the presenter with the current pageIndex,
 * and results come back through showGravityList or onLoadFailed. pageIndex is the shared paging
 * state: refresh sets it to 1, and only a non-empty page moves it forward. Page 1 replaces the
 * list and resets listDataHelper, while later pages are appended.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.GravityAdapter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.fragment_gravity_wallpaper_nature.*
import unnamed.EventTracker
import unnamed.GravityListView
import unnamed.ConcernActionHandler as GravityLoadMoreView
import unnamed.RecyclerViewUtil
import unnamed.StringDecoder

class NatureGravityWallpaperFragment: BaseFragment(), GravityListView {
    private val gravityAdapter = GravityAdapter()
    private var presenter = HomePresenter()
    /**
     * Next page to request. After pages 1 and 2 both arrive with items, it holds 3, so each
     * load-more asks for the page after the last one shown.
     */
    private var pageIndex = 1

    private var listDataHelper = ListDataHelper()

    override fun getLayoutId(): Int =
        R.layout.fragment_gravity_wallpaper_nature

    override fun initView() {
        // Routes the presenter's results back to this fragment's showGravityList and onLoadFailed,
        // so it has to run before any loadData call.
        presenter.setGravityListenerAlt(this)
        recyclerView4D.layoutManager = GridLayoutManager(context, 2)
        RecyclerViewUtil.configure(recyclerView4D)
        // Reports every idle scroll, and once more when the list end is reached with nothing left to load
        recyclerView4D.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        EventTracker.track2(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode("")))
                        val layoutManager = recyclerView4D.layoutManager
                        (layoutManager as GridLayoutManager).let { gridLayoutManager ->
                            if (gridLayoutManager.findLastCompletelyVisibleItemPosition()
                                    == gridLayoutManager.itemCount - 1 &&
                                    gravityAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                            ) {
                                EventTracker.track2(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
                            }
                        }
                    }
                }
            }
        })

        gravityAdapter.loadMoreModule.loadMoreView = GravityLoadMoreView(context?.applicationContext!!, pageTag)
        // Load-more starts while 3 items are still left below the visible area, not only at the
        // very end.
        gravityAdapter.loadMoreModule.preLoadNumber = 3
        gravityAdapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        recyclerView4D.adapter = gravityAdapter
        // The no-network panel also works as a retry button, and it asks again for the page that
        // failed.
        clNoNetRoot.setOnClickListener {
            loadData()
        }
    }

    override fun loadData() {
        presenter.requestGravityList(pageIndex)
    }


    override fun setListeners() {
        // position refers to the adapter's converted list, so the preview gets that same list to
        // keep the index aligned.
        gravityAdapter.setOnItemClickListener { adapter, view, position ->
            GravityPreviewActivity.startDefault(
                    requireContext(),
                    GravityBeanList().also {
                        it.position = position
                        it.listData = gravityAdapter.data as ArrayList<GravityBean>
                    }
            )
        }

        refresh4D.setRefreshHeader(ClassicsHeader(context))
        refresh4D.setOnRefreshListener {
            // Restarting at page 1 makes the next result replace the whole grid instead of adding
            // to it.
            pageIndex = 1
            loadData()
        }
    }

    private fun finishRefreshing() {
        // Any exception from finishRefresh is swallowed, so the callbacks that follow still update
        // the list.
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun showGravityList(list: ArrayList<GravityBean>) {
        finishRefreshing()
        // pageIndex is still 1 here only for the first load or right after a refresh.
        if (pageIndex == 1) {
            // The helper is reset before page 1 is converted, so each new list starts converting
            // from a fresh helper.
            listDataHelper.reset()
            gravityAdapter.setList(listDataHelper.convertList(list) { bean, viewType ->
                listDataHelper.applyAdType(bean, viewType)
            })
        } else {
            gravityAdapter.addData(listDataHelper.convertList(list) { bean, viewType ->
                listDataHelper.applyAdType(bean, viewType)
            })
        }
        // An empty page marks the end and leaves pageIndex unchanged. A page with items moves it
        // forward, for example from 1 to 2.
        if (list.size == 0) {
            gravityAdapter.loadMoreModule.loadMoreEnd()
        } else {
            pageIndex++
            gravityAdapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the retry panel, including an empty one.
        clNoNetRoot.visibility = View.GONE
    }

    private val pageTag: String
        get() = StringDecoder.decode("")

    private val pageName: String
        get() = StringDecoder.decode("")


    override fun onLoadFailed(status: Int) {
        finishRefreshing()
        // If the first page fails, the retry panel is shown. If a later page fails, only the
        // loading state is cleared, and pageIndex stays the same so the next load-more tries that
        // page again.
        if (pageIndex == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            gravityAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
