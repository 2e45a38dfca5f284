/*
 * Base fragment. onCreateView inflates getLayoutId without attaching it, and onViewCreated runs a
 * fixed chain of empty open hooks in four stages: data, views, listeners and loading. A
 * first-visible flag runs the lazy hooks once per created view, as soon as the fragment is both
 * resumed and not hidden, whether onResume or onHiddenChanged gets there first. Show and hide
 * hooks follow resume, pause and hidden changes. Views found by id are cached until the view is
 * destroyed.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：加载 getLayoutId() 的布局，视图创建后依次调用 数据 -> 视图 -> 监听 -> 加载 各钩子；
 * 首次可见时调用懒加载钩子
 */
abstract class BaseFragment : Fragment() {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Stays true until the lazy hooks run, and is reset in onViewCreated, so a recreated view (for
     * example after returning from the back stack) lazy-loads again.
     */
    private var firstVisible = true

    abstract fun getLayoutId(): Int

    /**
     * This no-argument hook is called from the lifecycle onCreate(Bundle), before any view exists,
     * so it must not touch views.
     */
    open fun onCreate() {}

    // 数据
    open fun registerEventBus() {}
    open fun registerEvents() {}
    open fun registerObserver() {}
    open fun initObserver() {}
    open fun initData() {}
    open fun onInitData() {}
    open fun initialize() {}
    open fun initFragments() {}
    open fun initAdapter() {}
    open fun setupAdapter() {}

    // 视图
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupDecorView() {}
    /**
     * This no-argument onViewCreated is a view-stage hook, not the lifecycle onViewCreated(View,
     * Bundle) that calls it.
     */
    open fun onViewCreated() {}
    open fun initViewPager() {}
    open fun setupViewPager() {}
    open fun initRecyclerView() {}
    open fun setupRecyclerView() {}
    open fun setupLoadMore() {}
    open fun fillAdapterData() {}

    // 监听
    open fun initListener() {}
    open fun initListeners() {}
    open fun setupListeners() {}
    open fun setListeners() {}
    open fun bindListeners() {}
    open fun bindClickListeners() {}
    open fun bindClicks() {}
    open fun bindTabListeners() {}
    open fun initEvent() {}
    open fun initEvents() {}
    open fun initViewEvent() {}
    open fun initItemEvents() {}
    open fun bindAdapterListener() {}
    open fun bindAdapterListeners() {}
    open fun setupAdapterListeners() {}
    open fun initListenersAndAdapter() {}
    open fun initLoadMoreAndScroll() {}
    open fun initTracking() {}

    // 加载
    open fun loadData() {}
    open fun onLoadData() {}
    open fun requestData() {}
    open fun loadCategories() {}
    open fun requestCategories() {}
    open fun requestLandingList() {}
    open fun loadPetList() {}
    open fun loadPage() {}
    open fun postData() {}
    open fun onLoadAdData() {}
    open fun refreshDeskVisibility() {}

    // 可见性
    open fun onFirstVisible() {}
    open fun onFirstShow() {}
    open fun lazyLoad() {}
    open fun onVisible() {}
    open fun onPageVisible() {}
    open fun onPageShow() {}
    open fun onPageResume() {}
    open fun onFragmentShow() {}
    open fun onFragmentHidden() {}
    open fun onFragmentPause() {}
    open fun onStartTrack() {}
    open fun trackPageView() {}
    open fun trackCategoryEvent() {}
    open fun reportTabSelected() {}

    // 外部切换页面 / 刷新
    open fun onPageSelected(position: Int) {}
    open fun onPageChanged(position: Int) {}
    open fun refreshView() {}
    open fun refreshData() {}
    open fun refreshAdapter() {}
    open fun refreshCurrent() {}
    open fun refreshCurrentTab() {}
    open fun refreshCurrentPage() {}
    open fun notifyAdapterChanged() {}

    /** 重新加载（如无网重试） */
    open fun reloadData() {
        // Reruns only the loading stage; the first-visible hooks are not repeated.
        load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreate()
    }

    /**
     * attachToRoot is false because the FragmentManager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstVisible = true
        // Event and observer hooks come first, so registrations exist before any data or loading
        // hook can produce results.
        registerEventBus(); registerEvents(); registerObserver(); initObserver()
        initData(); onInitData(); initialize(); initFragments(); initAdapter(); setupAdapter()

        initView(); initViews(); setupViews(); setupDecorView(); onViewCreated(); initViewPager(); setupViewPager()
        initRecyclerView(); setupRecyclerView(); setupLoadMore(); fillAdapterData()

        initListener(); initListeners(); setupListeners(); setListeners(); bindListeners(); bindClickListeners()
        bindClicks(); bindTabListeners(); initEvent(); initEvents(); initViewEvent(); initItemEvents()
        bindAdapterListener(); bindAdapterListeners(); setupAdapterListeners(); initListenersAndAdapter()
        initLoadMoreAndScroll(); initTracking()

        // Loading runs on every view creation, not once per fragment instance; lazyLoad is the
        // hook limited to first visibility.
        load()
    }

    private fun load() {
        loadData(); onLoadData(); requestData(); loadCategories(); requestCategories(); requestLandingList()
        loadPetList(); loadPage(); postData(); onLoadAdData(); refreshDeskVisibility()
    }

    override fun onStart() {
        super.onStart()
        onStartTrack()
    }

    override fun onResume() {
        super.onResume()
        // Example: a tab fragment added hidden skips the lazy hooks here, and its first
        // onHiddenChanged(false) while resumed runs them instead.
        if (firstVisible && !isHidden) {
            firstVisible = false
            onFirstVisible(); onFirstShow(); lazyLoad(); onVisible(); onPageVisible()
        }
        // onPageShow and onPageResume run on every resume, even while hidden, whereas
        // onFragmentShow is skipped when hidden.
        onPageShow()
        onPageResume()
        if (!isHidden) onFragmentShow()
    }

    override fun onPause() {
        super.onPause()
        // Both hooks run on pause whatever the hidden state, so a fragment that was hidden and
        // then paused receives onFragmentHidden twice.
        onFragmentPause()
        onFragmentHidden()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Requiring isResumed stops a fragment shown before it resumes from lazy-loading early;
        // onResume handles that case instead.
        if (!hidden && firstVisible && isResumed) {
            firstVisible = false
            onFirstVisible(); onFirstShow(); lazyLoad(); onVisible(); onPageVisible()
        }
        if (hidden) onFragmentHidden() else onFragmentShow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view and must be dropped before a new view is
        // created, or findViewCached would return stale views.
        clearViewCache()
    }

    // 视图缓存
    open fun findViewCached(resId: Int): View? =
        viewCache[resId] ?: view?.findViewById<View>(resId)?.also { viewCache[resId] = it }

    /**
     * Also called from onDestroyView; after it, every lookup searches the current view again.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }
}
