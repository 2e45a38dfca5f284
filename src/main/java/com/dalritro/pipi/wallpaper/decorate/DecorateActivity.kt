/*
 * Shows a two-column, paginated wallpaper grid for decoration, fed by a HomePresenter that calls
 * back into this activity through onDataLoaded and onLoadError. initViews and initListeners read
 * the adapter and presenter that setupContent creates, so they depend on it running first.
 * onPageShown, pull-to-refresh and the adapter's load-more hook all end in loadWallpapers, which
 * requests the current page. Each received batch passes through assignAdTypes, which marks some
 * items as type 1 or 2 using a position counter that carries across pages and resets on page 1.
 * Collect and like events from the EventBus update the matching bean's counts and flags in place.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.StringCrypto
import unnamed.WallPaperListListener
import unnamed.WallpaperLoadMoreView

/**
 * 壁纸装饰页面
 * 展示可供装饰的壁纸列表，支持下拉刷新、分页加载以及广告位混排。
 */
class DecorateActivity : BaseActivity(), WallPaperListListener {

    /**
     * Page size sent with every request. A reply with at least this many items is taken to mean
     * more pages exist, and the same value is the load-more preload count.
     */
    var pageSize = 26
    /**
     * Next page to request. It starts at 1, advances only after a full page arrives, and refresh
     * sets it back to 1.
     */
    var page        = 1
    /**
     * Running index of items passed through assignAdTypes across pages, reset when page 1 arrives;
     * it decides which positions get marked.
     */
    var adPosition  = 0
    /**
     * Counts items alongside adPosition and is reset together with it.
     */
    var loadedCount = 0
    /**
     * Accumulated vertical scroll in pixels, summed from onScrolled deltas and zeroed by the
     * back-to-top button.
     */
    var scrollY     = 0
    /**
     * Root layout height, which stays 0 until the posted measurement in setupContent runs; while
     * it is 0, any positive scroll total shows the back-to-top button.
     */
    var rootHeight  = 0

    /**
     * Backing list handed to the adapter at construction; later changes go through the adapter's
     * setList and addData.
     */
    private val wallPaperList = arrayListOf<WallPaperBean>()
    lateinit var adapter: WallPaperListAdapter
    lateinit var presenter: HomePresenter

    // ══════════════════════════════════════════════════════════════════
    //region 生命周期

    /**
     * Activity生命周期-创建回调方法
     * 注册EventBus事件总线
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy, so the bus stops delivering CollectLikeEvent
        // once the activity is destroyed.
        EventBus.getDefault().register(this)
    }
    
    /**
     * Activity生命周期-销毁回调方法
     * 注销EventBus事件总线
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //endregion

    // ══════════════════════════════════════════════════════════════════
    //region 事件

    /**
     * 处理收藏/点赞状态变化事件
     * 监听用户收藏或点赞操作后的事件，更新列表中对应壁纸的收藏/点赞计数及状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // 收藏/点赞 事件
        val data = (adapter.data as ArrayList<WallPaperBean>)
        // Only the first bean whose id matches is updated; the break ends the scan, so later
        // duplicates keep their old values.
        for (d in data) {
            if (d.id != event.wallpaperId()) continue

            // The checks run in this order and at most one branch applies, so an event reporting
            // several changes applies only the first true one.
            if (event.isCollectAdded()) {
                d.collectNum ++
                d.collectStatus = true

            } else if (event.isLikeAdded()) {
                d.likeNum ++
                d.likeStatus = true

            } else if (event.isCollectRemoved()) {
                d.collectNum --
                d.collectStatus = false

            } else if (event.isLikeRemoved()) {
                d.likeNum --
                d.likeStatus = false
            }
            Tag.log(StringCrypto.decode("") + d)

            break
        }

    }

    //endregion

    // ══════════════════════════════════════════════════════════════════
    //region 初始化

    /**
     * 初始化视图组件
     * 设置下拉刷新头部和壁纸列表
     */
    override fun initViews() {
        super.initViews()
        // 设置下拉刷新视图样式为Classics经典样式
        findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(this))

