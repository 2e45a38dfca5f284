/*
 * Shows one home tab as a two-column wallpaper grid that pages through a category, with an
 * optional header row of shortcut icons, pull-to-refresh and load-more. Callers set it up with
 * updateCategory and withTabType before its view is built, because initAdapter reads both to pick
 * ad tags, page size and whether to add the header. requestHomeData asks HomePresenter for a page,
 * and the answer comes back through the HomeView callbacks. onHomeTabDataLoaded replaces the grid
 * on page one or appends to it, and advances pageIndex only when a full page arrived. Header,
 * scroll and item clicks go through companion helpers that take the fragment as self, and
 * CollectLikeEvent posts from EventBus update matching beans in place.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SearchGuideDialog
import com.dalritro.pipi.wallpaper.decorate.DecorateActivity
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockMainActivity
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import com.dalritro.pipi.wallpaper.pet.PetAct
import com.dalritro.pipi.wallpaper.qrcode.list.QRCodeWpListActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityListAct
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AppConfig2
import unnamed.CollectLikeEvent
import unnamed.DetailLaunchArgs
import unnamed.EventTracker3
import unnamed.HomeLoadMoreView
import unnamed.HomeView
import unnamed.StringCrypto

/**
 * Acts as the HomeView for its own HomePresenter. The presenter is lateinit and created in
 * initAdapter, so requestHomeData must not run before initAdapter.
 */
class WallpaperListFragment : BaseFragment(), HomeView {

    /**
     * Built once in initAdapter. notifyAdapterChanged guards against it not being initialized yet.
     */
    lateinit var adapter: WallPaperListAdapter

    // 根布局高度（加载成功后，设置滚动到顶部icon的隐藏显示）
    var rootHeight: Int = 0
    /**
     * Running vertical scroll offset in pixels, summed from onScrolled deltas and reset to 0 by
     * scrollToTop. It is compared with twice rootHeight to show or hide the back-to-top icon.
     */
    var totalScrollY: Int = 0
    var scrollDistance = 0
    /**
     * Also summed from every onScrolled delta but, unlike totalScrollY, never reset here.
     */
    var scrollTotal = 0

    /**
     * When null, requestHomeData sends nothing. Its defaultShow flag decides the header row and
     * the page size.
     */
    var category: CategoryBean? = null

    /**
     * Rows asked for per request, and the threshold that means another page exists. It is 26 by
     * default and 10 when updateCategory gets a category with defaultShow true. It is also the
     * load-more preload count, which initAdapter reads only once.
     */
    var pageSize = 26

    /**
     * Passed to the adapter as its style: style 1 picks the AD_33009/AD_33010 tags instead of
     * AD_33001/AD_33002. Tracking values depend on whether it is 0 or 1, and only tab 0 schedules
     * the delayed header refresh.
     */
    var tabType : Int = 0

    lateinit var presenter: HomePresenter

    /**
     * Handed to the adapter at construction. onHomeTabDataLoaded later replaces the adapter data
     * with setNewData, and that method's parameter of the same name shadows this field.
     */
    private val wallpaperList: ArrayList<WallPaperBean> = ArrayList()

    /**
     * Next page to request, starting at 1. It is reset to 1 on every refresh and incremented only
     * after a full page loads, so a short page leaves it unchanged.
     */
    var pageIndex: Int = 1

    /**
     * Carries ad-slot state across pages. It is reset only when page 1 loads; every later page is
     * fed through the same instance via convertList.
     */
    val listDataHelper = ListDataHelper()

    /**
     * Pixel distance computed on first access as 308dp times the configured guideNum, or times 20
     * when there is no ad config. On a screen where 308dp is 924px and no config exists, this
     * gives 924 × 20 = 18480.
     */
    val popSearchDialogDis: Int by lazy {
        ConvertUtils.dp2px(308f) * (AdManager.adConfig?.guideNum ?: 20)
    }

