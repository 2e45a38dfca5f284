/*
 * Shows a paged three-column grid of `GravityBean` items and opens a preview when one is tapped.
 * Pages come from `HomePresenter`, which reports back through `showGravityList` or
 * `showLoadError`. `pageNumber` is the state all paths share. Pull-to-refresh resets it to 1.
 * Load-more and the no-network view both request whatever page it currently holds. It advances
 * only after a non-empty page arrives. `gravityList` is kept in step with the adapter so a tapped
 * position indexes the list handed to the preview.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.activity_gravity.*
import unnamed.ConcernActionHandler
import unnamed.EventTracker3
import unnamed.GravityView
import unnamed.StringCrypto

class GravityActivity : BaseActivity(), GravityView {
    private val adapter = GravityAdapter()
    private var presenter: HomePresenter = HomePresenter()
    /**
     * Next page to request; a failed or empty response leaves it unchanged, so the next attempt
     * asks for the same page again.
     */
    private var pageNumber = 1 //开始页码
    /**
     * Mirrors the adapter's data in the same order, so an adapter position is also an index into
     * this list.
     */
    private val gravityList = mutableListOf<GravityBean>()

    private fun getEmptyString(): String {
        return StringCrypto.decrypt("")
    }

    private fun getEmptyStringTwo(): String {
        return StringCrypto.decrypt("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gravity
    }

    override fun setupListeners() {
        super.setupListeners()
        imgClose.setOnClickListener { finish() }
    }

    override fun setupRecyclerView() {
        // Registers this view first, so every later `requestGravityList` result comes back through
        // `showGravityList` or `showLoadError`.
        presenter.setGravityListenerAlt(this)
        recyclerView4D.layoutManager = GridLayoutManager(this, 3)
        recyclerView4D.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView's idle state, so tracking runs once per finished scroll
                // rather than on every frame.
                if (newState == 0) {
                    EventTracker3.track2(
                        StringCrypto.decrypt(""),
                        EventTracker3.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            actionType = StringCrypto.decrypt("")
                        )
                    )
                    val mLayoutManager = recyclerView4D.layoutManager
                        ?: throw NullPointerException(StringCrypto.decrypt(""))
                    // The cast relies on the GridLayoutManager set above; any other manager type
                    // would throw ClassCastException here.
                    val mlayoutManager: GridLayoutManager = mLayoutManager as GridLayoutManager
                    val itemCount = mlayoutManager.itemCount
                    val lastCompletelyVisibleItemPosition =
                        mlayoutManager.findLastCompletelyVisibleItemPosition()
                    //滚动到最后一条的时候上报
                    if (lastCompletelyVisibleItemPosition == itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        // Fires only when the last item is fully visible and load-more has ended.
                        // For example, with 30 items, the last completely visible position must be
                        // 29.
                        EventTracker3.track2(
                            StringCrypto.decrypt(""), EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                            )
                        )
                    }
                }
            }

        })
        adapter.loadMoreModule.loadMoreView =
            ConcernActionHandler(
                this,
                getEmptyStringTwo()
            )
        // Asks the load-more module to start loading while three items remain before the end,
        // instead of waiting for the last one.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadPageData()
        }
        recyclerView4D.adapter = adapter
        // Retrying from the no-network view re-requests the current page, which is page 1 when
        // that view is shown.
        clNoNetRoot.setOnClickListener { loadPageData() }
    }

    override fun setupRefreshListeners() {
        // The preview receives the whole accumulated list plus the tapped position, which depends
        // on `gravityList` matching the adapter's order.
        adapter.setOnItemClickListener { _, _, position ->
            GravityPreviewActivity.launcher.start(
                this, GravityBeanList().also {
                    it.position = position
                    // The cast succeeds because `mutableListOf` yields an ArrayList on the JVM.
                    it.listData = gravityList as ArrayList<GravityBean>
                })
        }
        refresh4D.setRefreshHeader(ClassicsHeader(this))
        refresh4D.setOnRefreshListener {
            // Resetting to 1 makes `showGravityList` replace the data instead of appending to it.
            pageNumber = 1
            loadPageData()
        }

    }

    override fun loadPageData() {
        presenter.requestGravityList(pageNumber)
    }

    override fun showGravityList(list: ArrayList<GravityBean>) {
        // Any exception from finishing the refresh is swallowed, so the list update below still
        // runs.
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {
        }

        // Page 1 replaces both the mirror list and the adapter data; later pages append the same
        // items to both, keeping them aligned.
        if (pageNumber == 1) {
            gravityList.clear()
            gravityList.addAll(list)
            adapter.setNewData(list)
        } else {
            gravityList.addAll(list)
            adapter.addData(list)
        }
        // An empty page ends load-more without advancing. For example, if page 3 returns 0 items,
        // `pageNumber` stays 3 and no further loads are triggered.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            pageNumber += 1
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the no-network view, including an empty one.
        clNoNetRoot.visibility = View.GONE
    }


    override fun showLoadError(code: Int) {
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {
        }
        // Only a first-page failure shows the no-network view. A later page just completes
        // load-more, so a further scroll retries that page.
        if (pageNumber == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }
}
