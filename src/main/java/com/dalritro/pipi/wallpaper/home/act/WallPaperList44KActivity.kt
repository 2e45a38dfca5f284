/*
 * Shows a two-column grid of wallpapers that HomePresenter fetches page by page, with
 * pull-to-refresh, load-more and taps that open a detail screen. initData must run before
 * initView, because it creates the lateinit adapter and presenter that initView and initListeners
 * use. loadData requests the current page, and the presenter answers through onWallPapersLoaded or
 * onLoadFailed. Those callbacks replace or append data and decide whether the page number
 * advances. Collect and like changes arrive over EventBus on the main thread and are written into
 * the matching bean in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppConfig2
import unnamed.CollectLikeEvent
import unnamed.ConcernActionHandler
import unnamed.DecryptionHelper
import unnamed.DetailLaunchArgs
import unnamed.EventTracker3
import unnamed.WallPaperListCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout as hb1

/**
 * 4K 精选列表
 * */
class WallPaperList44KActivity : BaseActivity(), WallPaperListCallback {

    /**
     * Created in initData, so calling loadData before initData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: HomePresenter
    /**
     * Built in initData around wallPaperList, then set as the RecyclerView adapter in initView.
     */
    lateinit var wallPaperListAdapter: WallPaperListAdapter

    /**
     * Filled from an intent extra in initData, falling back to "" when the extra is missing;
     * onWallPapersLoaded checks it to decide whether paging may continue.
     */
    var keyword = ""

    // 首次加载标记
    var firstLaunch = true
    /**
     * Starts empty and is handed to the adapter as its initial backing list.
     */
    var wallPaperList: java.util.ArrayList<WallPaperBean> = arrayListOf()
    /**
     * The next page to request: it starts at 1, refreshData resets it to 1, and onWallPapersLoaded
     * raises it only after a full page.
     */
    var page = 1
    /**
     * Also used as the adapter's preLoadNumber, so load-more fires while this many items are still
     * below the viewport.
     */
    var pageSize = 10

