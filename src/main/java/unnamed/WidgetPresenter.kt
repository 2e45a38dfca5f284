/*
 * Connects widget screens to the settings database, the remote widget requests and the reward-ad
 * flow. Screens register callbacks in single slots before starting work. Each launcher then queues
 * a ThreadUtils IO task or a request, and its result is pushed back through whichever slot is set
 * when it arrives; an empty slot drops it. Clicks go through handleWidgetClick, which either
 * dispatches at once or goes through an ad, a module dialog or Navigator. Every path that ends in
 * a dispatch reaches notifyCallback, which picks the slot by position.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.widget.bean.WidgetDetailInfoDto
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import org.json.JSONObject

/**
 * Orchestrates widget loading, selection, and ad-monetised access.
 * All database work is dispatched to the IO thread via ThreadUtils.
 */
class WidgetPresenter {

    /**
     * Sent as the last field of the payload in all four network loaders.
     */
    private val sourceId = 109

    /* ------------------------------------------------------------------ */
    /*  Callback registries                                                */
    /* ------------------------------------------------------------------ */

    var widgetCallback: WidgetCallback? = null
    /**
     * Receives FetchSelectedWidgetTask results and click dispatches for position 2.
     */
    var selectCallback: WidgetSelectCallback? = null
    /**
     * Shared by the three list-query tasks, so results of overlapping queries arrive here in
     * completion order, not request order.
     */
    var itemListCallback: ItemListCallback? = null
    /**
     * Receives the Airpods list, hideLoading(0) on failure, and click dispatches for position 4.
     */
    var airpodsCallback: AirpodsCallback? = null
    /**
     * Receives pet lists, pet load errors and click dispatches for position 3.
     */
    var petCallback: IslandPetCallback? = null
    /**
     * Only loadWidgetDto results land here; that loader never reports its failures.
     */
    var dtoCallback: WidgetCategoryView? = null

    /* ------------------------------------------------------------------ */
    /*  Callback setters                                                   */
    /* ------------------------------------------------------------------ */

    fun registerWidgetCallback(callback: WidgetCallback) { widgetCallback = callback }
    /**
     * Each register call replaces the earlier listener in its slot. There is no listener list, so
     * two screens cannot share a slot at once.
     */
    fun registerSelectCallback(callback: WidgetSelectCallback) { selectCallback = callback }
    fun registerItemListCallback(callback: ItemListCallback) { itemListCallback = callback }
    fun registerAirpodsCallback(callback: AirpodsCallback) { airpodsCallback = callback }
    fun registerPetCallback(callback: IslandPetCallback) { petCallback = callback }
    fun registerDtoCallback(callback: WidgetCategoryView) { dtoCallback = callback }

    // the names the screens call these by
    @JvmName("setWidgetCallbackFn") fun setWidgetCallback(callback: WidgetCallback) = registerWidgetCallback(callback)
    /**
     * These JvmName annotations give the wrappers JVM names that do not clash with the setters
     * Kotlin generates for the public var properties of the same name and parameter type.
     */
    @JvmName("setSelectCallbackFn") fun setSelectCallback(callback: WidgetSelectCallback) = registerSelectCallback(callback)
    @JvmName("setAirpodsCallbackFn") fun setAirpodsCallback(callback: AirpodsCallback) = registerAirpodsCallback(callback)
    fun setPetCallbackChecked(callback: IslandPetCallback) = registerPetCallback(callback)
    fun setDtoCallbackChecked(callback: WidgetCategoryView) = registerDtoCallback(callback)
    /**
     * A third entry point to the same dtoCallback slot as registerDtoCallback and
     * setDtoCallbackChecked.
     */
    fun attachView(callback: WidgetCategoryView) = registerDtoCallback(callback)
    /**
     * Uses loadWidgetDto's default category code.
     */
    fun loadWidgets() = loadWidgetDto()
    /**
     * type is passed through untouched as the index that FetchWidgetAtIndexTask returns with the
     * stored row.
     */
    fun updateWidget(widget: WallpaperEntity, type: Int) = fetchWidgetPosition(widget, type)
    /**
     * The three info parameters collapse to the first non-null of widgetInfo, widgetInfoBean and
     * bean. requestCode, which defaults to type, becomes the click position. For example,
     * callShowRewardAd(a, bean = b, type = 3) reaches handleWidgetClick with widgetInfo b and
     * position 3, the pet path.
     */
    fun callShowRewardAd(
        activity: Activity, widget: WallpaperEntity? = null, widgetInfo: WidgetInfoBean? = null,
        widgetInfoBean: WidgetInfoBean? = null, bean: WidgetInfoBean? = null, type: Int = 0, requestCode: Int = type
    ) = handleWidgetClick(activity, widget, widgetInfo ?: widgetInfoBean ?: bean, requestCode)

