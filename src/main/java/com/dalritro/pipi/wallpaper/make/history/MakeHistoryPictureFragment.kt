/*
 * Shows a paged two-column grid of wallpapers from HomePresenter, with pull-to-refresh and
 * load-more sharing the page counter. loadData requests the current page, and onWallPapersLoaded
 * replaces or appends the results, then advances the page or ends load-more. Tapping an item opens
 * the detail screen with type 1. Subclasses change the source and the detail type by overriding
 * loadData and openDetail.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.view.LayoutInflater
import android.widget.TextView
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

/**
 * 描述：制作后的图片列表
 */
open class MakeHistoryPictureFragment : BaseFragment(), KeywordsView {

    /**
     * The next page to request. It starts at 1, goes back to 1 on refresh and grows only after a
     * non-empty result.
     */
    var page = 1
    private val adapter = MakeHistoryAdapter()
    /**
     * Created on first use and open to subclasses, which call other request methods on it.
     */
    val homePresenter: HomePresenter by lazy { HomePresenter(this) }

    /**
     * 展示空提示
     */
    private fun showEmptyView() {
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        val textView = view.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
        textView.text = StringCrypto.decrypt("")
        // The adapter shows this view only while its list is empty.
        adapter.setEmptyView(view)
    }

    /**
     * 获取tag 类型
     */
    private fun getListTag() = StringCrypto.decrypt("")

    override fun initData() {
        homePresenter.setWallPaperListener(this)
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(requireContext(), getListTag())
        // Load-more starts once the user scrolls to within two items of the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    /**
     * 打开详情页面
     * @param list 界面图片列表
     * @param clickIndex 点击位置的坐标
     */
    open fun openDetail(list: java.util.ArrayList<WallPaperBean>, clickIndex: Int) {
        // Type 1 tells the detail screen these are pictures; the video subclass passes 0.
        DetailPresenter.startDetail(requireContext(),
            DetailLaunchArgs(list, clickIndex),
            tag = PageTag.MAKE_FOR_MINE,
            type = 1
        )
    }

    override fun loadData() {
        homePresenter.requestNewWallPapers(page)
    }

    override fun onWallPapersLoaded(list: ArrayList<WallPaperBean>) {
        closeRefresh()
        // A first page replaces the list, so a refresh that returns 0 items clears the grid and
        // shows the empty view.
        if (page == 1) {
            // 刷新一页
            if (list.size == 0) {
                showEmptyView()
            }
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // For example, if page 3 comes back empty, load-more ends and page stays 3.
        if (list.size == 0) {
            // 没有更多数据
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    /**
     * 关闭刷新动画
     */
    private fun closeRefresh() {
        // requireView throws once the view is gone, for example when results arrive after it is
        // destroyed; the exception is caught so the caller goes on.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onLoadError(page: Int) {
        closeRefresh()
        // The page is not advanced, so a retry asks for the same page again.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_mine

    override fun bindListeners() {
        // Load-more calls loadData, which requests the current value of page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            openDetail(adapter.data as java.util.ArrayList<WallPaperBean>, position)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            // Page is reset before loading, so the result replaces the list instead of being
            // appended.
            page = 1
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
