/*
 * Shows a paged two-column grid of gravity wallpapers, requesting pages from a loader that answers
 * through the GravityListener callbacks onGravityListLoaded and onGravityListFailed. initData
 * builds the lateinit adapter, so it has to run before initView and setListeners attach it and
 * wire pull-to-refresh, load-more and item taps. The shared page counter decides whether a result
 * replaces the list (page 1) or is appended, and it advances only when a full page arrives.
 * Collect and like events from the EventBus update the matching item's counters in place.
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
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.adapter.GravityWallpaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectLikeEvent
import unnamed.ConcernActionHandler
import unnamed.GravityListener
import unnamed.StringCrypto
import unnamed.WallPaperLoader2

// 已设置过的重力壁纸列表
class HasSetGravityWallpaperFragment : BaseFragment(), GravityListener {
    /**
     * Created on the first loadData call, with this fragment passed in as the receiver of the list
     * callbacks.
     */
    private val presenter by lazy { WallPaperLoader2(this) }
    /**
     * The next page to request; while it is 1, a result replaces the list instead of being
     * appended.
     */
    var page = 1
    /**
     * Also the threshold that decides whether another page may exist.
     */
    private var pageSize = 10
    var wallpapers = ArrayList<WallPaperBean>()
    lateinit var adapter: GravityWallpaperListAdapter

    override fun initData() {
        super.initData()
        adapter = GravityWallpaperListAdapter()
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(requireContext(),getSourceName())
        // Ties the load-more trigger distance to the page size, so the next request starts about a
        // page's worth of items before the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Every item is cast to WallPaperBean, so any other item type throws here; the loop stops
        // at the first id match, so only one item is changed.
        for (gravityBean in adapter.data) {
            val wallPaperBean=gravityBean as WallPaperBean
            if (wallPaperBean.id != event.getWallpaperId()) continue
            // Branches are checked in the order collect, like, uncollect, unlike, and only the
            // first true one applies; for example, collectNum 5 becomes 6 on a collect event.
            if (event.isCollect()) {
                wallPaperBean.collectNum++
                wallPaperBean.collectStatus = true
            } else if (event.isLike()) {
                wallPaperBean.likeNum++
                wallPaperBean.likeStatus = true
            } else if (event.isUncollect()) {
                wallPaperBean.collectNum--
                wallPaperBean.collectStatus = false
            } else if (event.isUnlike()) {
                wallPaperBean.likeNum--
                wallPaperBean.likeStatus = false
            }
            Tag.logMessage(StringCrypto.decode("") + wallPaperBean)
            break
        }
    }

    private fun getSourceName():String{
        return StringCrypto.decode("")
    }

    override fun loadData() {
        super.loadData()
        // The current page is sent as is; refresh and a full page result set it beforehand.
        presenter.loadGravity(page, pageSize)
    }

    private fun getEmptyHint():String{
        return StringCrypto.decode("")
    }

    fun finishRefreshing() {
        // requireView throws once the view is gone, and the exception is swallowed so a late
        // callback does nothing.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }


    /**
     * 刷新
     */
    private fun resetAndLoad() {
        // Resetting to 1 makes the next result replace the list instead of being appended.
        page = 1
        loadData()
    }

    override fun onGravityListLoaded(list: ArrayList<GravityBean>) {
        if (page == 1) {
            finishRefreshing()
            adapter.setList(list)
            if (list.size == 0) {
                // context is null when the fragment is detached, and then no empty view is set.
                val context = context
                if (context != null) {
                    val loadingView2 = LayoutInflater.from(context)
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    val textView2 = loadingView2.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    textView2.text = getEmptyHint()
                    adapter.setEmptyView(loadingView2)
                }
            }
        } else {
            adapter.addData(list)
        }
        // With pageSize 10, a result of 10 items moves page from 1 to 2 and keeps load-more
        // active, while 7 items end paging through loadMoreEnd(false).
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    /**
     * The error code is ignored and page stays the same, so the next refresh or load-more asks for
     * the same page again.
     */
    override fun onGravityListFailed(i: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // Only a failed first page shows the empty hint; a later failure leaves the loaded items
        // in place.
        if (page == 1) {
            val context = context
            if (context != null) {
                val loadingView2 = LayoutInflater.from(context)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                val textView2 = loadingView2.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                textView2.text = getEmptyHint()
                adapter.setEmptyView(loadingView2)
            }
        }
    }


    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).refreshHeader =
            ClassicsHeader(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
    }

    override fun setListeners() {
        super.setListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener { resetAndLoad() }
        // The preview gets the tapped position and the adapter's whole list; the cast to
        // ArrayList<GravityBean>? is not checked.
        adapter.setOnItemClickListener { adapter, view, i->
            GravityPreviewActivity.launcher.startDefault(requireContext(),GravityBeanList().apply{
                position=i
                listData=adapter.data as ArrayList<GravityBean>?
            })
        }

        // Uses whatever page onGravityListLoaded last advanced to.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }

    }


    /**
     * The layout has to contain srlWallPaperList and rcvWallpaperListFrag, which the lookups above
     * require.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_has_set_wallpaper
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
