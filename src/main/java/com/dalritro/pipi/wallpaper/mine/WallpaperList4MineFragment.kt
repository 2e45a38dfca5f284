/*
 * Shows a two-column, paged grid of wallpapers for the mine page, filtered by a keyword and list
 * mode that are set through the chained with-methods before the adapter is built. setupAdapter
 * creates the adapter, the load-more view and WallPaperLoader2, and registers with EventBus.
 * loadData asks the loader for the current page, and the loader answers through the DataCallback
 * methods onWallpapersLoaded or onLoadFailed. Pull-to-refresh resets page to 1, so a first-page
 * result replaces the list while later pages are appended. Collect and like events, delivered on
 * the main thread, update the matching wallpaper's counts in the adapter data.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.ConcernActionHandler
import unnamed.DataCallback
import unnamed.DetailLaunchArgs
import unnamed.StringCrypto
import unnamed.WallPaperLoader2

class WallpaperList4MineFragment : BaseFragment(),DataCallback {

    /**
     * Next page to request; it starts at 1, goes back to 1 on refresh, and only rises after a full
     * page arrives.
     */
    var page = 1
    /**
     * Items per request, recomputed in setupAdapter from keyword; it is also the load-more preload
     * threshold and the full-page test in onWallpapersLoaded.
     */
    private var pageSize = 10


    var keyword: String = ""

    lateinit var wallPaperAdapter: WallPaperListAdapter
    var listMode = 0


    lateinit var dataLoader: WallPaperLoader2
    var wallPapers = arrayListOf<WallPaperBean>()

    /**
     * Returns this so calls can chain; it must run before setupAdapter, which reads keyword for
     * pageSize and the load-more view.
     */
    fun withKeyword(s:String): WallpaperList4MineFragment {
        this.keyword = s
        return this
    }
    /**
     * listMode goes to the adapter, the loader request and the detail launch, so it must also be
     * set before setupAdapter.
     */
    fun withListMode(i:Int): WallpaperList4MineFragment {
        this.listMode = i
        return this
    }

    override fun getLayoutId(): Int =R.layout.fragment_wall_paper_list_mine
    /**
     * Reads wallPaperAdapter, a lateinit assigned in setupAdapter; if setupAdapter has not run
     * first, this throws UninitializedPropertyAccessException.
     */
    override fun initViews() {
        super.initViews()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
            .layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter=wallPaperAdapter
    }

    override fun setupAdapter() {
        super.setupAdapter()
        // Page size is 50 when keyword equals the decrypted comparison value and 10 otherwise.
        pageSize =if (keyword == StringCrypto.decrypt("")) 50 else 10
        wallPaperAdapter = WallPaperListAdapter(requireActivity(), wallPapers, false, listMode)
        wallPaperAdapter.loadMoreModule.loadMoreView = ConcernActionHandler(requireContext(),
            resolveKeyword(keyword))
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize
        dataLoader = WallPaperLoader2(this)
        // Paired with the unregister in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun setListeners() {
        super.setListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener { resetPageAndRefresh() }
        // The adapter's data is cast to ArrayList and passed to the detail screen with the tapped
        // position; the stat call then reports that wallpaper's id.
        wallPaperAdapter.setOnItemClickListener { adapter, view, position ->

            val data = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.launchDetail(
                requireContext(),
                DetailLaunchArgs(data, position),
                pageTag = PageTag.MINE,
                type = listMode
            )
            WallPaperModuleHelper.postVideoStat(4,data[position].id)
        }
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    private fun resolveKeyword(keyword:String):String{
        return when (keyword) {
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            else -> StringCrypto.decrypt("")
        }
    }

    /**
     * Only page is reset; the first-page branch of onWallpapersLoaded then replaces the list
     * rather than appending.
     */
    private fun resetPageAndRefresh() {
        page = 1
        loadData()
    }


    override fun loadData() {
        super.loadData()

        dataLoader.loadWallPapersByType(
            page,
            keyword,
            pageSize,
            listMode
        )

    }

    override fun onWallpapersLoaded(papers: ArrayList<WallPaperBean>) {

        // A first page replaces the list and stops the refresh spinner; when it has zero results
        // and a context is attached, an empty view is inflated with keyword-specific text.
        if (page==1){
        finishRefreshing()
            wallPaperAdapter.setList(papers)
            if ((papers.size==0)&&context!=null){
                val empty = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                empty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text=mapEmptyText(keyword)
                wallPaperAdapter.setEmptyView(empty)
            }
        }else {
            wallPaperAdapter.addData(papers)
        }
        // Example with pageSize 10: 10 items give loadMoreComplete and page goes from 1 to 2, so
        // the next scroll fetches page 2; 7 items give loadMoreEnd and page stays. For the
        // excluded keyword, every response ends load-more.
        if (papers.size >= pageSize&&keyword!= StringCrypto.decrypt("")) {
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Both finish calls are wrapped so an exception here is swallowed. page is left unchanged, so
     * the next load asks for the same page again. Only a failed first page shows the empty view.
     */
    override fun onLoadFailed(errno: Int) {
        try {
            finishRefreshing()
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (_: Exception) {
        }
        if (page==1&&context!=null) {
            val empty = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            empty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text=mapEmptyText(keyword)
            wallPaperAdapter.setEmptyView(empty)
        }
    }

    // Text shown in the empty view for the given list keyword
    private fun mapEmptyText(it: String): String =when (it){
        StringCrypto.decrypt("") -> {
            StringCrypto.decrypt("")
        }
        StringCrypto.decrypt("") -> {
            StringCrypto.decrypt("")
        }
        StringCrypto.decrypt("") -> {
            StringCrypto.decrypt("")
        }
        StringCrypto.decrypt("") -> {
            StringCrypto.decrypt("")

        }
       else ->{" "}
    }

    /**
     * Uses view? so it does nothing when the fragment has no view.
     */
    fun finishRefreshing() {
        try {
            view?.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)?.finishRefresh()
        } catch (_: Exception) {
        }
    }

    /**
     * Finds the first wallpaper in the adapter data with the event's id and changes one counter
     * and status. Collect and like add one; the cancel variants subtract one. The checks run in
     * that order, so only the first true flag applies, and the loop stops after the match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: CollectLikeEvent) {
        val list =  this.wallPaperAdapter.data as ArrayList<WallPaperBean>
        for (bean in list) {
            if (bean.id == msg.getWallpaperId()) {
                if (msg.isCollect()) {
                    bean.collectNum += 1
                    bean.collectStatus = true
                } else if (msg.isLike()) {
                    bean.likeNum += 1
                    bean.likeStatus = true
                } else if (msg.isCancelCollect()) {
                    bean.collectNum -= 1
                    bean.collectStatus = false
                } else if (msg.isCancelLike()) {
                    bean.likeNum -= 1
                    bean.likeStatus = false
                }
                Tag.log(StringCrypto.decrypt("") + bean)
                break
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregisters from EventBus, matching the register in setupAdapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }




}
