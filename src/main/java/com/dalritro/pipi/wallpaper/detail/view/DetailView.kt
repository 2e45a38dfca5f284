/*
 * Runs a vertically paging wallpaper detail screen. attachActivity registers with EventBus, stamps
 * a session id, picks an adapter from the page tag, wallpaper type and config, and fills the
 * RecyclerView from the presenter's launch arguments. When a page settles, the scroll listener
 * records the position, reports stats, asks ItemStore to check the visible item, and counts swipes
 * toward an interstitial ad. EventBus handlers run on the main thread and update like and collect
 * counts, follow up after a wallpaper is set, or show guides and ads. Most handlers return early
 * unless this view's session id is the pending path published in onStart and its activity is the
 * session activity.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnim4VideoCommunityDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnimDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetTextLockDialog
import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import com.dalritro.pipi.wallpaper.bootstrap.AttributionNewbieBootstrapDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.nature.FingerTipDetail4StaticAdapter
import com.dalritro.pipi.wallpaper.nature.FingerTipNatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4StaticAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdapterRefreshEvent
import unnamed.AdSlot2
import unnamed.AppConfig
import unnamed.AppConfig2
import unnamed.ChargeGuideEvent
import unnamed.CollectLikeEvent
import unnamed.DetailMvpView
import unnamed.DialogAnimator
import unnamed.EventTracker
import unnamed.IntBox
import unnamed.ItemStore
import unnamed.NatureHelperProvider
import unnamed.PauseVideoEvent
import unnamed.Presenter
import unnamed.ReportSource
import unnamed.ResourceRequest
import unnamed.SetWallpaperEvent
import unnamed.StatsReporter
import unnamed.StringCrypto
import unnamed.TextLockGuideEvent
import unnamed.Token
import unnamed.WallpaperUpdateEvent
import unnamed.AdContainer
import unnamed.AdLifecycleManager
import unnamed.DialogBuilder
import unnamed.AdCallbackAdapter
import unnamed.PageTagResolver

/**
 * The lateinit activity and adapter exist only after attachActivity, so onStart, onDestroy or any
 * handler that reads adapter before that throws UninitializedPropertyAccessException. Attach the
 * presenter first: otherwise loading finds no launch arguments and builds an empty list with type
 * 0.
 */
class DetailView : DetailMvpView {
    private lateinit var activity: AppCompatActivity
    /**
     * reloadData replaces this instance. Every place that holds the adapter (itemStore.adapter,
     * the RecyclerView) is reassigned in the same step so they all point at the same object.
     */
    lateinit var adapter: BaseDetailAdapter

    /**
     * Counts settled swipes since the last interstitial; the idle handler resets it to 0 when it
     * requests an ad.
     */
    var slideCount = 0
    /**
     * Stays false until the first onStart. That call only flips it, so playback is resumed only on
     * later starts.
     */
    var isResumed = false

    private var presenter: DetailPresenter? = null

    /**
     * Index of the last settled page. It starts from the launch startPosition (or 0), is updated
     * on every idle settle, and is re-checked on AdapterRefreshEvent.
     */
    var currentPosition = 0

    /**
     * Built in attachActivity from a decrypted prefix plus the current time in milliseconds.
     * onStart publishes it through setPendingPath and isCurrentSession compares against it, so
     * only the most recently started detail view matches.
     */
    private var sessionId = ""

    /**
     * Shared with every adapter this class creates. Its itemMap maps keys to items holding a view
     * holder and a bean, and it also drives play, pause and the visible-item checks.
     */
    var itemStore = ItemStore()
    /**
     * Comes from the presenter, with 0 when there is none. A value of 1 selects the static
     * adapters and the static success scene; any other value takes the dynamic paths, while the
     * tracking and ad keys branch on whether it equals 0.
     */
    var wallpaperType = 0

    // 翻页监听，重新加载数据时换掉旧的
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Order matters here. The activity must be stored before loadDetailData calls findViewById,
     * and setupListeners runs after loading because the scroll listener setup reads adapter.data.
     */
    override fun attachActivity(activity: AppCompatActivity) {
        EventBus.getDefault().register(this)
        sessionId = StringCrypto.decrypt("") + System.currentTimeMillis()
        this.activity = activity
        loadDetailData()

        setupListeners()
    }

