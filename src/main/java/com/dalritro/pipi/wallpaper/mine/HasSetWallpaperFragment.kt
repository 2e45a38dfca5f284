/*
 * Shows a paged, two-column grid of wallpapers for one listType, fetched through WallPaperLoader2
 * and delivered back through showWallPapers or onLoadError. Paging state lives in pageNum:
 * pull-to-refresh resets it to 1, load-more requests the current value, and it advances only after
 * a full page arrives. The adapter is built in initData, so initView and initListener depend on
 * that having run first. An EventBus subscription updates collect and like counters on beans that
 * are already loaded.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.fragment_has_set_wallpaper.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectLikeEvent
import unnamed.ConcernActionHandler
import unnamed.DetailLaunchArgs
import unnamed.StringCrypto
import unnamed.WallPaperListView
import unnamed.WallPaperLoader2

/**
 * 壁纸设置历史列表fragment
 */
class HasSetWallpaperFragment : BaseFragment(), WallPaperListView {
    /**
     * Built lazily, so the loader is first created on the first getPresenter call from loadData.
     */
    private val presenterLazy = lazy {
        WallPaperLoader2(this)
    }
    lateinit var adapter: WallPaperListAdapter

    /**
     * Captured by the adapter when it is built, so withListType must be called before initData for
     * the value to take effect.
     */
    var listType: Int = 0
    /**
     * The next page to request, starting at 1.
     */
    var pageNum = 1
    private var pageSize = 10
    var wallPaperList = ArrayList<WallPaperBean>()


    /**
     * Returns this so the type can be set in a chain right after construction.
     */
    fun withListType(listType: Int): HasSetWallpaperFragment {
        this.listType = listType
        return this
    }

    override fun initData() {
        super.initData()
        adapter = WallPaperListAdapter(
            requireActivity(),
            wallPaperList,
            false,
            listType
        )
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(requireContext(), getLoadMoreTip())
        // With preLoadNumber equal to pageSize, the next page is requested while about one page of
        // items is still left to scroll.
        adapter.loadMoreModule.preLoadNumber = pageSize
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun getPresenter(): WallPaperLoader2 {
        return presenterLazy.value
    }

    private fun getEmptyTip(): String {
        return StringCrypto.decrypt("")
    }

    private fun getLoadMoreTip(): String {
        return StringCrypto.decrypt("")
    }

    private fun resetAndLoad() {
        pageNum = 1
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // Reads pageNum at call time, so refresh and load-more differ only in the value
        // resetAndLoad or showWallPapers left there.
        getPresenter().loadWallPapers(pageNum, pageSize, listType)
    }

    override fun showWallPapers(wallPapers: ArrayList<WallPaperBean>) {
        // Page 1 means a refresh or first load, so the list is replaced rather than appended.
        if (pageNum == 1) {
            finishRefreshing()
            adapter.setList(wallPapers)
            // The context check skips inflating the empty view when the fragment is no longer
            // attached.
            if (wallPapers.size == 0 && context != null) {
                val emptyView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyTip()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(wallPapers)
        }
        //准备好加载更多
        if (wallPapers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNum += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initListener() {
        super.initListener()
        srlWallPaperList.setOnRefreshListener {
            resetAndLoad()
        }
        // Opens the detail screen with the whole current list and the tapped position, then posts
        // event 4 with that item's id.
        adapter.setOnItemClickListener { adapter, _, position ->
            val dataList = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(
                requireContext(),
                DetailLaunchArgs(dataList, position),
                pageTag = PageTag.MINE,
                listType = listType,
            )
            WallPaperModuleHelper.postWallpaperEvent(4, dataList[position].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    fun finishRefreshing() {
        // Any exception from the refresh layout is discarded, so callers continue.
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onLoadError(errorCode: Int) {
        try {
            finishRefreshing()
            // pageNum is not advanced on failure, so the next load-more asks for the same page
            // again.
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        if (pageNum == 1 && context != null) {
            val emptyView = LayoutInflater.from(context)
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyTip()
            adapter.setEmptyView(emptyView)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        val datas = adapter.data as ArrayList<WallPaperBean>
        // The flags are checked in order and only the first true one applies; for example,
        // collectNum 5 with isCollect becomes 6 and collectStatus becomes true.
        for (bean in datas) {
            if (bean.id == event.wallpaperId) {
                if (event.isCollect) {
                    bean.collectNum += 1
                    bean.collectStatus = true
                } else if (event.isLike) {
                    bean.likeNum += 1
                    bean.likeStatus = true
                } else if (event.isCancelCollect) {
                    bean.collectNum -= 1
                    bean.collectStatus = false
                } else if (event.isCancelLike) {
                    bean.likeNum -= 1
                    bean.likeStatus = false
                }
                Tag.logMessage(StringCrypto.decrypt("") + bean)
                // Stops at the first bean whose id matches.
                break
            }
        }
    }

    override fun initView() {
        super.initView()
        srlWallPaperList.setRefreshHeader(ClassicsHeader(requireContext()))
        rcvWallpaperListFrag.layoutManager =
            GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
    }

    override fun getLayoutId() = R.layout.fragment_has_set_wallpaper
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
