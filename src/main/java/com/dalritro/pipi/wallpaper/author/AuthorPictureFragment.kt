/*
 * Shows one author's wallpapers in a two-column grid with paged loading. Each load asks
 * HomePresenter to search by authorName for the current page. Results come back through
 * onDataLoaded and onRequestFinished and are fed into AuthorAdapter. page starts at 1 and only
 * advances after a non-empty result, and an empty result ends load-more. Tapping an item opens the
 * detail screen with the whole current list and the tapped index.
 */
package com.dalritro.pipi.wallpaper.author

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ConcernActionHandler
import unnamed.DetailLaunchArgs
import unnamed.KeywordsView
import unnamed.StringCrypto

open class AuthorPictureFragment : BaseFragment, KeywordsView {
    constructor() : super()
    /**
     * The no-argument constructor leaves authorName at its initial value, so searches then use
     * that value.
     */
    constructor(authorName: String) {
        this.authorName = authorName
    }
    /**
     * Next page to request. While it is 1, the next result replaces the list instead of appending.
     */
    var page = 1
    private val adapter = AuthorAdapter()
    var authorName: String = ""
    /**
     * Created on first use, with this fragment as its view.
     */
    val homePresenter: HomePresenter by lazy { HomePresenter(this) }

    private fun getCategoryKey(): String {
        return StringCrypto.decrypt("")
    }
    
    // 安全地完成下拉刷新
    private fun finishRefreshing() {
        // requireView() throws IllegalStateException once the view is gone. A late callback then
        // skips finishing the refresh instead of crashing.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_mine
    }

    override fun initData() {
        homePresenter.setWallPaperListener(this)
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(requireContext(), category = getCategoryKey())
        // Load-more is triggered while two items are still left before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun bindListeners() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadPage()
        }
        // The lambda's adapter parameter shadows the field, and its data is cast to ArrayList for
        // DetailLaunchArgs.
        adapter.setOnItemClickListener { adapter, _, position ->
            openWallPaperDetail(adapter.data as ArrayList<WallPaperBean>, position)
        }
    }

    // 打开作品详情
    open fun openWallPaperDetail(
        datas: ArrayList<WallPaperBean>,
        clickPosition: Int
    ) {
        val detailLaunchArgs = DetailLaunchArgs(datas, clickPosition)
        DetailPresenter.startDetail(
            requireContext(),
            detailLaunchArgs,
            pageTag = PageTag.AUTHOR_VIEW,
            fromType = 1
        )
    }

    override fun setupViews() {
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).run {
            // Two columns, so every row holds two wallpapers.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@AuthorPictureFragment.adapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(
            ClassicsHeader(
                requireContext()
            )
        )
    }

    override fun loadPage() {
        // Sends the current page and the author name. page itself only changes in onDataLoaded.
        homePresenter.searchWallPapers(this.page, authorName, 1)
    }

    /**
     * Only stops the pull-to-refresh header. The load-more state is not touched here.
     */
    override fun onRequestFinished(requestFlag: Int) {
        finishRefreshing()
    }

    override fun onDataLoaded(walls: ArrayList<WallPaperBean>) {
        finishRefreshing()
        // First call: page is 1, so setList replaces the data and page becomes 2. Later calls use
        // addData to append.
        if (page == 1) {
            adapter.setList(walls)
        } else {
            adapter.addData(walls)
        }

        // An empty result calls loadMoreEnd and leaves page unchanged. Otherwise, for example,
        // page 3 arriving with items moves page to 4.
        if (walls.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }
}
