/*
 * Shows a two-column, paged grid of wallpapers for a keyword taken from the launching intent.
 * initData must run before initView, initListener and loadData, because it sets the page size, the
 * title, the adapter and the loader that those methods use. Pull-to-refresh and load-more both go
 * through loadData, and the loader answers through onDataLoaded or onLoadError. The shared page
 * counter decides whether results replace or extend the list. An EventBus subscription keeps the
 * collect and like counts of the shown items in step with events posted elsewhere.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_act_wall_paper_list.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.ConcernActionHandler
import unnamed.DataCallback
import unnamed.DetailLaunchArgs
import unnamed.StringCrypto
import unnamed.WallPaperLoader2

class WallPaperListAct : BaseActivity(), DataCallback {

    var pageTitle: String = ""

    /**
     * Next page to request; it starts at 1, refresh resets it, and onDataLoaded raises it only
     * after a full page.
     */
    var page: Int = 1

    var keyword: String = ""

    lateinit var presenter: WallPaperLoader2

    lateinit var adapter: WallPaperListAdapter

    /**
     * 壁纸数据集合
     */
    var wallPapers: ArrayList<WallPaperBean> = arrayListOf()

    /**
     * Replaced in initData with 50 for one keyword or 10 for the rest, before the load-more helper
     * copies it.
     */
    var pageSize = 10 // 每页数量

    override fun loadData() {
        super.loadData()
        // Requests the current page; the result comes back through onDataLoaded or onLoadError.
        presenter.loadWallPapersByType(page, keyword, pageSize)
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty keyword, so the comparisons below never see null.
        keyword =
            intent.getStringExtra(StringCrypto.decrypt("")) ?: ""
        pageSize =
            if (keyword == StringCrypto.decrypt("")) {
                50
            } else {
                10
            }

        // Keywords that match no branch get the default title.
        pageTitle = when (keyword) {
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            else -> StringCrypto.decrypt("")
        }

        adapter =
            WallPaperListAdapter(this, wallPapers, boldTitle = false)
        adapter.loadMoreHelper.apply {
            loadMoreView = ConcernActionHandler(this@WallPaperListAct, if (keyword == StringCrypto.decrypt("")) StringCrypto.decrypt("") else StringCrypto.decrypt(""))
            pageSize = this@WallPaperListAct.pageSize
        }

        presenter = WallPaperLoader2(this)
        // Needed for onMessageEvent to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        tvTitle.text = pageTitle
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.apply {
            layoutManager = GridLayoutManager(this@WallPaperListAct, 2)
            adapter = this@WallPaperListAct.adapter
        }
    }

    override fun initListener() {
        super.initListener()
        srlWallPaperList.setOnRefreshListener {
            refreshFirstPage()
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            val wallPapers = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.startDetail(
                this, DetailLaunchArgs(wallPapers, position), pageTag = PageTag.MINE
            )

            // Posts a wallpaper event with code 4 for the clicked item's id.
            WallPaperModuleHelper.postWallpaperEvent(4, wallPapers[position].id)
        }

        // Reuses the page that the last full result advanced, so scrolling asks for the following
        // page.
        adapter.loadMoreHelper.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list
    }

    override fun onDataLoaded(wallPapers: ArrayList<WallPaperBean>) {
        // Page 1 replaces the list and stops the refresh animation; an empty result shows an empty
        // view whose text depends on the keyword.
        if (page == 1) {
            finishRefreshing()

            adapter.setNewData(wallPapers)

            if (wallPapers.size == 0) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.tvEmptyForWallpaperList.text = "${when (keyword) {
                    StringCrypto.decrypt("") -> StringCrypto.decrypt("")
                    StringCrypto.decrypt("") -> StringCrypto.decrypt("")
                    StringCrypto.decrypt("") -> StringCrypto.decrypt("")
                    StringCrypto.decrypt("") -> StringCrypto.decrypt("")
                    else -> " "
                }}"
                adapter.setEmptyView(emptyView)
            }
        } else {
            // Later pages are appended to the items already shown.
            adapter.addData(wallPapers)
        }

        // With a page size of 10, a result of 10 items marks load-more complete and moves page to
        // 2, while 7 items ends load-more. For the excluded keyword it always ends, whatever the
        // size.
        if (wallPapers.size >= pageSize && keyword != StringCrypto.decrypt("")) {
            adapter.loadMoreHelper.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreHelper.loadMoreEnd()
        }
    }

    override fun onLoadError(code: Int) {
        // Exceptions are swallowed so resetting the refresh and load-more state cannot crash the
        // error path.
        try {
            finishRefreshing()
            // Marked complete rather than ended and page is unchanged, so a later load-more
            // retries the same page.
            adapter.loadMoreHelper.loadMoreComplete()
        } catch (e: Exception) {
        }

        // Only a first-page failure shows the empty view; failures on later pages keep the items
        // already loaded.
        if (page == 1) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.tvEmptyForWallpaperList.text = "${when (keyword) {
                StringCrypto.decrypt("") -> StringCrypto.decrypt("")
                StringCrypto.decrypt("") -> StringCrypto.decrypt("")
                StringCrypto.decrypt("") -> StringCrypto.decrypt("")
                StringCrypto.decrypt("") -> StringCrypto.decrypt("")
                else -> " "
            }}"
            adapter.setEmptyView(emptyView)
        }
    }

    /**
     * 停止加载数据时的动画
     */
    fun finishRefreshing() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * 刷新第一页的数据
     */
    private fun refreshFirstPage() {
        // Resetting to 1 makes onDataLoaded replace the list instead of appending to it.
        page = 1
        loadData()
    }

    /**
     * 订阅了 CollectLikeEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Updates only the first item whose id matches, then breaks out of the loop.
        for (wallPaper in adapter.data as ArrayList<WallPaperBean>) {
            if (wallPaper.id == event.id) {
                // Flags are checked in this order, and only the first true one is applied.
                when {
                    event.isCollect -> {
                        wallPaper.collectNum++
                        wallPaper.collectStatus = true
                    }
                    event.isLike -> {
                        wallPaper.likeNum++
                        wallPaper.likeStatus = true
                    }
                    event.isCancelCollect -> {
                        wallPaper.collectNum--
                        wallPaper.collectStatus = false
                    }
                    event.isCancelLike -> {
                        wallPaper.likeNum--
                        wallPaper.likeStatus = false
                    }
                }
                Tag.tag(StringCrypto.decrypt("") + wallPaper)
                break
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery once the activity is gone.
        EventBus.getDefault().unregister(this)
    }
}