    /**
     * Created lazily. It is null if the fragment has no context at first access, and lazy caches
     * that null, so a later access does not retry.
     */
    val searchGuideDialog: SearchGuideDialog? by lazy {
        context?.let { SearchGuideDialog(it) }
    }

    /**
     * Starts true and is cleared by refreshAdapter, so the delayed header refresh runs at most
     * once per fragment instance.
     */
    private var shouldPostRefresh = true

    /**
     * Main-looper handler for the delayed refresh. onDestroyView clears it, so a pending refresh
     * is dropped together with the view.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun getLayoutId() = R.layout.layout_fragment_home_tab

    /**
     * The adapter must exist before addHeaderView, which calls adapter.addHeaderView. The root
     * height is read inside a post so it is measured after the header is laid out.
     */
    override fun initAdapter() {
        super.initAdapter()

        // style is tabType at this moment, so changing tabType later does not change the ad tags
        // chosen here.
        adapter = WallPaperListAdapter(requireActivity(), wallpaperList, style = tabType).apply {
            setTopAdTag(if(style == 1) AdTag.AD_33009 else AdTag.AD_33001)
            setBottomAdTag(if(style == 1) AdTag.AD_33010 else AdTag.AD_33002)
        }

        // Setting preLoadNumber to pageSize makes the load-more listener fire when the list is
        // within that many items of its end. Page size and preload distance therefore move
        // together (10 or 26).
        adapter.loadMoreModule.loadMoreView = HomeLoadMoreView(requireContext())
        adapter.loadMoreModule.preLoadNumber = pageSize

        addHeaderView()

        presenter = HomePresenter(this)

        //获取添加完head后的高度
        view?.findViewById<ConstraintLayout>(R.id.rootView)?.post { updateRootHeight(this) }
    }

