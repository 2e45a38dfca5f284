/*
 * Shows touch wallpapers in a two-column grid, fetched in pages of 20 from HomePresenter, with
 * pull-to-refresh and load-more. The mutable page counter ties the flow together. loadData
 * requests the current page. showData replaces the list when page is 1 and appends otherwise. It
 * advances the counter only after a non-empty batch. An empty batch ends load-more. A failure on
 * the first page shows a no-network overlay that retries when tapped. Tapping an item logs an
 * event and opens the detail screen.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.ConcernActionHandler as CustomLoadMoreView
import unnamed.EventTracker
import unnamed.PageTagResolver as PageTagHelper
import unnamed.StringCipher

class TouchWallpaperListAct() : BaseActivity() {

    companion object Launcher {
        /**
         * Stores the tag on the intent before starting the activity, and falls back to
         * PageTag.UNKNOWN when no tag is given.
         */
        fun launch(context: Context, tag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TouchWallpaperListAct::class.java)
            PageTagHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    private val presenter = HomePresenter()

    /**
     * The page counter is 1-based and is reset to 1 by pull-to-refresh. Only showData moves it
     * forward, so a failed request leaves it unchanged and the next attempt asks for the same
     * page.
     */
    private var page = 1
    private val adapter = TouchWallpaperListAdapter()

    private fun getPageName(): String {
        return StringCipher.decrypt("")
    }

    private var category: CategoryBean? = null

    constructor(categoryBean: CategoryBean) : this() {
        this.category = categoryBean
    }

    private fun finishRefreshing() {
        findViewById<SmartRefreshLayout>(R.id.refreshView)?.finishRefresh()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.track2(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), pageCode = StringCipher.decrypt(""), exec = getPageTag().info))
    }

    /**
     * Example: page 1 returns 20 items, so the list is replaced and page becomes 2. Load-more then
     * requests page 2; if that returns nothing, the empty addData changes nothing, load-more is
     * marked ended and page stays 2.
     */
    fun showData(list: ArrayList<TouchWallpaperBean>) {
        finishRefreshing()
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            ++page
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the overlay, including an empty one.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).isVisible = false
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rcvList).apply {
            // The span count of 2 gives two wallpapers per row.
            layoutManager = GridLayoutManager(this@TouchWallpaperListAct, 2)
            adapter = this@TouchWallpaperListAct.adapter
        }

        findViewById<SmartRefreshLayout>(R.id.refreshView).setRefreshHeader(ClassicsHeader(this))
    }

    /**
     * A first-page failure leaves nothing to show, so the overlay appears. For later pages,
     * loadMoreComplete lets scrolling trigger the same page again.
     */
    fun showLoadError() {
        finishRefreshing()
        if (page == 1) {
            findViewById<View>(R.id.clNoNetRoot).isVisible = true
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Report an event each time scrolling comes to rest
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track2(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), pageCode = StringCipher.decrypt(""), exec = getPageTag().info))
                }
            }
        })

        // The retry reuses page, which is still 1 after a first-page failure because only showData
        // raises it.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot)
            .setOnClickListener {
                loadData()
            }

        findViewById<SmartRefreshLayout>(R.id.refreshView).setOnRefreshListener {
            // Resetting page before the request makes showData replace the list instead of
            // appending to it.
            page = 1
            loadData()
        }

        adapter.setOnItemClickListener({ adapter, view, position ->
            (adapter.data[position] as TouchWallpaperBean).apply {
                // Which value is reported for the VIP parameter depends on whether execVipFeatures
                // equals 1.
                EventTracker.track2(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), actionCode = StringCipher.decrypt(""), pageCode = StringCipher.decrypt(""), linkUuid = id, exec = getPageTag().info, execVipFeatures = if (this.execVipFeatures == 1)
                    StringCipher.decrypt("") else StringCipher.decrypt("")))
                TouchWallpaperDetailAct.Launcher.launch(this@TouchWallpaperListAct, this, pageTag = PageTag.TOUCH_WALLPAPER_LIST)
            }
        })
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun loadData() {
        // Requests 20 items per page; the first lambda is the failure callback and the second
        // receives the result list.
        presenter.requestWallpaperList(page, 20, StringCipher.decrypt(""), StringCipher.decrypt(""), {
            showLoadError()
        }, {
            // Keep only the touch wallpaper entries of the response
            showData(it.filterIsInstanceTo(ArrayList<TouchWallpaperBean>()))
        })
    }

    override fun initLoadMore() {
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, getPageName())
        // Starts loading the next page when the list is scrolled to within two items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_touch_wallpaper_list
    }
}