    /* ------------------------------------------------------------------ */
    /*  IO task launchers                                                   */
    /* ------------------------------------------------------------------ */

    /** Insert [widget], reload the stored row and pass it on with [position]. */
    fun fetchWidgetPosition(widget: WallpaperEntity, position: Int) {
        // position is carried through the task unchanged and handed back with the stored row.
        ThreadUtils.executeByIo(FetchWidgetAtIndexTask(widget, this, position))
    }

    /** Look up the selected widget row for [widget] and broadcast. */
    fun fetchSelectedWidget(widget: WallpaperEntity) {
        ThreadUtils.executeByIo(FetchSelectedWidgetTask(widget, this))
    }

    /** Search stored widgets for [query]. */
    fun searchWidgets(query: String) {
        // Uses the DAO's searchWidgets query, while queryWidgetsByCode uses queryWidgets; both
        // report to itemListCallback.
        ThreadUtils.executeByIo(SearchWidgetsTask(query, this))
    }

    /** Query stored widgets matching [code]. */
    fun queryWidgetsByCode(code: String) {
        ThreadUtils.executeByIo(SearchWidgetsByCodeTask(code, this))
    }

    /** Delete [widget]'s row, then query stored widgets matching [query]. */
    fun queryWidgetsByName(widget: WallpaperEntity, query: String) {
        ThreadUtils.executeByIo(QueryWidgetsTask(widget, query, this))
    }

    /** Load a single widget record by its primary key. */
    fun loadWidgetById(widgetId: Int) {
        // A missing id ends in widgetCallback.notifyError(0), not a null result.
        ThreadUtils.executeByIo(LoadWidgetByIdTask(widgetId, this))
    }

    /** Persist updated widget config JSON, then reload the stored row. */
    fun saveWidget(widget: WallpaperEntity) {
        // The reloaded row reaches the same onWidgetFetched path as fetchWidgetPosition, always
        // with index 0.
        ThreadUtils.executeByIo(SaveWidgetTask(widget, this))
    }

    /* ------------------------------------------------------------------ */
    /*  Network loaders                                                    */
    /* ------------------------------------------------------------------ */

