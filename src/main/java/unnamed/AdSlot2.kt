/*
 * Wraps one ad position. A builder fixes its id, description, type and options, and load checks
 * the show rules before creating a position manager whose callbacks drive the state field. Each
 * callback updates state and logs; depending on the callback it toggles the container's
 * visibility, records stats for some ad types, and forwards to the listener with this slot. show
 * delegates to the manager from the latest load, so load must come first. All options are set only
 * through the builder, since the constructor is private.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * 广告位控制器
 * 负责广告加载、显示、状态管理
 */
class AdSlot2 private constructor(
    private val adId: String,
    private val des: String,
    private val adType: AdType
) {
    private val logTag = StringCrypto.decrypt("")

    /**
     * A caller-supplied value copied in by the builder; it can be read from outside but is written
     * only by build.
     */
    var tag: Any? = null
        private set
    private var adView: AdContainer? = null
    /**
     * Replaced each time load passes canShow; it stays null until then, and show uses whichever
     * manager is current.
     */
    private var loader: AdPositionManager? = null
    private var listener: AdCallbackAdapter? = null
    /**
     * When true, onAdLoaded calls show right away with the activity given to that load call.
     */
    private var autoShow: Boolean = false
    private var forceShow: Boolean = false

    /**
     * Only the manager callbacks change it, so a blocked load leaves it as it was, for example
     * still INITIAL.
     */
    var state: AdStateEnum = AdStateEnum.INITIAL
        private set

    /**
     * 检查是否可以显示广告
     */
    private fun canShow(): Boolean {
        // Order matters here: the global switch and the month VIP check block every ad even when
        // forced, while forceShow skips only the limits that follow.
        if (!AdManager.canShowAd()) {
            return false
        }
        if (AppConfig2.isMonthVip()) {
            return false
        }
        if (forceShow) {
            return true
        }
        // The show-limit and policy checks apply only to full-screen and insert types, so a slot
        // of any other type goes straight to true.
        if (adType == AdType.FULL || adType == AdType.INSERT) {
            if (AdStatsManager.isShowLimited()) {
                Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                return false
            }
            if (AdPolicy.isPolicyBlocked()) {
                Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                return false
            }
        }
        return true
    }

    /**
     * 加载广告
     */
    fun load(activity: Activity) {
        if (canShow()) {
            // Hides the container until onAdLoaded makes it visible, so an earlier ad is not left
            // on screen while the new one loads.
            adView?.getViewGroup()?.visibility = View.GONE

            loader = AdPositionManager(
                activity, AdRequest2(adId), adView,
                object : AdEventCallback {
                    override fun onAdClosed() {
                        state = AdStateEnum.CLOSE
                        Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                        AdStatsManager.recordClose(adId)
                        adView?.getViewGroup()?.visibility = View.GONE
                        listener?.onAdClosed(this@AdSlot2)
                    }

                    override fun onAdFailed(msg: String) {
                        state = AdStateEnum.LOAD_FAILED
                        Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                        listener?.onAdFailed(this@AdSlot2)
                    }

                    override fun onAdLoaded() {
                        state = AdStateEnum.LOADED
                        Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                        adView?.getViewGroup()?.visibility = View.VISIBLE
                        listener?.onAdLoaded(this@AdSlot2)

                        if (autoShow) {
                            show(activity)
                        }
                    }

                    override fun onAdShowed() {
                        state = AdStateEnum.SHOWED
                        Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                        // Shows are recorded only for full, insert and motivational types; other
                        // types leave the stats untouched.
                        if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                            AdStatsManager.recordShow(adId, this@AdSlot2)
                        }
                        listener?.onAdShowed(this@AdSlot2)
                    }

                    override fun onShowFailed() {
                        state = AdStateEnum.SHOW_FAILED
                        Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                        adView?.getViewGroup()?.visibility = View.GONE
                        listener?.onShowFailed(this@AdSlot2)
                    }

                    // Handled the same way as the no-argument variant; the error value is not
                    // used.
                    override fun onShowFailed(error: AdError2?) {
                        state = AdStateEnum.SHOW_FAILED
                        Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                        adView?.getViewGroup()?.visibility = View.GONE
                        listener?.onShowFailed(this@AdSlot2)
                    }

                    override fun onFinish() {
                        state = AdStateEnum.FINISH
                        Tag.logMessage("$des${StringCrypto.decrypt("")}$adId${StringCrypto.decrypt("")}", logTag)
                        // For full-screen ads, finishing is recorded as a close as well, on top of
                        // the close that onAdClosed records for every type.
                        if (adType == AdType.FULL) {
                            AdStatsManager.recordClose(adId)
                        }
                        listener?.onFinish(this@AdSlot2)
                    }
                })

            // isEmpty treats null and empty alike, so when there is no manager or no key, no
            // request is made.
            if (!TextUtils.isEmpty(loader?.buildAdKey())) {
                loader?.resetAndReload()
            }
        } else {
            // A blocked slot reports failure to the listener without creating a manager, and state
            // does not change.
            listener?.onAdFailed(this@AdSlot2)
        }
    }

    fun clearAdView() {
        adView?.getViewGroup()?.removeAllViews()
    }

    /**
     * The optional container is forwarded to the manager; before any load, loader is null and the
     * call does nothing.
     */
    fun show(activity: Activity, adView: AdContainer? = null) {
        loader?.showAdWithListener(activity, adView)
    }

    /**
     * 广告位构建器
     */
    class AdSlotBuilder(
        private val adId: String,
        private val des: String,
        private val adType: AdType
    ) {
        private var tag: Any? = null
        private var adView: AdContainer? = null
        private var listener: AdCallbackAdapter? = null
        private var autoShow: Boolean = false
        private var forceShow: Boolean = false

        /**
         * Takes the code, description and type from an AdTag.
         */
        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)

        /**
         * Copies each option into a new slot, so the builder can build again, and later setter
         * calls do not change slots already built.
         */
        fun build(): AdSlot2 {
            val adSlot = AdSlot2(adId, des, adType)
            adSlot.tag = tag
            adSlot.adView = adView
            adSlot.listener = listener
            adSlot.autoShow = autoShow
            adSlot.forceShow = forceShow
            return adSlot
        }

        fun withTag(tag: Any?): AdSlotBuilder {
            this.tag = tag
            return this
        }

        fun withAdView(adView: AdContainer): AdSlotBuilder {
            this.adView = adView
            return this
        }

        fun enableAutoShow(): AdSlotBuilder {
            this.autoShow = true
            return this
        }

        /**
         * Lets the slot skip the show-limit and policy checks in canShow, but not the global
         * switch or the month VIP check.
         */
        fun forceShow(): AdSlotBuilder {
            this.forceShow = true
            return this
        }

        fun withListener(listener: AdCallbackAdapter): AdSlotBuilder {
            this.listener = listener
            return this
        }

        // The same steps under the names some callers use
        fun autoShow(): AdSlotBuilder = enableAutoShow()

        fun bind(adView: AdContainer): AdSlotBuilder = withAdView(adView)

        fun setListener(listener: AdCallbackAdapter): AdSlotBuilder = withListener(listener)

        // A pop-up ad that must be shown (past the show limits) and then closes
        fun needShowAndClose(): AdSlotBuilder = forceShow()
    }
}