        // 配置壁纸列表视图，设置为两列网格布局
        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.listHomeTab).adapter = adapter
    }

    /**
     * 初始化监听器
     * 设置各种事件监听器
     */
    override fun initListeners() {
        super.initListeners()

        // 点击关闭按钮结束当前页面
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }

        // 处理下拉刷新功能，重新加载第一页壁纸数据
        findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            resetAndReload()
        }

        // 监听列表滚动，控制回到顶部按钮显示与隐藏
        findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is positive when scrolling down. For example, with rootHeight 800 the button
                // appears once the total exceeds 1600 and hides again at 1600 or less.
                scrollY += dy
                val btHomeListTop = findViewById<ImageView>(R.id.imgHomeListTop)
                // 滚动距离超过根布局高度的两倍时显示回到顶部按钮
                if (scrollY > rootHeight * 2) {
                    btHomeListTop?.visibility = View.VISIBLE
                } else {
                    btHomeListTop?.visibility = View.GONE
                }
            }
        })

        // 处理回到顶部功能，重置滚动位置并滚动到列表顶部
        findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            // 初始化滚动位置为0
            scrollY = 0
            findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            // 获取回到顶部按钮并隐藏
            val btHomeListTop = findViewById<ImageView>(R.id.imgHomeListTop)
            btHomeListTop?.visibility = View.GONE
        }

        // 处理壁纸列表项点击事件，跳转到壁纸详情页
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            handleItemClick(quickAdapter, view, position)
        }

        // 为分页加载器设置加载更多监听，触发数据请求
        adapter.loadMoreModule.setOnLoadMoreListener {
            // 加载下一页数据
            loadWallpapers()
        }
    }

    /**
     * 加载壁纸数据
     */
    override fun onPageShown() {
        super.onPageShown()
        loadWallpapers()
    }

    /**
     * 初始化内容区域
     * 创建壁纸列表适配器与数据请求器
     */
    override fun setupContent() {
        super.setupContent()

        // 初始化壁纸列表适配器，用于统一管理和展示壁纸内容
        adapter = WallPaperListAdapter(this, wallPaperList, false)
        adapter.setAdapterMode(WallPaperListAdapter.AdapterMode.DECORATE)

        // 设置自定义的加载更多视图
        adapter.loadMoreModule.loadMoreView = WallpaperLoadMoreView(this)
        // 设置分页加载器的预加载数量
        adapter.loadMoreModule.preLoadNumber = pageSize

        // 初始化壁纸服务请求器，用于处理壁纸相关的数据请求
        presenter = HomePresenter()
        // 为壁纸请求器设置回调监听
        presenter.setWallPaperListListenerAlt(this)

        // 获取根布局并监听布局完成回调
        findViewById<ConstraintLayout>(R.id.rootView)?.post {
            // 记录根布局的高度值
            rootHeight = findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_decorate
    }

    //endregion

    // ══════════════════════════════════════════════════════════════════
    //region 分页数据

    /**
     * 接收壁纸列表数据
     * 第一页时替换列表内容，其余页追加到列表末尾
     */
    override fun onDataLoaded(list: ArrayList<WallPaperBean>) {
        if (page == 1) {
            // 关闭刷新动画，重置计数并更新适配器数据，检查空数据条件
            stopRefresh()

            loadedCount = 0
            adPosition = 0

            // The counters were reset just before this call, so marked positions are counted from
            // the top of the fresh list.
            adapter.setList(assignAdTypes(list))

            // An empty first page shows the empty layout; any exception while inflating it is
            // swallowed.
            if (list.size == 0) {
                // 加载空数据布局并更新列表显示
                try{
                    val view = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringCrypto.decode("")
                    adapter.setEmptyView(view)

                }catch (e: Exception){}
            }

        } else {
            adapter.addData(assignAdTypes(list))
        }

        // A batch of pageSize or more counts as full, so page advances and load-more stays
        // enabled. A short or empty batch ends loading. For example, 26 items on page 2 makes page
        // 3, while 10 items calls loadMoreEnd and leaves page at 2.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page ++

        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 处理加载壁纸数据时发生错误的情况
     * 停止刷新动画并结束加载更多状态
     */
    override fun onLoadError(code: Int) {
        try {
            stopRefresh()
            // page is left unchanged, so the next load-more asks for the same page again.
            adapter.loadMoreModule.loadMoreComplete()
        }catch (e: Exception){}
    }

    /**
     * 关闭下拉刷新动画
     */
    private fun stopRefresh() {
        try{
            findViewById<SmartRefreshLayout>(R.id.srlHomeTab)?.finishRefresh()
        }catch (e: Exception){}
    }

    /**
     * 为壁纸列表项分配广告类型
     * 根据位置规律将部分普通壁纸项标记为广告类型，使列表内容与广告混合呈现
     */
    private fun assignAdTypes(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        // Each interval falls back to its default when the config or its field is null.
        val config = AdManager.getAdConfig()
        // 后续广告之间的间隔
        val slideInterval = config?.slideInterval ?: 7
        // 首个广告出现的位置
        val showInterval = config?.showInterval ?: 3

        val result = arrayListOf<WallPaperBean>()
        for (item in list) {
            // With the defaults (showInterval 3, slideInterval 7) on a fresh page 1, position 3
            // becomes type 1 and positions 10, 17, 24 and onward become type 2. The pattern
            // continues into later pages because adPosition is not reset. Only items still of type
            // 0 change, and a skipped position does not shift the later ones.
            if (showInterval == adPosition && item.type == 0) {
                item.type = 1
                
            } else if ((adPosition - showInterval > 0) && (adPosition - showInterval) % slideInterval == 0
                && item.type == 0
            ) {
                item.type = 2
            }
            result.add(item)

            // Incremented for every item, marked or not, so positions count raw list items.
            adPosition ++
            loadedCount ++
        }
        return result
    }

    /**
     * 处理壁纸列表项点击
     * 过滤重复点击后打开对应壁纸的详情页
     */
    private fun handleItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 过滤快速重复点击事件
        if (!DebouncingUtils.isValid(view, 1000)) {
            // A second click on the same view within 1000 ms is ignored.
            return
        }
        // The bean is read from the adapter's current data, so it carries any in-place count
        // changes made by onMessageEvent.
        val dataList = quickAdapter.data as ArrayList<WallPaperBean>
        val bean = dataList[position]

        // 跳转到壁纸详情页，传递壁纸数据
        DecorateDetailActivity.start(this, bean)
    }

    /**
     * 重置并重新加载壁纸服务列表数据
     * 当需要刷新壁纸列表内容时调用，将页码重置为第一页并重新触发加载流程
     */
    private fun resetAndReload() {
        // Only page is reset here; adPosition and loadedCount are reset when the page-1 response
        // reaches onDataLoaded.
        this.page = 1
        loadWallpapers()
    }

    /**
     * 加载壁纸服务列表数据
     * 根据当前页码和页面大小参数请求对应页的数据
     */
    private fun loadWallpapers() {
        // Uses the page value at call time. Since page advances only in onDataLoaded, two calls
        // made before a reply both ask for the same page.
        presenter.requestWallPaperList(page, pageSize)
    }
    //endregion
}
