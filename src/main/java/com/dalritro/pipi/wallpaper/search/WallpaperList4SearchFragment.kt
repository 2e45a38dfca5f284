/*
 * Shows wallpaper search results for one source in a two-column grid, loading them page by page
 * through WallPaperLoader and receiving them back through the SearchView callbacks. search() sets
 * the keyword and restarts at page 1. onSearchResult either replaces the list (first page) or
 * appends to it (later pages), after ListDataHelper mixes ad entries into the raw results. The
 * fragment posts SearchResultEvent to report whether the first page had results. It also listens
 * for CollectLikeEvent to keep collect and like counters in sync with other screens.
 */
package com.dalritro.pipi.wallpaper.search

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_search_result.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.ConcernActionHandler
import unnamed.DetailLaunchArgs
import unnamed.EventTracker3
import unnamed.SearchResultEvent
import unnamed.SearchView
import unnamed.StringCrypto
import unnamed.WallPaperLoader

class WallpaperList4SearchFragment : BaseFragment(), SearchView {
    var sourceId: Int = 0
    /**
     * Returns this so it can be chained at creation. It needs to run before initialize(), because
     * the adapter captures sourceId when it is built there.
     */
    fun withSourceId(sourceId: Int): WallpaperList4SearchFragment {
        this.sourceId = sourceId
        return this
    }
    
    var presenter: WallPaperLoader? = null
    var adapter: WallPaperListAdapter? = null
    var keyword: String = ""
    var listDataHelper = ListDataHelper()
    var wallpapers = ArrayList<WallPaperBean>()
    /**
     * One-based number of the next page to request. It only advances after a full page arrives, so
     * a failed or short load leaves it unchanged.
     */
    var page = 1
    /**
     * Used as the request size, as the adapter's preload count and as the threshold that decides
     * whether more pages may exist.
     */
    private val pageSize = 10

    /**
     * Resetting page to 1 makes onSearchResult treat the next response as a fresh result set:
     * scroll to top, reset the ad helper and replace the list.
     */
    fun search(keyword: String) {
        this.keyword = keyword
        page = 1
        loadData()
    }

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_search_result

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
    }

    override fun initialize() {
        super.initialize()
        presenter = WallPaperLoader()
        presenter?.setWallPaperListener(this)
        adapter = com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter(
            requireActivity(),
            wallpapers,
            true,
            sourceId
        ).apply {
            setAdTag(AdTag.AD_33024)
            setSecondaryAdTag(AdTag.AD_33016)
        }
        adapter?.loadMoreModule?.loadMoreView = ConcernActionHandler(requireContext(), StringCrypto.decrypt(""))
        adapter?.loadMoreModule?.preLoadNumber = pageSize
        // Registered here and unregistered only in onDestroy, so events are still received while
        // the view is destroyed but the fragment is alive.
        EventBus.getDefault().register(this)
    }

    override fun bindListeners() {
        super.bindListeners()
        // Passes the whole adapter list, ad entries included, so position indexes the same list
        // the detail screen receives.
        adapter?.setOnItemClickListener { adapter, _, position ->
            val ads = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.startDetail(requireContext(), DetailLaunchArgs(wallPapers = ads, startPosition = position), pageTag = PageTag.SEARCH, type = sourceId)
            WallPaperModuleHelper.postWallpaperEvent(4, ads[position].id) //上报
        }
        // Reloads with the current page, which was already advanced after the previous full page.
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadData() }
    }

    override fun onSearchResult(list: ArrayList<WallPaperBean>, keyword: String) {
        // Example: a first response of 10 items replaces the list, posts a true result event and
        // moves page to 2. A later response of 4 items is appended and ends loading, with page
        // staying 2.
        if (page == 1) {
            requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).scrollToPosition(0)
            // Clears the helper's state before rebuilding, so ad insertion for a new keyword does
            // not continue from the previous list.
            listDataHelper.reset()
            adapter?.setList(listDataHelper.insertAds(list) { bean, adType -> listDataHelper.applyAdType(bean, adType) })
            val ss = if (list.size == 0) "" else ""
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                adapter?.setEmptyView(emptyView)
                EventBus.getDefault().post(SearchResultEvent(sourceId, false))
            } else {
                EventBus.getDefault().post(SearchResultEvent(sourceId, true))
            }
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(ss),
                    StringCrypto.decrypt(if (sourceId == 0) "" else "")
                )
            )
        } else {
            adapter?.addData(listDataHelper.insertAds(list) { bean, adType -> listDataHelper.applyAdType(bean, adType) })
        }

        // Compares the raw result count, before ads were inserted, so inserted ads never make a
        // short page look full.
        if (list.size >= pageSize) {
            adapter?.loadMoreModule?.loadMoreComplete()
            page++
        } else {
            adapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    override fun onSearchError(code: Int) {
        try {
            // Marks the load as finished without ending it, so load-more can trigger again for the
            // same, unchanged page.
            adapter?.loadMoreModule?.loadMoreComplete()
            if (page == 1) {
                val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                adapter?.setEmptyView(emptyView)
                EventBus.getDefault().post(SearchResultEvent(sourceId, false))
            }
        } catch (e: Exception) {}
    }

    override fun loadData() {
        super.loadData()
        // With no keyword nothing is requested, so a load-more before any search does nothing.
        if (!TextUtils.isEmpty(keyword)) {
            presenter?.loadWallPapers(keyword, sourceId, pageSize, page)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        val list = adapter?.data as ArrayList<WallPaperBean>
        // stays -1 when the wallpaper is not in this list
        var changedIndex = -1
        for ((index, ad) in list.withIndex()) {
            if (ad.id == event.wallpaperId()) {
                // Only the first matching kind of action is applied, and each one moves its
                // counter by exactly one.
                if (event.isCollect()) {
                    ad.collectNum += 1
                    ad.collectStatus = true
                } else if (event.isLike()) {
                    ad.likeNum += 1
                    ad.likeStatus = true
                } else if (event.isCancelCollect()) {
                    ad.collectNum -= 1
                    ad.collectStatus = false
                } else if (event.isCancelLike()) {
                    ad.likeNum -= 1
                    ad.likeStatus = false
                }
                Tag.tag(StringCrypto.decrypt("") + ad)
                changedIndex = index
                // Stops at the first entry with this id, so later duplicates of the same wallpaper
                // are not updated.
                break
            }
        }
        adapter?.notifyItemChanged(changedIndex)
    }
}