    /**
     * A getter, so the value is decoded again on every read.
     */
    private val sourceTag: String get() = DecryptionHelper.decode("")
    private val emptyText: String get() = DecryptionHelper.decode("")

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list_for_4k
    }

    override fun shouldHideStatusBar(): Boolean = false

    /**
     * Pairs with the register call in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads wallPaperListAdapter, so it fails if initData has not run yet.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = DecryptionHelper.decode("")
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).let {
            it.setRefreshHeader(ClassicsHeader(this))
        }
        findViewById<RecyclerView>(R.id.listWallPaperListAct).let {
            // Two columns, so each row holds two wallpapers.
            it.layoutManager = GridLayoutManager(this, 2)
            it.adapter = wallPaperListAdapter
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Captures the activity for the listener lambdas, which hand it to the private handlers
        // below.
        val self1 = this
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).let {
            it.setOnRefreshListener { refreshLayout ->
                self1.onRefreshRequested(self1, refreshLayout)
            }
        }

        wallPaperListAdapter.setOnItemClickListener { adapter, view, position ->
            self1.onItemClick(self1, adapter, view, position)
        }

        // Calls loadData with the current page, which onWallPapersLoaded has already advanced past
        // the pages shown.
        wallPaperListAdapter.loadMoreModule.setOnLoadMoreListener {
            self1.onLoadMoreRequested(self1)
        }

        findViewById<RecyclerView>(R.id.listWallPaperListAct).let {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    //滚动停止
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val params = EventTracker3.buildParams(
                            DecryptionHelper.decode(""),
                            DecryptionHelper.decode(""),
                            state = DecryptionHelper.decode("")
                        )
                        EventTracker3.track2(DecryptionHelper.decode(""), params)
                        val mLinearLayoutManager =
                            findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager as GridLayoutManager
                        val lastVisibleItemPosition =
                            mLinearLayoutManager.findLastCompletelyVisibleItemPosition()
                        // Index of the last item, e.g. 20 items gives 19, so the check passes only
                        // when the final item is fully visible.
                        val itemCount = mLinearLayoutManager.itemCount - 1
                        if (lastVisibleItemPosition == itemCount) {
                            val isLoadMoreEnded =
                                wallPaperListAdapter.loadMoreModule.loadMoreStatus === LoadMoreStatus.End
                            // The extra event is sent only when the bottom is reached and
                            // load-more has been marked ended.
                            if (isLoadMoreEnded) {
                                EventTracker3.track2(
                                    DecryptionHelper.decode(""), EventTracker3.buildParams(
                                        DecryptionHelper.decode(""),
                                        DecryptionHelper.decode(""),
                                        DecryptionHelper.decode(""),
                                        DecryptionHelper.decode("")
                                    )
                                )

                            }
                        }
                    } //滚动停止end
                }
            })
        }
    }

    /**
     * Stops the progress indicator, refresh header and load-more spinner; exceptions here are
     * swallowed. page is left unchanged, so the next attempt requests the same page.
     */
    override fun onLoadFailed(i: Int) {
        AppConfig2.dismissProgress(this)
        try {
            finishRefresh2()
            wallPaperListAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // 加载失败时先使用为空的占位
        if (page == 1) {
            LayoutInflater.from(this).inflate(
                R.layout.layout_empty_for_wallpaper_list, null
            ).let { emptyView ->
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).setText(emptyText)
                wallPaperListAdapter.setEmptyView(emptyView)
            }
        }
    }

    override fun initData() {
        super.initData()
        val params = EventTracker3.buildParams(
            DecryptionHelper.decode(""),
            DecryptionHelper.decode(""),
            state = DecryptionHelper.decode("")
        )
        EventTracker3.track2(DecryptionHelper.decode(""), params)
        keyword = intent.getStringExtra(DecryptionHelper.decode("")) ?: ""
        wallPaperListAdapter = WallPaperListAdapter(this, wallPaperList, false)
        // Swaps in ConcernActionHandler as the load-more footer view.
        wallPaperListAdapter.loadMoreModule.loadMoreView = ConcernActionHandler(this, sourceTag)
        wallPaperListAdapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        // Registers this activity as the WallPaperListCallback that receives results.
        presenter.setOperationListenerAlt(this)
        EventBus.getDefault().register(this)
    }

    override fun loadData() {
        super.loadData()
        // The insert tag is loaded once, on the first page-1 load; refreshes after that skip it.
        if (page == 1 && firstLaunch) {
            AppConfig2.loadHomeInsertTag(activity = this)
            firstLaunch = false
        }
        presenter.requestOperationWallPapers(page, pageSize, 0)
    }

    /**
     * finishRefresh errors are swallowed so that the result callbacks can carry on.
     */
    private fun finishRefresh2() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * The adapter parameter shadows the field of the same name and is the one passed by the click
     * listener. Its data is cast to ArrayList so the whole list and the tapped position can go to
     * the detail screen.
     */
    private fun onItemClick(
        wallPaperListActivityAlt: WallPaperList44KActivity,
        wallPaperListAdapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val params = EventTracker3.buildParams(
            DecryptionHelper.decode(""),
            DecryptionHelper.decode(""),
            DecryptionHelper.decode(""),
            DecryptionHelper.decode(""))
        EventTracker3.track2(DecryptionHelper.decode(""), params)
        val list = wallPaperListAdapter.data as ArrayList<WallPaperBean>
        DetailPresenter.openDetail(wallPaperListActivityAlt, DetailLaunchArgs(list, position), pageTag = PageTag.UNKNOWN)
        WallPaperModuleHelper.postWallpaperEvent(4, list[position].id)
    }

    private fun onLoadMoreRequested(
        wallPaperListActivityAlt: WallPaperList44KActivity
    ) {
        wallPaperListActivityAlt.loadData()
    }

    private fun onRefreshRequested(
        wallPaperListActivityAlt: WallPaperList44KActivity,
        refreshLayout: hb1,
    ) {
        // The refresh layout argument is not used; only the activity is refreshed.
        wallPaperListActivityAlt.refreshData()
    }

    /**
     * Resetting page to 1 first makes onWallPapersLoaded replace the list instead of appending to
     * it.
     */
    private fun refreshData() {
        page = 1
        loadData()
    }

    /**
    接收点赞或收藏的状态
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        val iterator: Iterator<WallPaperBean> =
            (wallPaperListAdapter.data as ArrayList<WallPaperBean>).iterator()
        while (iterator.hasNext()) {
            val next: WallPaperBean = iterator.next()
            if (next.id == event.id) {
                // Only the first true flag is applied, in the order collect, like, cancel collect,
                // cancel like. For example, a collect event raises collectNum from 5 to 6 and sets
                // collectStatus to true.
                if (event.isCollect) {
                    var num: Int = next.collectNum
                    next.collectNum = ++num
                    next.collectStatus = true
                } else if (event.isLike) {
                    var num: Int = next.likeNum
                    next.likeNum = ++num
                    next.likeStatus = true
                } else if (event.isCancelCollect) {
                    var num: Int = next.collectNum
                    next.collectNum = --num
                    next.collectStatus = false
                } else if (event.isCancelLike) {
                    var num: Int = next.likeNum
                    next.likeNum = --num
                    next.likeStatus = false
                }
                Tag.tag(DecryptionHelper.decode("") + next)
                break
            }
        }
    }

    /**
     * Page 1 replaces everything and may show the empty placeholder; any later page is appended.
     */
    override fun onWallPapersLoaded(list: ArrayList<WallPaperBean>) {
        if (page == 1) {
            AppConfig2.dismissProgress(this)
            finishRefresh2()
            wallPaperListAdapter.setNewData(list)
            if (list.isEmpty()) {
                LayoutInflater.from(this).inflate(
                    R.layout.layout_empty_for_wallpaper_list, null
                ).let { emptyView ->
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).setText(emptyText)
                    wallPaperListAdapter.setEmptyView(emptyView)
                }
            }
        } else {
            wallPaperListAdapter.addData(list)
        }
        // Paging continues only when a full page arrives and keyword differs from the decoded
        // constant. With pageSize 10, a 10-item page 1 moves page to 2 and keeps load-more open. A
        // 7-item page ends load-more and leaves page at 1.
        if (list.size >= pageSize && keyword != DecryptionHelper.decode("")) {
            wallPaperListAdapter.loadMoreModule.loadMoreComplete()
            // 只有命中结果集才增加
            page++
        } else {
            wallPaperListAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}
