/*
 * Shows a paged two-column grid of charging-animation wallpapers and keeps it in step with like
 * and collect changes made elsewhere. initData builds the adapter and presenter and registers with
 * EventBus, so it must run before initView and bindListeners, which use the adapter.
 * Pull-to-refresh and load-more both call loadWallPapers, which asks HomePresenter for the current
 * page. The presenter answers through onWallPapersLoaded or onLoadFailed. The shared page counter
 * moves forward only after a full page arrives, and the slot counters carry over from page to page
 * until page 1 is loaded again.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_wallpaper4_charge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.CollectLikeEvent
import unnamed.ConcernActionHandler
import unnamed.DetailLaunchArgs
import unnamed.KeywordsView
import unnamed.StringCrypto

/**
 * 充电动画壁纸列表页
 *
 * 基类：BaseActivity
 */
class Wallpaper4ChargeActivity : BaseActivity(), KeywordsView {
    lateinit var presenter : HomePresenter
    var keyword : String = ""

    // 是否首次加载
    var firstLoad = true


    var wallPaperList = arrayListOf<WallPaperBean>()  // 集合


    lateinit var wallPaperAdapter         : WallPaperListAdapter  // 壁纸列表适配器


    var page     = 1   // 当前页码
    var pageSize = 10  // 页面显示数据数量
    
    // 广告位计数
    var shownCount: Int = 0
    var slideCount: Int = 0
    
    /**
     * 按广告配置的间隔在列表中标记广告位
     */
    private fun insertAdSlots(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val adConfig = AdManager.getAdConfig()
        // The defaults apply when AdManager returns no config.
        val slideInterval = adConfig?.slideInterval ?: 7
        val showInterval  = adConfig?.showInterval ?: 3
        
        val result = arrayListOf<WallPaperBean>()
        for (item in list) {
            if (slideCount != showInterval) {
                if (slideCount - showInterval > 0 && (slideCount - showInterval) % slideInterval == 0) {
                    item.type = 2  // 标记为广告位
                }
            }
            result.add(item)
            slideCount++
            shownCount++
        }
        return result
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper4_charge
    }

    override fun initData() {
        super.initData()
        keyword = intent.getStringExtra(StringCrypto.decrypt("")) ?: ""

        wallPaperAdapter = WallPaperListAdapter(this, wallPaperList, true,2)
        wallPaperAdapter.loadMoreModule.loadMoreView = ConcernActionHandler(this, getDefaultKeyword())
        // Set to one full page, so the next page is requested once the user is within about a page
        // of the end.
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        presenter.setWallPaperListener(this)
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        tvTitle.text = StringCrypto.decrypt("")
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        // 设置布局管理器
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = wallPaperAdapter
    }

    override fun bindListeners() {
        super.bindListeners()
        // Refresh only resets the page number; the counters are reset when the page-1 result comes
        // back.
        srlWallPaperList.setOnRefreshListener { resetAndReload() }
        //点击
        wallPaperAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as ArrayList<WallPaperBean>
            // The adapter's whole current list and the tapped index are handed over, so the detail
            // screen can move between the same items.
            DetailPresenter.startDetail(this, DetailLaunchArgs(data, position), pageTag = PageTag.CHARGE_ANIM)
            WallPaperModuleHelper.reportPlay(4, data[position].id)
        }
        //上拉加载
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener { loadWallPapers() }
        // 停止滚动且已到最后一项时通知加载更多模块
        listWallPaperListAct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = listWallPaperListAct.layoutManager
                    val gm = layoutManager as GridLayoutManager
                    val lastVisibleItemPos = gm.findLastCompletelyVisibleItemPosition()
                    val itemCount = gm.itemCount
                    if (lastVisibleItemPos == itemCount - 1) {
                        wallPaperAdapter.loadMoreModule.loadMoreStatus
                        val endStatus = LoadMoreStatus.End
                    }
                }
            }
        })
    }

    /*
     * 主动刷新，重新加载
     */
    private fun resetAndReload() {
        page = 1
        loadWallPapers()
    }

    /**
     * 请求壁纸列表数据
     */
    override fun loadWallPapers() {
        super.loadWallPapers()

        // firstLoad limits this call to the first page-1 load. Later refreshes skip it.
        if (page == 1 && firstLoad) {
            AppConfig2.loadHomeInsertTag(activity = this)
            firstLoad = false
        }

        // Requests whatever page is current. page is advanced only in onWallPapersLoaded, so a
        // failed request is retried with the same page.
        presenter.requestCategoryWallPapers(page, pageSize, 0)
    }

    override fun onWallPapersLoaded(list : ArrayList<WallPaperBean>) {
        // On page 1 the data is replaced and the slot counters restart from zero. On later pages
        // the result is appended, and the counters continue from where they stopped.
        if (page == 1) {
            // 计数重置，准备开始插入广告位
            shownCount = 0
            slideCount = 0

            AppConfig2.dismissProgress(this)
            finishRefreshLayout()
            val finalList = insertAdSlots(list)
            wallPaperAdapter.setNewData(finalList)

            // 空数据
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list,null)
                val tvEmpty = emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                tvEmpty.text = getEmptyHint()
                wallPaperAdapter.setEmptyView(emptyView)
            }
        } else {
            val finalList = insertAdSlots(list)
            wallPaperAdapter.addData(finalList)
        }

        // A short page means the end. With pageSize 10, a page of 7 items ends loading and leaves
        // page unchanged. A page of 10 finishes this load and moves page to 2.
        if (list.size < pageSize) {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            page ++
        }
    }

    override fun onLoadFailed(code: Int) {
        AppConfig2.dismissProgress(this)

        try {
            finishRefreshLayout()
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        }catch (e: Exception){

        }

        // The empty view is only set when the first page fails; failures on later pages leave the
        // loaded items on screen.
        if (page == 1) {
            val emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty_for_wallpaper_list,null)
            val tvEmpty = emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)

            tvEmpty.text = getEmptyHint()
            wallPaperAdapter.setEmptyView(emptyView)
        }
    }

    /*
     * 结束刷新动画
     */
    private fun finishRefreshLayout() {
        try {
            srlWallPaperList.finishRefresh()
        }catch (e: Exception){

        }
    }

    private fun getDefaultKeyword(): String {
        return StringCrypto.decrypt("")
    }

    private fun getEmptyHint(): String {
        return StringCrypto.decrypt("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
    }

    /*
     * 收藏/点赞状态变化事件，在主线程更新列表中对应壁纸的数据
     * 方法上需加@Subscribe
     * 指定一个线程的注解，表示这个方法会在哪个线程中执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //触发的方法必须是public
    fun onMessageEvent(event: CollectLikeEvent) {
        val list = wallPaperAdapter.data as ArrayList<WallPaperBean>
        // Only the first item with a matching id is updated. The flags are checked in a fixed
        // order (collect, like, cancel collect, cancel like), so when more than one flag is set,
        // only the first one that matches takes effect.
        for (item in list) {
            if (item.id != event.id) {
                continue
            }

            if (event.isCollect) {
                item.collectNum = item.collectNum + 1
                item.collectStatus = true
            } else if (event.isLike) {
                item.likeNum = item.likeNum + 1
                item.likeStatus = true
            } else if (event.isCancelCollect) {
                item.collectNum = item.collectNum - 1
                item.collectStatus = false
            } else if (event.isCancelLike) {
                item.likeNum = item.likeNum - 1
                item.likeStatus = false
            }

            Tag.log(StringCrypto.decrypt("") + item)
            break
        }
    }
}
