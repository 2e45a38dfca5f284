/*
 * Shows a horizontally paged gallery of widget previews so the user can configure one, save it to
 * the app's list, or pin it to the home screen. Intent extras set a mode, a code, ids and source
 * labels. The initial load or onNewIntent then asks WidgetPresenter for either a list of widgets
 * by code or a single widget by id, and the WidgetCallback methods receive the results and turn
 * them into BaseWidgetView pages. When the pager settles on a page, the code updates currentIndex,
 * rebuilds the static currentState that other views read, and refreshes the title, tips and button
 * icons. Button taps go through the presenter's reward-ad call; save results land in
 * onWidgetResult, which either closes the screen or requests a pin guarded by a five-second
 * timeout.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.GalleryLayoutManager
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetDetailListAdapter
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetDetailConfigLayout
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartGridProvider
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.ActivityLauncher
import unnamed.BaseWidgetView
import unnamed.DialogBuilder
import unnamed.EffectPreviewEvent
import unnamed.EffectPreviewHelper
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetCallback
import unnamed.WidgetCloseEvent
import unnamed.WidgetEvent
import unnamed.WidgetHelper2
import unnamed.WidgetPresenter
import unnamed.WidgetRefreshEvent
import unnamed.WidgetRendererProvider

/**
 * Implements WidgetCallback so the presenter it creates can report loads, errors, actions and save
 * results back here; those handlers update views directly.
 */
