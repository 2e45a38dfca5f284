/*
 * Base screen. onCreate lists the activity in shared statics, sets the layout and styles the
 * status bar, then runs a fixed chain of empty open hooks in five stages: intent reading, data,
 * views, listeners and loading. Subclasses override whichever hook names they use. The statics
 * track open activities, the resumed one and the latest created one, and each is cleared in the
 * matching lifecycle callback. Views found by id are cached per activity until onDestroy.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import unnamed.PageTagResolver

/**
 * 页面基类：设置 getLayoutId() 的布局，再依次调用 读取参数 -> 数据 -> 视图 -> 监听 -> 加载 各钩子
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * These statics hold strong references to activities that are released only by the callbacks
     * below, so a subclass overriding onCreate, onResume, onPause or onDestroy must call super.
     */
    companion object {
        /** 打开中的页面 */
        @JvmField
        val activityList: MutableList<Activity> = mutableListOf()

        /** 当前前台页面 */
        var currentActivity: Activity? = null

        /** 最近创建的页面 */
        var sessionActivity: Activity? = null

        /**
         * Returns the live list itself typed read-only, not a copy, so its contents change as
         * activities are created and destroyed.
         */
        fun activities(): List<Activity> = activityList

        fun currentActivity(): Activity? = currentActivity
    }

    /**
     * Only views that were found are stored, so an id missing from the layout is searched again on
     * every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    abstract fun getLayoutId(): Int

    // 状态栏：默认沉浸（透明）
    open fun isStatusBarTransparent(): Boolean = true
    open fun shouldHideStatusBar(): Boolean = true
    open fun isFullScreen(): Boolean = true
    open fun hasTitleBar(): Boolean = true
    open fun shouldShowToolbar(): Boolean = true
    open fun isToolbarEnabled(): Boolean = true

    /** 启动本页时带入的来源页标记 */
    fun getPageTag(): PageTag = PageTagResolver.getPageTag(this)

    /**
     * getFromPageTag and pageInfo are aliases of getPageTag, and each call resolves the tag again
     * through PageTagResolver.
     */
    fun getFromPageTag(): PageTag = getPageTag()

    fun pageInfo(): PageTag = getPageTag()

    /** 是否允许在此页面展示广告 */
    open fun hasAdFlag(): Boolean = true

    // 读取参数
    open fun readIntentExtras() {}
    open fun parseIntent() {}
    open fun handleLaunchIntent() {}
    open fun initFromIntent() {}
    open fun initParams() {}
    open fun initScene() {}
    open fun registerEventBus() {}

    // 数据
    open fun initData() {}
    open fun setupContent() {}
    open fun initAdapter() {}
    open fun onStartSetup() {}
    open fun onAfterInit() {}
    /**
     * This no-argument onCreate is a data-stage hook, separate from the lifecycle onCreate(Bundle)
     * that calls it.
     */
    open fun onCreate() {}

    // 视图
    open fun initViews() {}
    open fun initView() {}
    open fun setupViews() {}
    open fun onInitView() {}
    open fun updateUi() {}
    open fun setupFragments() {}
    open fun setupViewPager() {}
    open fun initViewPagerAndTabs() {}
    open fun initRecycler() {}
    open fun setupRecyclerView() {}
    open fun setupRecyclerViews() {}
    open fun setupVipList() {}
    open fun initLoadMore() {}
    open fun updateTexts() {}
    open fun bindMakeItems() {}
    open fun initPet() {}

    // 监听
    open fun initListeners() {}
    open fun initListener() {}
    open fun bindListeners() {}
    open fun setupListeners() {}
    open fun setListeners() {}
    open fun bindClickListeners() {}
    open fun initClickListeners() {}
    open fun setItemClickListener() {}
    open fun bindEvents() {}
    open fun initEvent() {}
    open fun setupTabListeners() {}
    open fun setupRefreshListeners() {}
    open fun onAttached() {}

    // 加载
    open fun loadData() {}
    open fun loadPageData() {}
    open fun fetchData() {}
    open fun requestData() {}
    open fun postData() {}
    open fun loadWallPapers() {}
    open fun loadProducts() {}
    open fun loadPets() {}
    open fun loadUserInfo() {}
    open fun loadWallpaperCounts() {}
    open fun getKeywordDetail() {}
    open fun requestWidgetList() {}
    /** 开始加载前（如热门推荐在此挂上列表与数据回调） */
    open fun onLoadStart() {}
    open fun onProgressChanged(newProgress: Int) {}
    open fun refreshFragments() {}
    open fun refreshContent() {}
    open fun updateCheckMoreVisibility() {}
    open fun onPageShown() {}

    open fun trackPageView() {}

    /** 重新加载（如无网重试） */
    open fun reloadData() {
        // Repeats the whole loading stage, onLoadStart included, so hooks in that stage must
        // tolerate being called more than once.
        load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is listed before its layout and hooks run, so code inside its own hooks
        // already finds it in activityList and as sessionActivity.
        activityList.add(this)
        sessionActivity = this
        setContentView(getLayoutId())
        // The transparent bar needs all six flags true, so a subclass turning off any one of them
        // keeps the default bar. Light status-bar mode is applied either way.
        if (isStatusBarTransparent() && shouldHideStatusBar() && isFullScreen() &&
            hasTitleBar() && shouldShowToolbar() && isToolbarEnabled()
        ) {
            BarUtils.transparentStatusBar(this)
        }
        BarUtils.setStatusBarLightMode(this, true)

        // Hook order within a stage is fixed, so a subclass using two hooks of one stage gets them
        // in this order. For example, parseIntent always runs before initParams, and both run
        // before any data hook.
        readIntentExtras(); parseIntent(); handleLaunchIntent(); initFromIntent(); initParams(); initScene()
        registerEventBus()

        initData(); setupContent(); initAdapter(); onStartSetup(); onAfterInit(); onCreate()

        // View hooks run after the data stage, so adapters created in initAdapter already exist
        // when initRecycler or setupRecyclerView attaches them.
        initViews(); initView(); setupViews(); onInitView(); updateUi(); setupFragments(); setupViewPager()
        initViewPagerAndTabs(); initRecycler(); setupRecyclerView(); setupRecyclerViews(); setupVipList()
        initLoadMore(); updateTexts(); bindMakeItems(); initPet()

        // Listeners are attached only after every view hook, so views and adapters they reference
        // are already set up.
        initListeners(); initListener(); bindListeners(); setupListeners(); setListeners(); bindClickListeners()
        initClickListeners(); setItemClickListener(); bindEvents(); initEvent(); setupTabListeners()
        setupRefreshListeners(); onAttached()

        // Loading starts last, after views and listeners exist, so load hooks and their callbacks
        // can update views directly.
        load()
    }

    /**
     * Shared by onCreate and reloadData. onLoadStart runs first so that callbacks it attaches
     * exist before any request hook starts.
     */
    private fun load() {
        // the make pages' loadData is their "wallpaper made" callback (MakeWallpaperCallback), not a load hook
        onLoadStart(); if (this !is unnamed.MakeWallpaperCallback) loadData(); loadPageData(); fetchData(); requestData(); postData(); loadWallPapers(); loadProducts()
        loadPets(); loadUserInfo(); loadWallpaperCounts(); getKeywordDetail(); requestWidgetList()
        refreshFragments(); refreshContent(); updateCheckMoreVisibility(); onPageShown()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this activity from another one tracks the page
        // view again.
        trackPageView()
    }

    override fun onResume() {
        super.onResume()
        currentActivity = this
    }

    override fun onPause() {
        super.onPause()
        // Cleared only if it still points here, so a value already set by another activity is
        // never wiped.
        if (currentActivity == this) currentActivity = null
    }

    override fun onDestroy() {
        super.onDestroy()
        activityList.remove(this)
        // The same check keeps a newer activity as sessionActivity when an older one is destroyed.
        if (sessionActivity == this) sessionActivity = null
        // Clearing the cache lets its views be collected together with the destroyed activity.
        clearViewCache()
    }

    // 视图缓存
    @Suppress("UNCHECKED_CAST")
    open fun <T : View> view(res: Int): T? = findViewCached(res) as T?

    open fun findViewCached(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * getCachedViewById and findView are aliases of findViewCached, and all of them share one
     * cache.
     */
    open fun getCachedViewById(id: Int): View? = findViewCached(id)

    open fun findView(id: Int): View? = findViewCached(id)

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Alias of clearViewCache.
     */
    open fun clearViews() {
        clearViewCache()
    }
}