    /** Request a widget list and hand it to [dtoCallback]. */
    fun loadWidgetDto(categoryCode: String = "") {
        val payload = JSONObject().apply {
            put(StringCrypto.decrypt(""), categoryCode)
            put(StringCrypto.decrypt(""), sourceId)
        }
        // Only one field of the response, read as a string with optString, is parsed by Gson into
        // a WidgetListDto.
        AnalyticsReporter().sendStartupEvent(payload, object : EventBuilderHost.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response skips parsing, and a null dto skips the callback, so the screen
                // gets nothing rather than an empty list.
                val dto = json?.let {
                    GsonUtils.fromJson(it.optString(StringCrypto.decrypt("")), WidgetListDto::class.java)
                }
                dto?.let { dtoCallback?.onDtoLoaded(it) }
            }
            // Failures are dropped; dtoCallback is never told.
            override fun onFailure(json: JSONObject?) {
            }
        })
    }

    /** Request widgets and keep those that match an AirpodsStyleEnum. */
    fun loadAirpodsWidgets() {
        val payload = JSONObject().apply {
            put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            put(StringCrypto.decrypt(""), sourceId)
        }
        AnalyticsReporter().sendStartupEvent(payload, object : EventBuilderHost.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val dto = json?.let {
                    GsonUtils.fromJson(it.optString(StringCrypto.decrypt("")), WidgetListDto::class.java)
                }
                // Only the first group of widgetInfoList is read. A missing dto, list or group
                // yields an empty list instead of skipping the callback.
                val items = dto?.widgetInfoList?.firstOrNull()?.widgetList ?: emptyList()
                val result = ArrayList<WidgetItem2>()
                for (info in items) {
                    // Each item's widgetCode is compared with the widgetCode of every
                    // AirpodsStyleEnum value, and find keeps the first match. Items with no match
                    // are dropped: three items of which one matches give a one-element result.
                    val style = AirpodsStyleEnum.values().find { code -> code.widgetCode == info.widgetCode }
                    if (style != null) {
                        result.add(WidgetItem2(info, style))
                    }
                }
                // Delivered even when empty.
                airpodsCallback?.onAirpodsLoaded(result)
            }
            override fun onFailure(json: JSONObject?) {
                // hideLoading(0) is the only failure signal here; onAirpodsLoaded is not called.
                airpodsCallback?.hideLoading(0)
            }
        })
    }

    /** Request widgets and map them to island pets. */
    fun loadIslandPets() {
        val payload = JSONObject().apply {
            put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            put(StringCrypto.decrypt(""), sourceId)
        }
        AnalyticsReporter().sendStartupEvent(payload, object : EventBuilderHost.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val dto = json?.let {
                    GsonUtils.fromJson(it.optString(StringCrypto.decrypt("")), WidgetListDto::class.java)
                }
                val pets = ArrayList<IslandPetBean>()
                // Added before any server item, so the default pet always sits at index 0 and the
                // delivered list is never empty.
                pets.add(0, IslandPetBean.createDefault())
                val items = dto?.widgetInfoList?.firstOrNull()?.widgetList ?: emptyList()
                for (info in items) {
                    // A null widgetCode is replaced before mapping. Beans whose code maps to
                    // IslandPetEnum.Null are built but not added, so only recognised pets follow
                    // the default.
                    val enum = IslandPetMapper.toPetEnum(info.widgetCode ?: "")
                    val bean = IslandPetBean()
                    bean.pet = enum
                    bean.widgetInfoBean = info
                    if (enum != IslandPetEnum.Null) {
                        pets.add(bean)
                    }
                }
                petCallback?.onPetsLoaded(pets)
            }
            override fun onFailure(json: JSONObject?) {
                // notifyError is called before onPetsLoaded, so the screen sees the error first
                // and then a usable one-item list.
                petCallback?.notifyError()
                // Fall back to a list holding only the default pet.
                val fallback = ArrayList<IslandPetBean>()
                fallback.add(0, IslandPetBean.createDefault())
                petCallback?.onPetsLoaded(fallback)
            }
        })
    }

    /** Fetch widget details from the remote API. */
    fun requestWidgetDetail(resourceId: String) {
        val payload = JSONObject().apply {
            // Unlike the list loaders, this payload carries a fixed 1 and the resourceId, and it
            // goes through sendEvent instead of sendStartupEvent.
            put(StringCrypto.decrypt(""), 1)
            put(StringCrypto.decrypt(""), resourceId)
            put(StringCrypto.decrypt(""), sourceId)
        }
        AnalyticsReporter().sendEvent(payload, object : EventBuilderHost.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val dto = json?.let {
                    GsonUtils.fromJson(it.optString(StringCrypto.decrypt("")), WidgetDetailInfoDto::class.java)
                }
                val list = dto?.widgetInfoList
                // A missing dto or list sends nothing, neither success nor error; only onFailure
                // reaches notifyError.
                if (list != null) {
                    widgetCallback?.onWidgetsLoaded(list)
                }
            }
            override fun onFailure(json: JSONObject?) {
                widgetCallback?.notifyError()
            }
        })
    }

    /* ------------------------------------------------------------------ */
    /*  Click-handling / ad-monetisation                                   */
    /* ------------------------------------------------------------------ */

    /**
     * Decide what happens when the user picks a widget.
     *
     * The `vipStatus` of [widget], else of [widgetInfo], else 2, selects the path:
     *   0 → ad unlock, behind the module check unless NewAppWidgetManager.isEnabled()
     *   1 → passes when AppConfig2.isAdAllowed(), else opens Navigator
     *   2 → passes directly
     * When AppConfig2.isMonthVip() holds, the click always passes directly.
     */
    fun handleWidgetClick(
        activity: Activity,
        widget: WallpaperEntity? = null,
        widgetInfo: WidgetInfoBean? = null,
        position: Int
    ) {
        // The widget's value is used when present, else the widgetInfo's value. For example,
        // widget null and widgetInfo.vipStatus 1 gives path 1, and both null gives 2, a direct
        // pass.
        val vipStatus = widget?.vipStatus ?: widgetInfo?.vipStatus ?: 2
        // Position 3 builds the event around widgetInfo with actionType 12. Every other position
        // uses widget, falling back to widgetInfo, with actionType 13. The helper is built even
        // when the click passes directly, but only the module dialog and Navigator read it.
        val helper = if (position == 3) {
            EventHelper().apply {
                bean = widgetInfo
                actionType = 12
                fromPage = StringCrypto.decrypt("")
            }
        } else {
            EventHelper().apply {
                bean = widget ?: widgetInfo
                actionType = 13
                fromPage = StringCrypto.decrypt("")
            }
        }

        // Checked before any vipStatus branch, so a month VIP never sees an ad or Navigator.
        if (AppConfig2.isMonthVip() || vipStatus == 2) {
            notifyCallback(position)
            return
        }

        // A vipStatus other than 0, 1 or 2 matches no branch, so such a click dispatches nothing.
        if (vipStatus == 0) {
            if (NewAppWidgetManager.isEnabled()) {
                showRewardAd(activity, widget, widgetInfo, position)
            } else {
                showWithModuleCheck(activity, widget, widgetInfo, helper, position)
            }
        } else if (vipStatus == 1) {
            if (AppConfig2.isAdAllowed()) {
                notifyCallback(position)
            } else {
                Navigator.navigate(activity, helper)
            }
        }
    }

    /**
     * Show an ad; [AdActionListener] re-dispatches the original click
     * position from its callbacks.
     */
    private fun showRewardAd(
        activity: Activity,
        widget: WallpaperEntity?,
        widgetInfo: WidgetInfoBean?,
        position: Int
    ) {
        // AdActionListener dismisses this dialog when the ad fails to load or to show.
        AppConfig2.showProgress(StringCrypto.decrypt(""), 1, activity)
        // Position 3 uses AdTag.AD_44025 and every other position uses AD_44029. No separate show
        // call is made here after load. Dispatch happens only when AdActionListener is called
        // back.
        AdSlot2.AdSlotBuilder(
            if (position == 3) AdTag.AD_44025 else AdTag.AD_44029
        )
            .enableAutoShow()
            .withAdView(AdContainer())
            .withListener(AdActionListener(activity, this, position))
            .build()
            .load(activity)
    }

    /**
     * The support-author dialog comes first, and the ad loads only when the dialog calls onAction.
     * If onAction is never called, the click is not dispatched.
     */
    private fun showWithModuleCheck(
        activity: Activity,
        widget: WallpaperEntity?,
        widgetInfo: WidgetInfoBean?,
        helper: EventHelper,
        position: Int
    ) {
        WallPaperModuleHelper.showSupportAuthorDialog(activity, helper,
            object : ModuleCallback {
                override fun onAction() {
                    showRewardAd(activity, widget, widgetInfo, position)
                }
            })
    }

    /* ------------------------------------------------------------------ */
    /*  Internal dispatch                                                   */
    /* ------------------------------------------------------------------ */

    private fun notifyCallback(position: Int) {
        // Routes by position: 2 goes to selectCallback, 3 to petCallback and 4 to airpodsCallback.
        // Any other value, such as 0 or 1, goes to widgetCallback unchanged. An unset slot drops
        // the action.
        when (position) {
            2 -> selectCallback?.onAction(2)
            3 -> petCallback?.onAction(3)
            4 -> airpodsCallback?.onAction(4)
            else -> widgetCallback?.onAction(position)
        }
    }

    /* ================================================================== */
    /*  Access for listeners declared in other files                       */
    /* ================================================================== */

    companion object {
        /** Lets [AdActionListener] reach the private dispatch. */
        internal fun dispatchAction(presenter: WidgetPresenter, position: Int) {
            // Being internal, this entry point is open to any code in the same module, not only
            // AdActionListener.
            presenter.notifyCallback(position)
        }
    }
}