    /**
     * adapter is lateinit, so a call before initAdapter throws
     * UninitializedPropertyAccessException. The empty catch swallows that and any other exception
     * from the notify.
     */
    override fun notifyAdapterChanged() {
        super.notifyAdapterChanged()
        try {
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Clears every pending message on the handler first, so repeated page-1 loads restart the
     * 2-second timer instead of stacking refreshes. Once refreshAdapter has run, shouldPostRefresh
     * is false and this only clears.
     */
    private fun scheduleRefresh() {
        handler.removeCallbacksAndMessages(null)
        if (shouldPostRefresh) {
            handler.postDelayed({ refreshHomeTab(this) }, 2000)
        }
    }

    /**
     * Stricter than the check in addHeaderView. The header is added whenever defaultShow is true,
     * but the delayed refresh is scheduled only when tabType is also 0.
     */
    private fun shouldShowHeaderView(): Boolean {
        return category?.defaultShow == true
                && tabType == 0
    }

    /**
     * Returns without a header when category is null or defaultShow is not true. The
     * transparent-wallpaper entry is hidden when AppConfig2.isAdAllowed returns true and shown
     * otherwise.
     */
    private fun addHeaderView() {
        if (category?.defaultShow != true) {
            return
        }
        val headerView = LayoutInflater.from(requireContext())
            .inflate(R.layout.header_home_wallpaper_list, null)
        headerView.findViewById<RelativeLayout>(R.id.rlHomeTransparent).visibility = if (AppConfig2.isAdAllowed()) View.GONE else View.VISIBLE
        bindClickListeners(headerView)
        adapter.addHeaderView(headerView)
    }

    /**
     * Routes each header icon to a companion handler that receives this fragment as self.
     */
    private fun bindClickListeners(headerView: View) {
        headerView.findViewById<ImageView>(R.id.imgHomeTextLock).setOnClickListener { onTextLockClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeDesktopIsland).setOnClickListener { onDesktopIslandClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeBell).setOnClickListener { onVideoBellClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeVideoCommunity).setOnClickListener { onVideoCommunityClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeTransparent).setOnClickListener { onTransparentClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeDecorate).setOnClickListener { onDecorateClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomePet).setOnClickListener { onPetClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeSubject).setOnClickListener { onHotSubjectClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeAvatar).setOnClickListener { onAvatarClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeRecommend).setOnClickListener { onDayRecommendClick(this, it) }
        // Records a tracking event once each time the header is built, not on any click.
        EventTracker3.track2(
            e = StringCrypto.decrypt(""),
            o = EventTracker3.buildParams(e4 = StringCrypto.decrypt(""), e5 = StringCrypto.decrypt(""), e6 = StringCrypto.decrypt(""), e7 = StringCrypto.decrypt("")))
        // The QR code icon is wired after that event, the same way as the others.
        headerView.findViewById<ImageView>(R.id.imgHomeQRCode).setOnClickListener { onQrCodeClick(this, it) }
    }

    /**
     * Sends nothing when category is null. Otherwise it asks for page pageIndex of pageSize rows
     * for this category and tab, and the answer returns through onHomeTabDataLoaded.
     */
    private fun requestHomeData() {
        category?.let { presenter.requestHomeItems(it.id, pageIndex, pageSize, tabType, category?.name) }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        // Gives the SmartRefreshLayout its classic pull header. The pull itself is handled in
        // setupListeners.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))

        // Two columns: normal wallpapers take one span each, and the ad placeholder beans built in
        // onHomeTabDataLoaded take both.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Removes the header rows to turn an adapter position into a data index. Any index
                // at or past the data size gets span 0.
                val index = position - adapter.headerLayoutCount
                if (index >= adapter.data.size) {
                    return 0
                }

                // 使用is操作符来检查adapter.data[index]是否是WallPaperBean类型
                val info = adapter.data[index]
                // Types 9 and 10 are the placeholders created for BANNER_FIXED_AD and
                // BANNER_N21_AD, so ad banners span the full width. Every other bean takes one
                // column.
                if (info is WallPaperBean) {
                    return if (info.type == 9 || info.type == 10) {
                        2
                    } else {
                        1
                    }
                }
                // Entries that are not WallPaperBean get span 0.
                return 0
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Pull-to-refresh restarts from page 1 through onRefreshListener. The list is also registered
     * with ActivityStack and NewUserGiftManage.
     */
    override fun setupListeners() {
        super.setupListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener { onRefreshListener(this, it) }

        ActivityStack.register(requireView().findViewById<RecyclerView>(R.id.listHomeTab))
        NewUserGiftManage.attachToRecyclerView(requireView().findViewById(R.id.listHomeTab))

        // Tracks an event each time scrolling settles, and keeps the scroll offset used for the
        // back-to-top icon.
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 滚动结束的时候
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                // The stop is tracked with the category name (empty when null) and a
                // tabType-dependent value, which is empty for tabs other than 0 and 1.
                EventTracker3.track2(
                    e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                        e4 = StringCrypto.decrypt(""),
                        e5 = StringCrypto.decrypt(""),
                        e7 = StringCrypto.decrypt(""),
                        e8 = category?.name?:"",
                        e12 = if (tabType == 0) StringCrypto.decrypt("") else if (tabType == 1) StringCrypto.decrypt("") else ""
                    )
                )
                // The view can be gone by the time this callback runs, and then nothing more
                // happens.
                val recyclerView = view?.findViewById<RecyclerView>(R.id.listHomeTab) ?: return
                val layoutManager = recyclerView.layoutManager ?: throw NullPointerException(StringCrypto.decrypt(""))

                // 滚动到底部
                if ((layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // 滑动到底部
                    if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        EventTracker3.track2(
                            e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                                e4 = StringCrypto.decrypt(""),
                                e5 = StringCrypto.decrypt(""),
                                e6 = StringCrypto.decrypt(""),
                                e7 = StringCrypto.decrypt(""),
                                e8 = category?.name?:"",
                                e12 = if (tabType == 0) StringCrypto.decrypt("") else if (tabType == 1) StringCrypto.decrypt("") else ""
                            )
                        )
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // dy is positive when scrolling down, so scrolling back up lowers both totals.
                totalScrollY +=dy
                scrollTotal += dy

                // With rootHeight 1800, the icon appears once the total passes 3600 and hides
                // again below that. If rootHeight is still 0, any downward offset shows it.
                if(totalScrollY > rootHeight * 2) {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                }
            }
        })
        // Tapping the icon jumps to the first row and resets the offset counter.
        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            scrollToTop(this, it)
        }
    }

    /**
     * Item taps go through the debounce in onItemClick. Load-more requests the current pageIndex,
     * which onHomeTabDataLoaded has already advanced after a full page.
     */
    override fun setupAdapterListeners() {
        super.setupAdapterListeners()
        adapter.setOnItemClickListener { baseAdapter, itemView, position -> dispatchItemClick(this, baseAdapter, itemView, position) }
        adapter.loadMoreModule.setOnLoadMoreListener { loadPresenterData(this) }
    }

    /**
     * Reloads from page 1 every time the page becomes visible, so the grid is rebuilt rather than
     * appended.
     */
    override fun onPageVisible() {
        super.onPageVisible()
        onRefreshRequested()
    }

    /**
     * Resetting pageIndex first makes the response take the replace branch of onHomeTabDataLoaded.
     */
    private fun onRefreshRequested() {
        pageIndex = 1
        requestHomeData()
    }

    /**
     * Whether a response replaces or appends is decided by pageIndex when it arrives, not by the
     * request that produced it.
     */
    override fun onHomeTabDataLoaded(wallpaperList: ArrayList<WallPaperBean>) {
        if (pageIndex == 1) {
            // The pull-refresh spinner is stopped only on the first page; later pages report
            // through the load-more module instead.
            finishRefresh4()

            // Resetting the helper restarts ad-slot placement with the new list. Appended pages
            // keep building on the same helper state.
            listDataHelper.reset()
            // The callbacks tell the helper how to record an item and which placeholder bean to
            // create for an ad slot. BANNER_FIXED_AD gives type 9 and BANNER_N21_AD gives type 10,
            // which getSpanSize stretches across both columns; other slot types get a default
            // WallPaperBean.
            val itemList: ArrayList<WallPaperBean?> = listDataHelper.convertList(
                wallpaperList,
                addCallback = { item, type ->
                    listDataHelper.addItem(item,  type)
                },
                getItemCallback = { type ->
                    when (type) {
                        ListDataHelper.ListAdType.BANNER_FIXED_AD -> {
                            WallPaperBean(9)
                        }
                        ListDataHelper.ListAdType.BANNER_N21_AD -> {
                            WallPaperBean(10)
                        }
                        else -> {
                            WallPaperBean()
                        }
                    }
                }
            )
            // Checks the raw server list, not the converted one. The empty view is set whenever
            // the server returned nothing, even if placeholders were produced, and inflation
            // errors are ignored.
            if (wallpaperList.size == 0) {
                try {
                    val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringCrypto.decrypt("")
                    adapter.setEmptyView(emptyView)
                } catch (e: Exception) {
                }
            }
            // Replaces everything the adapter showed before with the converted first page.
            adapter.setNewData(itemList)
            // Only the default-shown category on tab 0 schedules the one-time delayed notify after
            // its first page.
            if (shouldShowHeaderView()) {
                scheduleRefresh()
            }
        } else {
            // Later pages are converted with the same callbacks and appended after the existing
            // rows.
            adapter.addData(listDataHelper.convertList(
                wallpaperList,
                addCallback = { item, type ->
                    listDataHelper.addItem(item,  type)
                },
                getItemCallback = { type ->
                    when (type) {
                        ListDataHelper.ListAdType.BANNER_FIXED_AD -> {
                            WallPaperBean(9)
                        }
                        ListDataHelper.ListAdType.BANNER_N21_AD -> {
                            WallPaperBean(10)
                        }
                        else -> {
                            WallPaperBean()
                        }
                    }
                }
            ))
        }

        // Compares the server's count with pageSize, so ad placeholders never count. With pageSize
        // 10, 10 rows mark the load complete and move pageIndex to 2. Seven rows end load-more and
        // keep pageIndex where it was.
        if (wallpaperList.size >= pageSize) { //有数据
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else { //无数据
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * This tab ignores daily-recommend data.
     */
    override fun onDayRecommendLoaded(info: HomeDayRecommendInfo) {
    }

    /**
     * Records a tracking event whose category value is built by string interpolation, so it is the
     * text "null" when category is null. It then stops the refresh spinner and marks load-more
     * complete, swallowing any failure there.
     */
    override fun onListRefreshed(count: Int) {
        EventTracker3.track2(
            e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                e4 = StringCrypto.decrypt(""),
                e5 = StringCrypto.decrypt(""),
                e6 = StringCrypto.decrypt(""),
                e7 = StringCrypto.decrypt(""),
                e8 = "${category?.name}",
                e12 = if (tabType == 0) StringCrypto.decrypt("") else if (tabType == 1) StringCrypto.decrypt("") else ""
            )
        )
        try {
            finishRefresh4()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    /**
     * Builder-style setter that stores the category and sets pageSize to 10 for a defaultShow
     * category, otherwise 26, including when category is null. Call it before the view is built so
     * initAdapter sees the final values.
     */
    fun updateCategory(category: CategoryBean?): WallpaperListFragment {
        this.category = category
        this.pageSize = if (category?.defaultShow == true) {
            10
        } else {
            26
        }
        return this
    }

    /**
     * Builder-style setter, used together with updateCategory before the fragment's view exists.
     */
    fun withTabType(tabType: Int): WallpaperListFragment {
        this.tabType = tabType
        return this
    }

    // 终止刷新
    private fun finishRefresh4() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Registered for the whole fragment lifetime and paired with unregister in onDestroy, so
     * events can arrive while the view is destroyed and recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Drops any pending delayed refresh along with the view it would touch.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Delivered on the main thread. It updates the first bean whose id matches and then stops.
     * Only one flag is applied, checked in the order collected, liked, uncollected, unliked. Only
     * the bean fields change; this method does not notify the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        for (bean in adapter.data) {
            if (bean.id != event.id) {
                continue
            }
            if (event.isCollected) {
                bean.collectNum  = bean.collectNum + 1
                bean.collectStatus = true
            } else if (event.isLiked) {
                bean.likeNum = bean.likeNum + 1
                bean.likeStatus = true
            } else if (event.isUncollected) {
                bean.collectNum = bean.collectNum - 1
                bean.collectStatus = false
            } else if (event.isUnliked) {
                bean.likeNum = bean.likeNum - 1
                bean.likeStatus = false
            }
            // Logs the bean after the change.
            Tag.log( StringCrypto.decrypt("") + bean)
            break
        }
    }

    /**
     * Each handler takes the fragment as self. Header handlers record a tracking event and then
     * open a screen using requireContext, so they must run only while the fragment is attached.
     */
    companion object {
        /**
         * The e12 tracking value depends on self.tabType: one value for 0, another for 1, and
         * empty otherwise.
         */
        private fun onDecorateClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e12 = if (self.tabType == 0) StringCrypto.decrypt(
                        ""
                    ) else if (self.tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            self.startActivity(Intent(self.requireContext(), DecorateActivity::class.java))
        }

        /**
         * Unlike most header handlers, this event carries no tab-dependent value.
         */
        private fun onQrCodeClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                e4 = StringCrypto.decrypt(""),
                e5 = StringCrypto.decrypt(""),
                e6 = StringCrypto.decrypt(""),
                e7 = StringCrypto.decrypt("")))
            QRCodeWpListActivity.launch(self.requireContext())
        }

        private fun onAvatarClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e12 = if (self.tabType == 0) StringCrypto.decrypt(
                        ""
                    ) else if (self.tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            self.startActivity(Intent(self.requireContext(), AvatarAct::class.java))
        }

        /**
         * Tracks without a tab value, then opens the video community list.
         */
        private fun onVideoCommunityClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                )
            )
            self.startActivity(Intent(self.requireContext(), VideoCommunityListAct::class.java))
        }

        private fun onTextLockClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e12 = if (self.tabType == 0) StringCrypto.decrypt(
                        ""
                    ) else if (self.tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            self.startActivity(Intent(self.requireContext(), TextLockMainActivity::class.java))
        }

        private fun onTransparentClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e12 = if (self.tabType == 0) StringCrypto.decrypt(
                        ""
                    ) else if (self.tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            self.startActivity(Intent(self.requireContext(), TransparentActivity::class.java))
        }

        /**
         * Tracks without a tab value and opens the screen through launchPlain rather than an
         * Intent.
         */
        private fun onDesktopIslandClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                )
            )
            DesktopIslandMainActivity.launchPlain(self.requireContext())
        }

        /**
         * Opens the web view on the VIDEO_BELL page instead of a dedicated activity.
         */
        private fun onVideoBellClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e12 = if (self.tabType == 0) StringCrypto.decrypt(
                        ""
                    ) else if (self.tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            WebViewActivity.launch(self.requireContext(), WebViewActivity.WebInfo.VIDEO_BELL)
        }

        private fun onPetClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e12 = if (self.tabType == 0) StringCrypto.decrypt(
                        ""
                    ) else if (self.tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            self.startActivity(Intent(self.requireContext(), PetAct::class.java))
        }

        private fun onHotSubjectClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e12 = if (self.tabType == 0) StringCrypto.decrypt(
                        ""
                    ) else if (self.tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            self.startActivity(
                Intent(
                    self.requireContext(),
                    HotSubjectWallpaperListAct::class.java
                )
            )
        }

        private fun onDayRecommendClick(self: WallpaperListFragment, view: View) {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e12 = if (self.tabType == 0) StringCrypto.decrypt(
                        ""
                    ) else if (self.tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            DayRecommendActivity.start(self.requireContext())
        }

        /**
         * Resets the offset counter first so later scrolls count from zero. It then jumps without
         * animation to the first adapter position, which is the header when there is one, and
         * hides the icon directly.
         */
        private fun scrollToTop(self: WallpaperListFragment, view: View) {
            self.totalScrollY = 0
            self.requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            self.view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }

        /**
         * Pull-to-refresh goes through the same page-1 reset as onPageVisible.
         */
        private fun onRefreshListener(self: WallpaperListFragment, refreshLayout: RefreshLayout) {
            self.onRefreshRequested()
        }

        /**
         * Posts to the list's message queue so the notify runs on a later main-thread turn. Does
         * nothing if the view is gone.
         */
        private fun refreshHomeTab(self: WallpaperListFragment) {
            self.view?.findViewById<RecyclerView>(R.id.listHomeTab)?.post { refreshAdapter(self) }
        }

        /**
         * Clearing shouldPostRefresh makes later scheduleRefresh calls only cancel, so this full
         * notify happens once per fragment instance.
         */
        private fun refreshAdapter(self: WallpaperListFragment) {
            self.shouldPostRefresh = false
            self.adapter.notifyDataSetChanged()
        }

        /**
         * Falls back to 0 when the view is gone, and then any downward scroll shows the
         * back-to-top icon.
         */
        private fun updateRootHeight(self: WallpaperListFragment) {
            self.rootHeight = self.view?.findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
        }

        /**
         * Load-more requests pageIndex as it stands after the last full page.
         */
        private fun loadPresenterData(self: WallpaperListFragment) {
            self.requestHomeData()
        }

        /**
         * Forwards the adapter's click into the fragment's private onItemClick.
         */
        private fun dispatchItemClick(self: WallpaperListFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            self.onItemClick(adapter, view, position)
        }

    }

    /**
     * Builds the detail-screen arguments from the clicked row. Only types 0, 1 and 2 go into the
     * list, and currentIndex is the clicked row's place in that filtered list. For example, types
     * [6, 0, 9, 1, 2] with position 3 give the list [0, 1, 2] and index 1.
     */
    private fun buildPreviewData(wallpaperListData: ArrayList<WallPaperBean>, wallPaperIndex: Int): DetailLaunchArgs {
        val clickItem = wallpaperListData[wallPaperIndex]
        // The isClick flag marks the clicked bean so it can be found after filtering. This relies
        // on no other bean holding isClick true, or that earlier bean would be found first.
        clickItem.isClick = true
        val wallpapers = wallpaperListData
            .filter { it.type == 0 || it.type == 1 || it.type == 2 }
            .toCollection(ArrayList())
        // Stays 0 if the clicked bean was filtered out; onItemClick calls this only for types 0 to
        // 2.
        var currentIndex = 0
        for (i in wallpapers.indices) {
            if (wallpapers[i].isClick) {
                currentIndex = i
                break
            }
        }
        // Cleared before returning so the next click starts from a clean flag.
        clickItem.isClick = false
        return DetailLaunchArgs(wallpapers, currentIndex)
    }

    /**
     * Ignores repeat taps on the same view within 1000 ms, then dispatches on the bean type. Types
     * with no branch, such as the ad placeholders 9 and 10, do nothing.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        // position is used directly as an index into the adapter's data.
        val wallpaperListData = adapter.data as ArrayList<WallPaperBean>
        val data = wallpaperListData[position]
        when (data.type) { 0, 1, 2 -> {
            val detailData = buildPreviewData(wallpaperListData, position)
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e8 = category?.name?:"",
                    e9 = "${data.id}",
                    e12 = if (tabType == 0) StringCrypto.decrypt("") else if (tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            // Opens the detail screen with the filtered list and start index, tagging the source
            // as PageTag.MAIN with this tab's category and type.
            DetailPresenter.launch(
                requireContext(),
                detailData,
                pageTag = PageTag.MAIN,
                category = category,
                tabType = tabType
            )
            // After launching, posts a wallpaper event with code 4 and the clicked bean's id.
            WallPaperModuleHelper.postWallpaperEvent(4, (adapter.data[position] as WallPaperBean).id)
        }
        // Type 5 opens the daily recommend screen, the same one the header icon opens.
        5 -> {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt("")))
            DayRecommendActivity.start(requireContext())
        }
        // Type 6 is a tag entry: it opens the by-tag list with the bean's id and tagName as
        // extras.
        6 -> {
            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                    e8 = "${data.tagName}",
                    e12 = if (tabType == 0) StringCrypto.decrypt("") else if (tabType == 1) StringCrypto.decrypt("") else ""
                )
            )
            val intent = Intent(requireContext(), WallPaperListByTagActivity::class.java).apply {
                putExtra(StringCrypto.decrypt(""), data.id)
                putExtra(StringCrypto.decrypt(""), data.tagName)
            }
            startActivity(intent)
        }
        // Type 11 copies the id (as a string), name, preview image and image group into a
        // TouchWallpaperBean for the touch wallpaper detail, tagged HOME_DYNAMIC_TAB. No tracking
        // event is sent.
        11 -> {
            val vo = TouchWallpaperBean()
            vo.id = data.id.toString()
            vo.wallpaperName = data.wallpaperName
            vo.previewImage = data.previewImage
            vo.imageGroup = data.imageGroup
            TouchWallpaperDetailAct.launch(requireContext(), vo, true, PageTag.HOME_DYNAMIC_TAB)
        }
        // Type 12 opens the QR code wallpaper list, like the header QR icon.
        12 -> {

            EventTracker3.track2(
                e = StringCrypto.decrypt(""), o = EventTracker3.buildParams(
                    e4 = StringCrypto.decrypt(""),
                    e5 = StringCrypto.decrypt(""),
                    e6 = StringCrypto.decrypt(""),
                    e7 = StringCrypto.decrypt(""),
                )
            )
            QRCodeWpListActivity.launch(requireContext())
        }
    }
}
}