    /**
     * Main-looper handler used only for the retry loop of showAttributionOrDelay. onDestroy
     * removes its pending messages.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The only sender puts the delay Int into obj, so this cast holds for the messages
            // this class posts.
            showAttributionOrDelay(msg.obj as Int)
        }
    }

    /**
     * Reports the close action for a given bean. With a null bean, bean?.id.toString() yields the
     * string "null" rather than throwing.
     */
    private fun trackBeanEvent(bean: WallPaperBean?) {
        EventTracker.track(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                recommendTaskId = StringCrypto.decrypt(""),
                recommendTaskTab = StringCrypto.decrypt(""),
                configId = StringCrypto.decrypt(""),
                configName = StringCrypto.decrypt(""),
                taskId = bean?.id.toString()
            )
        )
    }

    /**
     * Reports the exit event, then hands control to the activity's back handling, which closes the
     * screen.
     */
    private fun trackAndExit() {
        EventTracker.track(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                recommendTaskId = StringCrypto.decrypt(""),
                recommendTaskTab = StringCrypto.decrypt(""),
                configId = StringCrypto.decrypt(""),
                configName = StringCrypto.decrypt("")
            )
        )
        activity.onBackPressed()
    }

    /**
     * A list with 0 or 1 items cannot page, so all scroll listeners are cleared and none is added.
     * Otherwise the previously stored listener is removed before the new one is added, so repeated
     * calls from reloadData do not stack duplicate handlers.
     */
    private fun setupScrollListener() {
        if (adapter.data.size <= 1) {
            activity.findViewById<RecyclerView>(R.id.detailRecyclerView).clearOnScrollListeners()
            return
        }
        scrollListener?.let { activity.findViewById<RecyclerView>(R.id.detailRecyclerView).removeOnScrollListener(it) }
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // All settle-time work happens only once scrolling stops, so a fling
                        // through several pages is handled once, for the page it lands on.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager
                                    as LinearLayoutManager
                            // Because PagerSnapHelper snaps one full page into view, the first
                            // completely visible item is the current page. It is -1 while no item
                            // is fully shown.
                            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                            // 没有完整可见的条目时不处理
                            if (position == -1) return

                            // The adapter's lastClickTime is set to the settle time, the same way
                            // loading and reloading set it.
                            adapter.lastClickTime = System.currentTimeMillis()

                            currentPosition = position
                            EventTracker.track(
                                StringCrypto.decrypt(""),
                                EventTracker.buildParams(
                                    recommendTaskId = StringCrypto.decrypt(""),
                                    recommendTaskTab = StringCrypto.decrypt(""),
                                    configName = StringCrypto.decrypt(""),
                                    page = PageTagResolver.getPageTag(activity).info,
                                    source = StringCrypto.decrypt(if (wallpaperType == 0) "" else "")
                                )
                            )
                            // Increments the set count and defers checkVisibleItem until after the
                            // next layout pass.
                            postInitialCheck()
                            // The bounds check guards against the adapter list changing between
                            // layout and this callback.
                            if (position >= 0 && position < adapter.data.size) {
                                val detailBean = adapter.data[position]
                                // Reports the settled wallpaper's id through
                                // WallPaperModuleHelper.postVideoStat.
                                WallPaperModuleHelper.postVideoStat(
                                    4,
                                    detailBean.id
                                )
                            }
                            Tag.log(StringCrypto.decrypt("") + position)
                            // Lets ItemStore check the newly settled position; the drag branch
                            // below pauses playback as soon as a swipe starts.
                            itemStore.scheduleCheck(position)
                            // The interval comes from the ad config; when there is no config it
                            // falls back to Int.MAX_VALUE, so no ad is shown. With an interval of
                            // 3, settles 1 to 3 raise slideCount to 3, and on settle 4 the check 3
                            // >= 3 resets it and requests an ad, so an ad comes every fourth
                            // settle. An interval of 0 requests one on every settle.
                            slideCount.let {
                                val adConfigBean = AdManager.getAdConfig()
                                if (it >= (adConfigBean?.wallpaperDetailSlideInterval
                                        ?: Int.MAX_VALUE)
                                ) {
                                    slideCount = 0
                                    showInsertAd()
                                } else {
                                    slideCount = slideCount + 1
                                }
                            }
                            // Shows a toast when the last item is fully visible, meaning the user
                            // has reached the end of the list.
                            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {

                                ToastUtils.showShort(StringCrypto.decrypt(""))
                            }
                        }

                        // Pauses playback the moment the user starts dragging, before the next
                        // page settles.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            itemStore.pause()
                        }
                    }
                }
            }.also { scrollListener = it })
    }

    /**
     * Wires the close button, then installs the scroll listener once the adapter exists.
     */
    private fun setupListeners() {
        activity.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            var curBean: WallPaperBean? = null
            // Any failure while reading the visible position, such as a missing layout manager or
            // the wrong cast, leaves curBean null; tracking then reports the id as "null".
            try {
                val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager
                        as LinearLayoutManager
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                curBean = if (position >= 0 && position < adapter.data.size) {
                    adapter.data[position]
                } else {
                    null
                }
            } catch (_: Exception) {
            }
            when {
                // On the text-lock list page, or in COMMON mode, one close event is reported and
                // then trackAndExit reports its own event and goes back, so two events fire.
                PageTagResolver.getPageTag(activity) == PageTag.TEXT_LOCK_LIST_VIEW || adapter.adapterMode == AdapterMode.COMMON -> {
                    if (PageTagResolver.getPageTag(activity) == PageTag.TEXT_LOCK_LIST_VIEW) {
                        trackBeanEvent(curBean)
                    } else {
                        EventTracker.track(
                            StringCrypto.decrypt(""),
                            EventTracker.buildParams(
                                recommendTaskId = StringCrypto.decrypt(""),
                                recommendTaskTab = StringCrypto.decrypt(""),
                                configId = StringCrypto.decrypt(""),
                                configName = StringCrypto.decrypt(""),
                                taskId = curBean?.id.toString()
                            )
                        )
                    }
                    trackAndExit()
                }

                // Inside TEXT_LOCK mode on the dynamic adapter, close only switches back to COMMON
                // mode and stays on screen. In any other combination the click does nothing.
                adapter is Detail4DynamicAdapter && adapter.adapterMode == AdapterMode.TEXT_LOCK -> {
                    trackBeanEvent(curBean)
                    adapter.applyAdapterMode(AdapterMode.COMMON)
                }
            }
        }
        setupScrollListener()
    }

    /**
     * Called on each settle and on each onStart. post defers the check until after layout, so the
     * snapped position is readable.
     */
    private fun postInitialCheck() {
        WallPaperModuleHelper.incrementSetCount()
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)?.post {
            checkVisibleItem()
        }
    }

    /**
     * Reports a view for the fully visible item, and the report depends on the adapter mode. Any
     * exception is swallowed, so a missing layout manager or an empty list only skips the report.
     */
    private fun checkVisibleItem() {
        try {
            val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager
                    as LinearLayoutManager
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()

            if (position >= 0 && position < adapter.data.size) {
                val currentBean = adapter.data[position]

                when {
                    // COMMON mode sends a tracking event and also a StatsReporter request. The
                    // request's token comes from createFirst when wallpaperType is 0 and from
                    // createSecond otherwise.
                    adapter.adapterMode == AdapterMode.COMMON -> {
                        EventTracker.track(
                            StringCrypto.decrypt(""),
                            EventTracker.buildParams(
                                recommendTaskId = StringCrypto.decrypt(""),
                                recommendTaskTab = StringCrypto.decrypt(""),
                                configId = StringCrypto.decrypt(""),
                                configName = StringCrypto.decrypt(""),
                                taskName = DetailPresenter.getCurrentCategory()?.name ?: "",
                                taskId = currentBean.id.toString(),
                                page = PageTagResolver.getPageTag(activity).info,
                                source = StringCrypto.decrypt(if (wallpaperType == 0) "" else "")
                            )
                        )
                        StatsReporter.report(
                            ResourceRequest(
                                currentBean.id.toString(),
                                if (wallpaperType == 0) Token.createFirst() else Token.createSecond(),
                                ReportSource.source
                            ).apply {
                                // With no current category, ?.id.toString() yields the string
                                // "null" as the cache key.
                                cacheKey = DetailPresenter.getCurrentCategory()?.id.toString()
                                header = AppConfig.getFirstDayValue().toString()
                                body = AppConfig.getSex().toString()
                            }
                        )
                    }

                    // TEXT_LOCK mode sends only a tracking event, with the page tag mapped through
                    // TextLockManager.getTargetPackage. Other modes report nothing.
                    adapter.adapterMode == AdapterMode.TEXT_LOCK -> {
                        EventTracker.track(
                            StringCrypto.decrypt(""),
                            EventTracker.buildParams(
                                recommendTaskId = StringCrypto.decrypt(""),
                                recommendTaskTab = StringCrypto.decrypt(""),
                                configName = StringCrypto.decrypt(""),
                                taskId = currentBean.id.toString(),
                                page = TextLockManager.getTargetPackage(
                                    PageTagResolver.getPageTag(activity).info
                                )
                            )
                        )

                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only 1 maps to the static scene; 0 and every other value map to the dynamic scene.
     */
    private fun toSetSuccessScene(type: Int): SetSuccessScene {
        return if (type == 1) {
            SetSuccessScene.STATIC_WALLPAPER
        } else {
            SetSuccessScene.DYNAMIC_WALLPAPER
        }
    }

    /**
     * Uses the entry stored under key 0 in itemStore.itemMap. If the map is empty, the call is
     * reposted through the handler every 500 ms with the same delay, until an item is bound or
     * onDestroy clears the messages. For example, a call with delay 300 before binding posts a
     * message carrying 300 and runs again 500 ms later. If the map is non-empty but has no key 0,
     * nothing is shown and no retry is posted.
     */
    fun showAttributionOrDelay(delay: Int = 0) {
        if (itemStore.itemMap.size > 0) {
            val item = itemStore.itemMap[0]

            if (item != null) {
                val viewHolder = item.holder
                val bean = item.bean
                // The holder and bean are captured here, so the dialog's callbacks act on that
                // item even if the user scrolls away.
                AttributionNewbieBootstrapDialog.show(
                    activity, bean.id,
                    object : AttributionNewbieBootstrapDialog.Listener {
                        override fun onWallpaperSet() {
                            adapter.onSetWallpaperClick(viewHolder, bean)
                        }

                        override fun onSkinSet() {
                            adapter.onDecorateClick(viewHolder, bean)
                        }
                    },
                    delay
                )
            }
        } else {
            val msg = handler.obtainMessage(0x1000, delay)
            handler.sendMessageDelayed(msg, 500)
        }
    }

    /**
     * Shown only for type 0, only once at least one video wallpaper and at least one wallpaper in
     * total have been set, only when the guide has not been shown yet, and never in IAA mode.
     * Confirming it acts on the current bean.
     */
    private fun showMultiWallpaperGuide() {
        if (wallpaperType == 0 && WallPaperModuleHelper.getSetCount(
                WallpaperEnumType.VideoWallpaper
            ) > 0 && WallPaperModuleHelper.getSetCountTotal() > 0 && GuideSetMultiWallpaperDialog.isGuideShown().not() && !AppConfig.isIaaMode()
        ) {
            GuideSetMultiWallpaperDialog.show(activity) { updateCurrentBean() }
        }
    }

    /**
     * Requests an interstitial whose placement key depends on wallpaperType. Playback is paused
     * only once the ad has loaded and is about to show. It resumes when loading fails, when
     * showing fails, or when the ad is closed.
     */
    private fun showInsertAd() {

        val slot = AdSlot2.AdSlotBuilder(
            StringCrypto.decrypt(
                if (wallpaperType == 0) "" else ""
            ),
            StringCrypto.decrypt(""),
            AdType.INSERT
        ).withListener(object : AdCallbackAdapter() {
            override fun onAdFailed(slot: AdSlot2) {
                itemStore.play()
            }

            override fun onAdClosed(slot: AdSlot2) {
                itemStore.play()
            }

            override fun onAdLoaded(slot: AdSlot2) {
                itemStore.pause()
                slot.show(activity)
            }

            override fun onAdShowFailed(slot: AdSlot2) {
                itemStore.play()
            }

            override fun onAdShown(slot: AdSlot2) {
            }

            override fun onAdClicked(slot: AdSlot2) {
            }
        }).build()
        slot.load(activity)
    }

    /**
     * Opened only from loadDetailData, when the presenter's target scene is SET_CHARGE_ANIM.
     * Confirming it triggers the floating-wallpaper action on the current item.
     */
    private fun showChargeAnimGuide() {
        DialogBuilder.Builder(activity)
            .setAnimator(DialogAnimator())
            .setBackground(Color.parseColor(StringCrypto.decrypt("")))
            .create(GuideSetChargeAnim4VideoCommunityDialog(activity, object :
                GuideSetChargeAnim4VideoCommunityDialog.ChargeCallback {
                override fun onProgress(progress: Int) {
                }

                override fun onConfirm() {
                    rebindCurrentItem()
                }
            }))
            .show()
    }

    /**
     * Looks up the item stored under the first completely visible position. If no entry is there,
     * including the -1 case, the bean is null and nothing happens.
     */
    private fun updateCurrentBean() {
        val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        val viewItem = itemStore.itemMap[position]
        val bean = viewItem?.bean

        if (bean != null) {
            adapter.launchMulticlass(bean)
        }
    }

    /**
     * Needs both the holder and the bean of the visible item to call onSetFloatWallpaperClick; if
     * either is missing, the confirm does nothing.
     */
    private fun rebindCurrentItem() {
        val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        val viewItem = itemStore.itemMap[position]
        val holder = viewItem?.holder
        val bean = viewItem?.bean
        if (holder != null && bean != null) {
            adapter.onSetFloatWallpaperClick(holder, bean)
        }
    }

    /**
     * Setup order: the itemStore context and path come first, then the adapter is created and
     * given to itemStore. The layout manager, adapter and snap helper are attached before setList,
     * so the scroll to the start position and scheduleCheck act on a populated list.
     */
    private fun loadDetailData() {

        itemStore.context = activity
        itemStore.currentPath = (PageTagResolver.getPageTag(activity).info)

        val beans = ArrayList<WallPaperBean>()
        val launchArgs = presenter?.launchArgs
        val response = launchArgs?.beans
        // wallpaperType must be set before createAdapter, because the choice of adapter branches
        // on it.
        wallpaperType = presenter?.wallpaperTypeValue ?: 0
        Tag.log(StringCrypto.decrypt("") + response)
        val detailBean = launchArgs?.startPosition
        beans.addAll(response ?: ArrayList())

        adapter = createAdapter()

        itemStore.adapter = adapter
        // 初始化RecyclerView
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager = layoutManager
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter = adapter

        // Attached only here. reloadData keeps the same RecyclerView and does not reattach, since
        // attaching a second snap helper makes RecyclerView throw IllegalStateException.
        PagerSnapHelper().attachToRecyclerView(activity.findViewById<RecyclerView>(R.id.detailRecyclerView))
        // 设置数据
        adapter.setList(beans)
        // A missing start position falls back to 0, the top of the list.
        currentPosition = detailBean ?: 0
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
            .scrollToPosition(currentPosition)
        adapter.lastClickTime = System.currentTimeMillis()
        itemStore.scheduleCheck(currentPosition)

        // The multi-wallpaper and charge-animation guides run only on the first load; reloadData
        // skips both.
        if (isNotTextLockScene())
            showMultiWallpaperGuide()

        if (presenter?.targetScene == DetailPresenter.TargetScene.SET_CHARGE_ANIM) {
            showChargeAnimGuide()
        }
    }

    /**
     * refreshArgs runs first so launchArgs holds the new data. The old adapter is detached and
     * itemMap is cleared so no stale holders stay keyed by position. A new adapter then replaces
     * the old one on the same RecyclerView, keeping its layout manager and snap helper, and
     * setupScrollListener swaps in a fresh listener.
     */
    fun reloadData() {
        presenter?.refreshArgs()
        adapter.onDetach()
        itemStore.context = activity
        itemStore.currentPath = (PageTagResolver.getPageTag(activity).info)
        itemStore.itemMap.clear()

        val beans = ArrayList<WallPaperBean>()
        val launchArgs = presenter?.launchArgs
        val response = launchArgs?.beans
        wallpaperType = presenter?.wallpaperTypeValue ?: 0
        Tag.log(StringCrypto.decrypt("") + response)
        val startPosition = launchArgs?.startPosition
        beans.addAll(response ?: ArrayList())

        adapter = createAdapter()

        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter = adapter
        itemStore.adapter = adapter
        adapter.setList(beans)
        currentPosition = startPosition ?: 0
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
            .scrollToPosition(currentPosition)
        adapter.lastClickTime = System.currentTimeMillis()
        itemStore.scheduleCheck(currentPosition)
        setupScrollListener()
    }

    /**
     * A null presenter counts as not text lock, because null != SET_TEXT_LOCK is true.
     */
    private fun isNotTextLockScene(): Boolean =
        presenter?.targetScene != DetailPresenter.TargetScene.SET_TEXT_LOCK

    /**
     * Reads wallpaperType, so callers must set it first. The GUEST and CHARGE_ANIM tags ignore the
     * type. MAKE_FOR_MINE with type 1 gives the static make adapter and any other type gives the
     * dynamic one; all other tags choose by type, IAA mode and the stored key.
     */
    fun createAdapter(): BaseDetailAdapter {
        val pageTag = PageTagResolver.getPageTag(activity)
        return when (pageTag) {
            PageTag.GUEST -> Detail4GuestAdapter(activity, itemStore)
            PageTag.CHARGE_ANIM -> Detail4ChargeAdapter(activity, itemStore)

            PageTag.MAKE_FOR_MINE -> {
                if (wallpaperType == 1) {
                    Detail4StaticMakeAdapter(activity, pageTag.info, itemStore)
                } else {
                    Detail4DynamicMakeAdapter(activity, pageTag.info, itemStore)
                }
            }

            else -> {
                when {
                    wallpaperType == 1 -> {
                        // In IAA mode, the stored key decides between the finger-tip static
                        // adapter and the nature static adapter.
                        if (AppConfig.isIaaMode()) {
                            if (AppConfig2.getSpKey() == StringCrypto.decrypt("")) {
                                FingerTipDetail4StaticAdapter(activity, pageTag.info, itemStore)
                            } else {
                                NatureDetail4StaticAdapter(activity, pageTag.info, itemStore)
                            }
                        } else {
                            Detail4StaticAdapter(activity, pageTag.info, itemStore)
                        }
                    }

                    else -> {
                        if (AppConfig.isIaaMode()) {
                            when (AppConfig2.getSpKey()) {
                                // Three keys let NatureHelperProvider supply the dynamic adapter.
                                // A missing helper or a null result falls back to
                                // NatureDetail4DynamicAdapter.
                                StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("") ->
                                    NatureHelperProvider.getHelper()?.getDynamicAdapter(activity, pageTag.info, itemStore)
                                        ?: NatureDetail4DynamicAdapter(activity, pageTag.info, itemStore)

                                StringCrypto.decrypt("") ->
                                    FingerTipNatureDetail4DynamicAdapter(activity, pageTag.info, itemStore)

                                else -> NatureDetail4DynamicAdapter(activity, pageTag.info, itemStore)
                            }
                        } else {
                            // Only this non-IAA dynamic adapter starts in TEXT_LOCK mode, and only
                            // when the target scene is SET_TEXT_LOCK; every other adapter keeps
                            // its default mode.
                            Detail4DynamicAdapter(activity, pageTag.info, itemStore)
                                .apply {
                                    if (presenter?.targetScene == DetailPresenter.TargetScene.SET_TEXT_LOCK) {
                                        applyAdapterMode(AdapterMode.TEXT_LOCK)
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the dialog reports state 0 it posts IntBox(1), which the IntBox handler turns into an
     * interstitial on its first ad code. Confirming it triggers the floating-wallpaper action on
     * the current item.
     */
    private fun showChargeGuide() {
        DialogBuilder.Builder(activity)
            .setAnimator(DialogAnimator())
            .setBackground(Color.parseColor(StringCrypto.decrypt("")))
            .create(GuideSetChargeAnimDialog(activity, object : GuideSetChargeAnimDialog.CloseCallback {
                override fun onStateChanged(newState: Int) {
                    if (newState == 0) {
                        EventBus.getDefault().post(IntBox(1))
                    }
                }

                override fun onConfirm() {
                    rebindCurrentItem()
                }

            })).show()
    }

    /**
     * State 0 posts a default IntBox to the IntBox handler. Confirming switches to TEXT_LOCK mode
     * only when the adapter is a Detail4DynamicAdapter.
     */
    private fun showTextLockGuideDialog() {
        DialogBuilder.Builder(activity)
            .setAnimator(DialogAnimator())
            .setBackground(Color.parseColor(StringCrypto.decrypt("")))
            .create(GuideSetTextLockDialog(activity, object : GuideSetTextLockDialog.CloseCallback {
                override fun onStateChanged(newState: Int) {
                    if (newState == 0) {
                        EventBus.getDefault().post(IntBox())
                    }
                }

                override fun onConfirm() {
                    if (adapter is Detail4DynamicAdapter) {
                        adapter.applyAdapterMode(AdapterMode.TEXT_LOCK)
                    }
                }

            })).show()
    }

    /**
     * True only when this view's sessionId is the value most recently published by an onStart.
     */
    private fun isCurrentSession() = sessionId == WallPaperModuleHelper.getPendingPath()

    /**
     * Also requires this view's activity to be BaseActivity.sessionActivity; the guarded handlers
     * below ignore events unless both hold.
     */
    private fun isActiveDetail(): Boolean {
        return isCurrentSession() && activity == BaseActivity.sessionActivity
    }

    // <editor-fold defaultstate="collapsed" desc="消息事件">
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Has no active-session guard, so every registered detail view updates its own copy. Only
        // the first item whose bean id matches is changed: its counter moves by one, its status
        // flips, and a toast is shown. Its key is passed to refreshItem, and -1 is passed when no
        // item matches.
        var changedItem = -1
        for ((id, value) in itemStore.itemMap) {
            val item = value ?: continue
            val wallpaper = item.bean
            if (wallpaper.id != event.getWallpaperId()) continue
            changedItem = id
            when {
                event.isCollect() -> {
                    wallpaper.collectNum++
                    wallpaper.collectStatus = true
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                event.isLike() -> {
                    wallpaper.likeNum++
                    wallpaper.likeStatus = true
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                event.isUncollect() -> {
                    wallpaper.collectNum--
                    wallpaper.collectStatus = false
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                event.isUnlike() -> {
                    wallpaper.likeNum--
                    wallpaper.likeStatus = false
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
            }
            break
        }
        adapter.refreshItem(changedItem)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetWallpaperEvent) {
        // On success, the fully visible bean is resolved first. A pending refresh flag is cleared
        // and the wallpaper is downloaded. Failing that, set type 2 is treated as the coupling
        // scene, and anything else as the scene derived from wallpaperType.
        if (!isActiveDetail()) {
            return
        }
        if (event.isSuccess()) {
            var curBean: WallPaperBean? = null
            try {
                val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                curBean = if (position >= 0 && position < adapter.data.size) {
                    adapter.data[position]
                } else {
                    null
                }
            } catch (_: Exception) {
            }
            Tag.log(StringCrypto.decrypt("") + curBean?.toString())
            if (curBean != null) {
                if (WallPaperModuleHelper.isNeedRefresh()) {
                    WallPaperModuleHelper.setNeedRefresh(false)
                    WallPaperModuleHelper.downloadWallpaper(activity, curBean, 1, null)
                } else if (event.getSetType() == 2) {
                    WallPaperModuleHelper.callBySetSuccessful(
                        activity,
                        SetSuccessScene.COUPING_WALLPAPER,
                        curBean,
                        PageTagResolver.getPageTag(activity)
                    )
                } else {
                    WallPaperModuleHelper.callBySetSuccessful(
                        activity,
                        toSetSuccessScene(wallpaperType),
                        curBean,
                        PageTagResolver.getPageTag(activity)
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: WallpaperUpdateEvent) {
        // Acts only when the event's bean is the one fully visible on screen. It then calls
        // scheduleCheck with the event's type value, and any exception is swallowed.
        if (!isActiveDetail()) {
            return
        }
        try {
            val bean = msg.bean
            val type = msg.type
            val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (position >= 0 && position < adapter.data.size) {
                val curBean = adapter.data[position]
                if (bean.id == curBean.id) {
                    Tag.log(StringCrypto.decrypt("") + bean.designer)
                    itemStore.scheduleCheck(type)
                }
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: AdapterRefreshEvent) {
        if (!isActiveDetail()) {
            return
        }
        // Re-checks the last settled page rather than reading the layout again.
        itemStore.scheduleCheck(currentPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: PauseVideoEvent) {
        if (!isActiveDetail()) {
            return
        }
        // Pauses playback when the active detail view receives a PauseVideoEvent.
        itemStore.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: IntBox) {
        // Value 1, posted by showChargeGuide, and value 2 pick specific ad codes, and any other
        // value picks a third. The interstitial shows on its own once loaded, inside the
        // flCloseSetCallDialogAd container.
        if (!isActiveDetail()) {
            return
        }
        //走广告
        val adCode = if (msg.value == 1) {
            StringCrypto.decrypt("")
        } else if (msg.value == 2) {
            AdTag.AD_22017.adCode
        } else {
            StringCrypto.decrypt("")
        }
        AdSlot2.AdSlotBuilder(
            adCode,
            StringCrypto.decrypt(""),
            AdType.INSERT
        )
            .enableAutoShow()
            .withAdView(AdContainer().apply {
                bind(
                    activity.findViewById<FrameLayout>(
                        R.id.flCloseSetCallDialogAd
                    )
                )
            })
            .build().load(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: ChargeGuideEvent) {
        if (!isActiveDetail()) {
            return
        }
        // Opens the charge-animation guide when the active detail view receives a
        // ChargeGuideEvent.
        showChargeGuide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: TextLockGuideEvent) {
        if (!isActiveDetail()) {
            return
        }
        // Opens the text-lock guide when the active detail view receives a TextLockGuideEvent.
        showTextLockGuideDialog()
    }
    // </editor-fold>

    override fun attachPresenter(presenter: Presenter) {
        // The cast throws ClassCastException if any presenter other than DetailPresenter is passed
        // in.
        this.presenter = presenter as DetailPresenter
    }

    /**
     * Publishing sessionId makes this view the current session for the guarded handlers. The view
     * event is reported only in COMMON mode, and the visible item is then re-checked. On later
     * starts, playback resumes only when AdLifecycleManager.isAdAllowed() is false and the
     * coupling preview dialog is not visible.
     */
    override fun onStart() {
        WallPaperModuleHelper.setPendingPath(sessionId)
        if (adapter.adapterMode == AdapterMode.COMMON) {
            EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    recommendTaskId = StringCrypto.decrypt(""),
                    recommendTaskTab = StringCrypto.decrypt(""),
                    configName = StringCrypto.decrypt(""),
                    taskName = presenter?.category?.name ?: "",
                    page = PageTagResolver.getPageTag(activity).info,
                    source = if (wallpaperType == 0) {
                        StringCrypto.decrypt("")
                    } else {
                        StringCrypto.decrypt("")
                    }
                )
            )
        }
        postInitialCheck()
        if (isResumed) {
            if (!AdLifecycleManager.isAdAllowed() && !PreView4CouplingDialog.getVisible()) itemStore.play()
        } else isResumed = true
    }

    override fun onStop() {
        // Pauses playback whenever the screen stops; onStart decides whether it resumes.
        itemStore.pause()
    }


    /**
     * Left empty; resuming playback is handled in onStart.
     */
    override fun onResume() {

    }

    /**
     * Unregistering stops event delivery. Clearing handler messages ends any pending
     * showAttributionOrDelay retries before the adapter is detached.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        itemStore.releasePlayer()
        handler.removeCallbacksAndMessages(null)
        adapter.onDetach()
    }

}
