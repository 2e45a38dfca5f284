/*
 * Shows community videos in a two-column grid with pull-to-refresh and paged load-more. postData
 * asks VideoCommunityPresenter for the current page. A null result goes to onReady; a list goes to
 * onDataLoaded, which replaces or appends the adapter data and advances page only after a full
 * page. A refresh resets page to 1 and clears the helper's reported ids, so page 1 means "replace
 * and finish refresh" in both callbacks. Tracking events fire on start, on back, when scrolling
 * stops, on item click and on item exposure through the helper.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataEventHelper
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * 社区视频列表页
 */
class VideoCommunityListAct : BaseActivity() {
    /**
     * Next page to request; only onDataLoaded advances it and only resetAndReload resets it.
     */
    var page = 1
    /**
     * Sent to the presenter, and compared with each result's size to decide whether more pages
     * remain.
     */
    var pageSize = 10
    /**
     * Bound to the adapter in initEvent to report visible items; its reported ids are cleared on
     * every refresh.
     */
    var dataHelper = ListDataEventHelper()
    var adapter: VideoCommunityListAdapter = VideoCommunityListAdapter()
    override fun onStart() {
        super.onStart()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), clickEvent = StringCrypto.decrypt("")
            )
        )
    }

    override fun initView() {
        super.initView()
        findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        // Load-more calls postData with the current page, which onDataLoaded has already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener { postData() }
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt("")
                )
            )
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity).setOnRefreshListener { resetAndReload() }
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracks only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.track2(
                        StringCrypto.decrypt(""),
                        EventTracker3.buildParams(
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""), clickEvent = StringCrypto.decrypt("")
                        )
                    )
                }
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val currentList = ArrayList(adapter.data)
            // Tracking is skipped for an out-of-range position, but the detail screen below is
            // still launched with that position.
            if (position < currentList.size) {
                val bean = currentList[position]
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        bean.videoId ?: ""
                    )
                )
            }
            VideoCommunityDetailAct.launch(this, VideoCommunityDetailAct.DataBean(position, currentList))
        }

        // The helper calls trackBeanClick with each reported item's beanId.
        dataHelper.bind(adapter) { trackBeanClick(it.beanId) }
    }

    override fun getLayoutId(): Int  = R.layout.activity_video_community_list

    override fun postData() {
        super.postData()
        VideoCommunityPresenter.loadVideoList(page, pageSize) {
            // A null result means the request failed; that path stops the spinner and leaves the
            // data unchanged.
            if (it == null) onReady()
            else onDataLoaded(it)
        }
    }

    private fun resetAndReload() {
        // 下拉刷新时重置页码，并清除已上报记录
        page = 1
        dataHelper.clearReportedIds()
        postData()
    }

    override fun initData() {
        super.initData()
    }

    private fun onDataLoaded(list: ArrayList<VideoCommunityBean>) {
        // Page 1 covers both the first load and a refresh, so the list is replaced rather than
        // appended.
        if (page == 1) {
            findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity)?.finishRefresh()
            adapter.setList(list)
            // 等列表布局完成后再上报可见条目
            findViewById<RecyclerView>(R.id.rcvList)?.postDelayed({ dataHelper.reportVisibleItems() }, 100L)
        } else {
            adapter.addData(list)
        }

        // With pageSize 10, a 10-item result completes load-more and moves page from 1 to 2; a
        // 7-item result ends load-more and leaves page as it is.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    // 请求失败时结束下拉刷新或加载更多，以便再次加载
    private fun onReady() {
        // On a failed first page the refresh header closes; on later pages load-more shows failure
        // and retries the same page.
        if (page == 1) findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity)?.finishRefresh()
        else adapter.loadMoreModule.loadMoreFail()
    }

    fun trackBeanClick(beanId: String) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                beanId
            )
        )
    }

    companion object {
        /**
         * Starts this screen from any Context without extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, VideoCommunityListAct::class.java))
        }
    }
}