class WidgetDetailAct : BaseActivity(),
    WidgetCallback {

    /**
     * Created on first use and wired back to this activity as its callback before any request is
     * made, so every presenter call in this class reports to the callbacks below.
     */
    private val presenter by lazy {
        WidgetPresenter().apply {
            setWidgetCallback(this@WidgetDetailAct)
        }
    }

    /**
     * Null until a load completes, which is why the scroll listener reaches it with a safe call.
     */
    private var indexAdapter: IndexAdapter? = null
    /**
     * Read only by buildLabel, in edit mode when no sourceId was given, where it selects a label
     * without the sourceTitle suffix.
     */
    private var fromWidgetIntent = false

    /**
     * Pages in pager order; currentIndex indexes into it, and it is cleared and refilled on each
     * load.
     */
    var items: ArrayList<BaseWidgetView> = ArrayList()

    private val listAdapter: WidgetDetailListAdapter by lazy { WidgetDetailListAdapter() }

    /**
     * Compared against MODE_ADD and MODE_EDIT; any other value, including the empty default for a
     * missing extra, makes handleIntentAction load nothing and onWidgetAction do nothing.
     */
    private var mode = ""

    /**
     * In edit mode this is the code to load, the page to scroll to after a list load, and the code
     * that buildLabel compares each page against.
     */
    private var widgetCode = ""

    /**
     * -1 means the extra was absent; add mode loads only when widgetId is set, and pinWidgetToHome
     * needs both widgetId and pageId.
     */
    private var widgetId = -1
    private var pageId = -1

    private var sourceTitle = ""
    private var sourceId = ""

    /**
     * Index of the page the pager last settled on; -1 until the first idle scroll, and reset to -1
     * for each new intent so the first settled page is always processed.
     */
    private var currentIndex = -1

    /**
     * Holds the settled page's code and unlock way, plus a weak link back to this activity. It is
     * published through the companion so other views can read it without keeping the activity
     * alive.
     */
    data class WidgetUnlockState(
        var currentWidgetCode: String = "",
        var unlockWay: String = "",
        var weakAct: WeakReference<WidgetDetailAct>? = null
    ) {
        // the editor's views name these in other ways
        val actReference get() = weakAct
        /**
         * Each alias here returns the same backing field, and the weak reference may yield null
         * once the activity is collected.
         */
        val activityReference get() = weakAct
        val activityRef get() = weakAct
        val context get() = weakAct
        val activity get() = weakAct
        val widgetCode get() = currentWidgetCode
        val eventSource get() = currentWidgetCode
    }

    /**
     * Bound to the main looper so the pin timeout runs on the UI thread and can touch views.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Built once, lazily, so the same instance is both posted and removed; removeCallbacks matches
     * only this exact object.
     */
    private val pinOverTimeRunnable by lazy {
        // Runs if nothing cancels it within five seconds of a pin request. It restores the button,
        // posts a WidgetEvent only for one specific mode value, and closes the screen.
        Runnable {
            findViewById<AddWidgetButton>(R.id.abAddToDesktop).showContent()
            if (mode == StringCrypto.decrypt("")) {
                postWidgetEvent()
            }
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_detail_new
    }

    override fun initView() {
        super.initView()
        // The scroll listener casts this manager to LinearLayoutManager, so it must remain a
        // LinearLayoutManager subclass or the cast throws.
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GalleryLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val pageSnapHelper = PagerSnapHelper()
        // Snapping makes each fling settle on one page, so that when scrolling stops a single page
        // is fully visible and its position can be read.
        pageSnapHelper.attachToRecyclerView(findViewById(R.id.rcvList))
        findViewById<RecyclerView>(R.id.rcvList).adapter = listAdapter
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.close).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            ActivityLauncher.launchActivity(this)
        }
        // The 800 ms debounce drops rapid repeat taps, and a tap does nothing while currentIndex
        // is out of range, for example before any page has settled.
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.abSaveToMyWidget), 800L) {
            items.getOrNull(currentIndex)?.let {
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        status = currentState?.unlockWay ?: "",
                        source = buildLabel(),
                        widgetCode = it.config.code
                    )
                )
                // type 0 is the save path; onWidgetAction and onWidgetResult branch on the same 0
                // and 1 values.
                presenter.callShowRewardAd(this, it.config, type = 0)
            }
        }
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.abAddToDesktop), 800L) {
            items.getOrNull(currentIndex)?.let {
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        status = currentState?.unlockWay ?: "",
                        source = buildLabel(),
                        widgetCode = it.config.code
                    )
                )
                // type 1 is the add-to-desktop path, which onWidgetAction acts on only in edit
                // mode.
                presenter.callShowRewardAd(this, it.config, type = 1)
            }
        }
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacts only after scrolling stops, so the pages passed over during a fling cause
                // no updates.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                val index = (findViewById<RecyclerView>(R.id.rcvList).layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
                // -1 means no page is fully visible, and an unchanged index means the same page
                // settled again, so no work is repeated.
                if (index == -1 || currentIndex == index) return

                indexAdapter?.updateSelectedIndex(index)
                // Reads from the adapter's list, which was filled from items, so the same index
                // addresses both.
                val item = listAdapter.data[index]
                bindConfigProvider(item)

                findViewById<TextView>(R.id.tvTitle).text = item.config.name
                val tips = item.getDescription()
                if (tips.isEmpty()) {
                    findViewById<TextView>(R.id.tvTips).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvTips).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTips).text = tips
                }
                // Must be set before the three calls below, because prepareCurrentState,
                // reportCurrentPage and buildLabel all read currentIndex.
                currentIndex = index

                prepareCurrentState()
                reportCurrentPage()
                updateButtonIcons(item.config)

            }
        })
    }

    private fun bindConfigProvider(item: BaseWidgetView) {
        findViewById<WidgetDetailConfigLayout>(R.id.configContainer).bindProvider(item)
    }

    /**
     * Sends one event for the settled page and, where they exist, one each for its left and right
     * neighbours. With 3 items and currentIndex 0, for example, only pages 0 and 1 are reported.
     * Nothing is sent while currentState is null.
     */
    private fun reportCurrentPage() {
        currentState?.apply {
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    status = unlockWay,
                    source = buildLabel(),
                    widgetCode = currentWidgetCode
                )
            )
            if (currentIndex > 0) {
                val item = items[currentIndex - 1]
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        unlockWay,
                        source = buildLabel(item.config.code),
                        widgetCode = item.config.code
                    )
                )
            }
            if (currentIndex < items.size - 1) {
                val item = items[currentIndex + 1]
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        unlockWay,
                        source = buildLabel(item.config.code),
                        widgetCode = item.config.code
                    )
                )
            }
        }
    }

    /**
     * Picks the badge for both buttons from the page's vipStatus. vipStatus 0 shows the play icon
     * only while NewAppWidgetManager is enabled and the user has no VIP. vipStatus 1 shows the VIP
     * icon only when ads are not allowed. Every other case, including vipStatus 0 for a VIP user,
     * hides both icons.
     */
    private fun updateButtonIcons(item: WallpaperEntity) {
        when {
            NewAppWidgetManager.isEnabled() && item.vipStatus == 0 && !AppConfig2.hasAnyVip() -> {
                findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIconVisible(View.VISIBLE)
                findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIcon(R.mipmap.icon_play_widget_detail)
                findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIconVisible(View.VISIBLE)
                findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIcon(R.mipmap.icon_play_widget_detail)
            }
            item.vipStatus == 1 && !AppConfig2.isAdAllowed() -> {
                findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIconVisible(View.VISIBLE)
                findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIcon(R.mipmap.icon_vip_widget_detail)
                findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIconVisible(View.VISIBLE)
                findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIcon(R.mipmap.icon_vip_widget_detail)
            }
            // 都不显示
            else -> {
                findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIconVisible(View.GONE)
                findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIconVisible(View.GONE)
            }
        }
    }

    // other names of buildLabel() that the editor's views call
    fun buildLabelDefault() = buildLabel()
    fun getLastStep() = buildLabel()
    fun getPageName() = buildLabel()

    /**
     * Builds the source label used in events, and returns empty when currentIndex is out of range
     * or mode is neither add nor edit. In edit mode, a page whose code differs from the launch
     * widgetCode gets a prefix plus widgetCode. The matching page instead uses sourceId, then the
     * fromWidgetIntent flag, then sourceTitle. In add mode the result depends only on whether
     * pageId was supplied.
     */
    fun buildLabel(widgetCode: String = ""): String {
        return if (currentIndex < 0 || currentIndex >= items.size) {
            ""
        } else {
            val item = items[currentIndex]
            // Neighbour reports pass their own code, so editing a launch code A while reporting a
            // neighbour B takes the mismatch branch and yields the prefix plus A.
            var currentCode = widgetCode
            if (currentCode.isEmpty()) {
                currentCode = item.config.code
            }
            if (mode == MODE_EDIT) {
                if (currentCode != this.widgetCode) {
                    StringCrypto.decrypt("") + this.widgetCode
                } else {
                    if (sourceId.isNotEmpty()) {
                        StringCrypto.decrypt("") + sourceId
                    } else {

                        if (fromWidgetIntent) {
                            StringCrypto.decrypt("")
                        } else {
                            StringCrypto.decrypt("") + sourceTitle
                        }
                    }
                }
            } else if (mode == MODE_ADD) {
                if (pageId != -1) {
                    StringCrypto.decrypt("")
                } else {
                    StringCrypto.decrypt("")
                }
            } else {
                ""
            }
        }
    }

    /**
     * Uses the fields that readIntentExtras filled in initParams; if they were never set, mode is
     * empty and nothing is loaded.
     */
    override fun initData() {
        super.initData()
        intent?.apply {
            handleIntentAction(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEffectPreview(event: EffectPreviewEvent) {
        // Delivered on the main thread by EventBus, so the preview can be shown directly on the
        // effectsPreview view.
        EffectPreviewHelper.showPreview(this, findViewById<View>(R.id.effectsPreview), event.effect)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: WidgetRefreshEvent) {
        // Cancels the pending pin timeout and restores the button before reporting. In edit mode
        // the screen then closes; in add mode it stays open.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        findViewById<AddWidgetButton>(R.id.abAddToDesktop).showContent()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                source = buildLabel(),
                widgetCode = currentState?.currentWidgetCode ?: ""
            )
        )
        if (mode == MODE_EDIT) {
            finish()
        }
    }

    /**
     * Reuses this instance for a new launch: clears the pager, re-reads every extra (which also
     * resets currentIndex) and loads again. A null intent keeps everything as it was.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        // Emptied first so the previous launch's pages are not shown while the new load runs.
        listAdapter.setList(arrayListOf())
        readIntentExtras(intent)
        handleIntentAction(intent)
    }


    /**
     * Type 0 saves in add mode, or updates with flag 0 in edit mode. Type 1 updates with flag 1
     * and shows loading on the desktop button, in edit mode only. In every branch,
     * provider-specific steps run before saveAndGetConfig and the config layout commits
     * afterwards. Unknown types, or no settled page, do nothing.
     */
    override fun onWidgetAction(type: Int) {
        val item = items.getOrNull(currentIndex) ?: return
        when (type) {
            0 -> {
                if (mode == MODE_ADD) {
                    if (item is QuickStartBarEditProvider) {
                        item.saveIconsOnSave()
                    }
                    if (item is QuickStartGridProvider) {
                        item.requireConfig()
                    }
                    val config = item.saveAndGetConfig()
                    presenter.saveWidget(config)
                    findViewById<WidgetDetailConfigLayout>(R.id.configContainer).commitChanges()
                } else if (mode == MODE_EDIT) {
                    if (item is QuickStartBarEditProvider) {
                        item.saveIconsOnSave()
                    }
                    if (item is QuickStartGridProvider) {
                        item.requireConfig()
                    }
                    val config = item.saveAndGetConfig()
                    presenter.updateWidget(config, 0)
                    findViewById<WidgetDetailConfigLayout>(R.id.configContainer).commitChanges()
                }
            }
            1 -> {
                if (mode == MODE_EDIT) {
                    if (item is QuickStartBarEditProvider) {
                        item.saveIconsOnSave()
                    }
                    if (item is QuickStartGridProvider) {
                        item.requireConfig()
                    }
                    val config = item.saveAndGetConfig()
                    presenter.updateWidget(config, 1)
                    findViewById<AddWidgetButton>(R.id.abAddToDesktop).showLoading()
                    findViewById<WidgetDetailConfigLayout>(R.id.configContainer).commitChanges()
                }
            }
        }
    }

    /**
     * With unsaved changes, back opens a confirm dialog instead of leaving. A dialog result of 1
     * finishes the screen, while 0 only logs and stays. Without changes the normal back behaviour
     * applies. The close icon also comes through here.
     */
    override fun onBackPressed() {
        // 判断是否有修改配置但未保存
        if (findViewById<WidgetDetailConfigLayout>(R.id.configContainer).isChange) {

            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    source = buildLabel(),
                    widgetCode = currentState?.currentWidgetCode ?: ""
                )
            )

            DialogBuilder.Builder(this)
                .setView(
                    CustomDialog(
                        activity = this,
                        title = StringCrypto.decrypt(""),
                        message = "",
                        cancelText = StringCrypto.decrypt(""),
                        exitText = StringCrypto.decrypt(""),
                        callback = object : ResultCallback2<Int> {
                            override fun call(value: Int) {

                                when (value) {
                                    0 -> {
                                        EventTracker3.track2(
                                            StringCrypto.decrypt(""),
                                            EventTracker3.buildParams(
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                source = buildLabel(),
                                                widgetCode = currentState?.currentWidgetCode ?: ""
                                            )
                                        )
                                    }
                                    1 -> {
                                        EventTracker3.track2(
                                            StringCrypto.decrypt(""),
                                            EventTracker3.buildParams(
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                source = buildLabel(),
                                                widgetCode = currentState?.currentWidgetCode ?: ""
                                            )
                                        )
                                        finish()
                                    }
                                }

                            }
                        }
                    )
                ).show()

        } else {
            super.onBackPressed()
        }
    }

    override fun initParams() {
        super.initParams()
        // Registration here is paired with the unregister in onDestroy; a null intent returns
        // before reading extras, leaving every field at its default.
        EventBus.getDefault().register(this)
        val intent = intent ?: return
        readIntentExtras(intent)
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                "",
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(if (WidgetHelper2.isPinWidgetSupported()) "" else "")
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared static state so other views stop seeing this screen. Removing the
        // callback stops the pending timeout from touching views or calling finish after
        // destruction.
        currentState = null
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds a widget view from each loaded bean and skips any for which createWidget returns
     * null, so items can end up shorter than result. The scroll is posted so it runs after setList
     * has returned, and it falls back to page 0 when widgetCode is not found.
     */
    override fun onWidgetsLoaded(result: List<WidgetInfoBean>) {
        unnamed.AppConfig2.dismissProgress(this)
        items.clear()
        for (item in result) {
            WidgetRendererProvider.createWidget(item.toMyAppWidgetPo())?.apply {
                scene = WidgetProviderScene.WIDGET_DETAIL
                items.add(this)
            }
        }
        listAdapter.setList(items)
        // The index strip is sized from items, not result, so it matches the number of pages
        // actually shown.
        indexAdapter = IndexAdapter.FACTORY.create(
            this,
            findViewById<RecyclerView>(R.id.rcvIndexList),
            items.size,
        )
        findViewById<RecyclerView>(R.id.rcvList).post {
            // 滚动到 widgetCode 所在位置
            val searchIndex = items.indexOfFirst { it.config.code == widgetCode }
            findViewById<RecyclerView>(R.id.rcvList).smoothScrollToPosition(
                if (searchIndex >= 0) {
                    searchIndex
                } else {
                    0
                }
            )
        }
    }

    override fun onWidgetLoaded(widgetInfo: WallpaperEntity) {
        unnamed.AppConfig2.dismissProgress(this)
        // Only add mode uses a single loaded widget: it becomes the only page, is scrolled to, and
        // is then handed to pinWidgetToHome. In other modes the result is dropped after progress
        // is dismissed.
        if (mode == MODE_ADD) {
            items.clear()
            WidgetRendererProvider.createWidget(widgetInfo)?.apply {
                scene = WidgetProviderScene.WIDGET_DETAIL
                items.add(this)
            }
            listAdapter.setList(items)
            indexAdapter = IndexAdapter.FACTORY.create(
                this,
                findViewById<RecyclerView>(R.id.rcvIndexList),
                items.size,
            )
            findViewById<RecyclerView>(R.id.rcvList)?.post {
                // 滚动到顶部
                findViewById<RecyclerView>(R.id.rcvList).smoothScrollToPosition(0)
            }
            pinWidgetToHome(widgetInfo.code)
        }
    }

    override fun onLoadError(errorType: Int) {
        // An error only dismisses progress; the pager keeps whatever pages it already had.
        unnamed.AppConfig2.dismissProgress(this)
    }

    override fun onWidgetResult(item: WallpaperEntity, type: Int) {
        // The save path reports and shows a toast. In edit mode it posts a WidgetEvent only when
        // pinning is unsupported, and it sends WidgetCloseEvent in add mode, or in edit mode when
        // a sourceId exists. It then finishes the screen.
        if (type == 0) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    "",
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentState?.unlockWay ?: "",
                    source = buildLabel(),
                    widgetCode = item.code
                )
            )
            ToastUtils.showShort(StringCrypto.decrypt(""))
            if (!WidgetHelper2.isPinWidgetSupported()) {
                if (mode == MODE_EDIT) {
                    postWidgetEvent()
                }
            }
            // 添加或编辑，关闭页面
            if (mode == MODE_ADD) {
                EventBus.getDefault().post(WidgetCloseEvent(item.category))
            } else if (mode == MODE_EDIT) {
                if (sourceId.isNotEmpty()) {
                    EventBus.getDefault().post(WidgetCloseEvent(item.category))
                }
            }
            finish()
        } else {
            // The pin path reports and requests the pin, then keeps the screen open until a
            // refresh event or the timeout arrives.
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    "",
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentState?.unlockWay ?: "",
                    source = buildLabel(),
                    widgetCode = item.code
                )
            )
            ToastUtils.showShort(StringCrypto.decrypt(""))
            // Cleared before pinning so that backing out while the pin is pending skips the
            // unsaved-changes dialog.
            findViewById<WidgetDetailConfigLayout>(R.id.configContainer).isChange = false
            NewAppWidgetManager.requestPinAppWidget(this, item)
            val mHandler = mainHandler
            // Cancelled by onMessageEvent or onDestroy; otherwise pinOverTimeRunnable closes the
            // screen after 5000 ms.
            mHandler.postDelayed(pinOverTimeRunnable, 5000L)
            if (mode == MODE_EDIT) {
                if (sourceId.isNotEmpty()) {
                    EventBus.getDefault().post(WidgetCloseEvent(item.category))
                }
            }
        }
    }

    /**
     * Carries the current label and the shared state's code, which is empty when no page has
     * settled yet.
     */
    private fun postWidgetEvent() {
        EventBus.getDefault().post(
            WidgetEvent(
                buildLabel(),
                currentState?.currentWidgetCode ?: ""
            )
        )
    }

    /**
     * Forwards the code with pageId and widgetId to NewAppWidgetManager.refreshWidget, and does so
     * only in add mode when both ids came from the intent.
     */
    private fun pinWidgetToHome(mWidgetCode: String) {
        if (mode != MODE_ADD) return
        if (pageId == -1) return
        if (widgetId == -1) return
        NewAppWidgetManager.refreshWidget(
            this,
            mWidgetCode,
            pageId,
            widgetId
        )
    }

    /**
     * Rebuilds the shared state for the settled page. The unlock way is chosen in order: any VIP
     * or vipStatus 2 first, then vipStatus 0 split on NewAppWidgetManager.isEnabled, then
     * vipStatus 1, else empty. A VIP user on a vipStatus 1 page therefore gets the first value.
     */
    private fun prepareCurrentState() {
        if (currentIndex < 0 || currentIndex >= items.size) return
        val item = items[currentIndex]
        val currentState = WidgetUnlockState()
        currentState.weakAct = WeakReference(this)
        val vipStatus = item.config.vipStatus
        // 设置解锁方式
        currentState.unlockWay = when {
            AppConfig2.hasAnyVip() || vipStatus == 2 -> StringCrypto.decrypt("")
            vipStatus == 0 -> if (NewAppWidgetManager.isEnabled()) {
                StringCrypto.decrypt("")
            } else {
                StringCrypto.decrypt("")
            }
            vipStatus == 1 -> StringCrypto.decrypt("")
            else -> ""
        }
        // 设置代码
        currentState.currentWidgetCode = item.config.code

        // Overwrites any earlier state, including one published by another instance of this
        // activity, because the field lives in the companion.
        WidgetDetailAct.currentState = currentState
    }

    /**
     * 处理 Intent 中的模式：
     * - MODE_ADD 且 widgetId != -1 时，按 widgetId 拉取配置
     * - MODE_EDIT 且 widgetCode 不为空时，按 widgetCode 拉取配置
     */
    private fun handleIntentAction(intent: Intent) {
        if (mode == MODE_ADD) {
            if (widgetId != -1) {
                pinWidgetAt(widgetId)
            }
        } else if (mode == MODE_EDIT) {
            if (widgetCode.isNotEmpty()) {
                applyEditedCode(widgetCode)
            }
        }
    }

    /**
     * Resets every field from the intent, using empty or -1 defaults for missing extras, and sets
     * currentIndex back to -1. The desktop button is hidden in add mode or when pinning is
     * unsupported, and the save button then takes the common background. Edit mode with pinning
     * supported, for example, shows both buttons with the save button on bg_black_c24.
     */
    private fun readIntentExtras(intent: Intent) {
        mode = intent.getStringExtra(EXTRA_MODE) ?: ""
        widgetCode = intent.getStringExtra(StringCrypto.decrypt("")) ?: ""
        widgetId = intent.getIntExtra(StringCrypto.decrypt(""), -1)
        pageId = intent.getIntExtra(StringCrypto.decrypt(""), -1)
        sourceTitle = intent.getStringExtra(StringCrypto.decrypt("")) ?: ""
        sourceId = intent.getStringExtra(StringCrypto.decrypt("")) ?: ""
        fromWidgetIntent = intent.getBooleanExtra(StringCrypto.decrypt(""), false)
        currentIndex = -1
        val isSupport = mode == MODE_ADD || !WidgetHelper2.isPinWidgetSupported()
        findViewById<AddWidgetButton>(R.id.abAddToDesktop).visibility = if (isSupport) View.GONE else View.VISIBLE
        findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setBackgroundResource(
            if (isSupport) {
                R.drawable.bg_common_button_c24
            } else {
                R.drawable.bg_black_c24
            }
        )
        // 根据模式设置保存按钮文本
        if (mode == MODE_ADD) {
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setText(StringCrypto.decrypt(""))
        } else {
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setText(StringCrypto.decrypt(""))
        }
    }

    /**
     * 按 widgetId 拉取控件配置
     */
    private fun pinWidgetAt(id: Int) {
        // Both loaders request an interstitial ad before starting the presenter load; progress is
        // dismissed in each load or error callback.
        AppConfig2.showInterstitialAd(activity = this)
        presenter.loadWidgetById(id)
    }

    /**
     * 按 widgetCode 拉取控件配置
     */
    private fun applyEditedCode(code: String) {
        AppConfig2.showInterstitialAd(activity = this)
        presenter.requestWidgetDetail(code)
    }

    /**
     * Holds the shared currentState, the mode values and mode extra key, and the intent builders;
     * every accessor alias returns the same field.
     */
    companion object launcher {

        // the editor's views reach the current state under these names
        fun current() = currentState
        fun currentState() = currentState
        fun currentUnlockState() = currentState
        fun currentWidget() = currentState
        fun getHolder() = currentState
        fun getmStateCompat() = currentState
        val currentWidgetInfo get() = currentState
        /**
         * Forwards to launchWithCode with no extra behaviour.
         */
        fun start(context: Context, code: String) = launchWithCode(context, code)

        @JvmField
        val MODE_EDIT = StringCrypto.decrypt("")

        @JvmField
        val MODE_ADD = StringCrypto.decrypt("")

        @JvmField
        val EXTRA_MODE = StringCrypto.decrypt("")

        /**
         * Static and shared by all instances. It is set by prepareCurrentState and cleared by any
         * instance's onDestroy, so it is null before the first page settles and after a screen is
         * destroyed.
         */
        var currentState: WidgetUnlockState? = null

        fun launchWithCodes(context: Context, sourceTitle: String, code: String) {
            // Each builder puts a mode value plus its own extras. All of them start the activity
            // from the given context at once, except createIntent.
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                putExtra(StringCrypto.decrypt(""), sourceTitle)
                putExtra(StringCrypto.decrypt(""), code)
            }
            context.startActivity(intent)
        }

        fun launchFromWidget(context: Context, item: WallpaperEntity) {
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                putExtra(StringCrypto.decrypt(""), item.rowId)
            }
            context.startActivity(intent)
        }

        /**
         * 创建启动 Intent，带 FLAG_ACTIVITY_NEW_TASK
         */
        fun createIntent(context: Context, sourceId: Int, item: WallpaperEntity): Intent {
            // Returns the intent without starting it, leaving the launch to the caller; the
            // new-task flag allows a launch from a context that is not an activity.
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                putExtra(StringCrypto.decrypt(""), item.rowId)
                putExtra(StringCrypto.decrypt(""), sourceId)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        fun launchWithBean(context: Context, sourceTitle: String, bean: WidgetInfoBean) {
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                putExtra(StringCrypto.decrypt(""), bean.widgetCode ?: "")
                putExtra(StringCrypto.decrypt(""), sourceTitle)
            }
            context.startActivity(intent)
        }

        fun launchWithCode(context: Context, code: String) {
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                putExtra(StringCrypto.decrypt(""), code)
                putExtra(StringCrypto.decrypt(""), true)
            }
            context.startActivity(intent)
        }
    }
}
