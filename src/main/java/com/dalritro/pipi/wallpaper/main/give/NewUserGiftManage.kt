/*
 * Runs a new-user gift campaign as a singleton that also acts as a RecyclerView scroll listener.
 * Eligibility checks combine the VIP state, the ad manager's permission, the remote
 * showNewUserGift flag and a shown flag stored in SPUtils. showMotivationalAd plays a rewarded ad,
 * can refresh giftBean from the server, and reports task completion to the caller when the ad
 * closes. showFloatView stores and wires up floatView, which must be set before
 * attachToRecyclerView registers scrolling; hideFloatView later drops it. giftBean and
 * giftUserInfo cache server data that the getters read, with fallbacks when nothing has been
 * loaded.
 */
package com.dalritro.pipi.wallpaper.main.give

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.bean.GiftUserInfo
import com.dalritro.pipi.wallpaper.main.give.bean.NewUserGiftBean
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserDoubleRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.RewardType
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource

import org.json.JSONObject

import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdDialogLauncher
import unnamed.AdSlot2
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.CustomToast
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.FloatAnimator
import unnamed.EventBuilderHost
import unnamed.StringCrypto

/**
 * As an object, this keeps the floatView reference for the life of the process, and the
 * suppression silences the lint warning about holding a View statically.
 */
@SuppressLint("StaticFieldLeak")
object NewUserGiftManage : RecyclerView.OnScrollListener() {
    private val shownFlagKey = StringCrypto.decrypt("")
    /**
     * Bound to the looper of the thread that first initialises the object; it is used only to
     * delay resumeAfterScroll.
     */
    private val handler = Handler(Looper.myLooper()!!)

    private var giftBean: NewUserGiftBean? = null
    private var giftUserInfo: GiftUserInfo? = null
    /**
     * Time in milliseconds of the last successful summary fetch; 0 means none yet, so the first
     * check always counts as stale.
     */
    private var lastFetchTime = 0L
    private var floatView: View? = null

    fun isEligibleForGift(): Boolean {
        return when {
            AppConfig2.isMonthVip() -> false
            !AdManager.canShowAd() -> false
            // When adConfig is null the comparison is null == 0, which is false, so a missing
            // config does not block the gift.
            AdManager.adConfig?.showNewUserGift == 0 -> false
            isGiftShown() -> false
            else -> true
        }
    }

    /**
     * Unlike isEligibleForGift, this ignores the shown flag and requires exactly one applied
     * wallpaper; a count of 0 or 2 returns false.
     */
    fun shouldShowNewUserGift(): Boolean {
        return when {
            AppConfig2.isMonthVip() -> false
            AdManager.canShowAd().not() -> false
            AdManager.adConfig?.showNewUserGift == 0 -> false
            WallPaperModuleHelper.getSetCount(WallpaperEnumType.AllWallpaper) != 1 -> false
            else -> true
        }
    }

    fun isGiftShown(): Boolean {
        return SPUtils.getInstance().getBoolean(shownFlagKey, false)
    }

    /**
     * Nothing in this object resets the flag, so once it is set isEligibleForGift stays false and
     * showFloatView no longer opens the dialog.
     */
    fun markGiftShown() {
        SPUtils.getInstance().put(shownFlagKey, true)
    }

    fun showMotivationalAd(
        activity: Activity,
        adId: String,
        des: String,
        hintView: View? = null,
        refreshOnClose: Boolean = false,
        onResult: (Boolean) -> Unit,
    ) {
        // The hint stays visible while the ad loads and is hidden again on failure or once the ad
        // shows.
        hintView?.visibility = View.VISIBLE
        val adSlot = AdSlot2.AdSlotBuilder(adId, des, AdType.MOTIVATIONAL).autoShow().bind(AdContainer()).setListener(object : AdCallbackAdapter() {
            // Per-ad flag, set on show or video finish, that decides whether onResult runs when
            // the ad closes.
            private var isClose = false
            override fun onAdFailed(ad: AdSlot2) {
                hintView?.visibility = View.GONE
                ToastUtils.showLong(StringCrypto.decrypt(""))
            }

            override fun onAdShow(ad: AdSlot2) {
                // Special channels load three further ads against whatever activity is on top when
                // this ad appears.
                if (AdManager.isSpecialChannel()) {
                    val activity = ActivityUtils.getTopActivity()
                    AdSlot2.AdSlotBuilder(AdTag.AD_22020).needShowAndClose().autoShow().build().load(activity)
                    AdDialogLauncher.loadAndShow(activity, AdTag.AD_11006)
                    AdSlot2.AdSlotBuilder(AdTag.AD_20004).needShowAndClose().autoShow().build().load(activity)
                }
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(StringCrypto.decrypt(""), des, action = StringCrypto.decrypt(""))
                )
                hintView?.visibility = View.GONE
                isClose = true
                CustomToast(activity, R.layout.toast_customize_ui_layout).show()
                // The refresh starts when the ad is shown, not when it closes; onResult later
                // reads whatever giftBean holds at close time.
                if (refreshOnClose) {
                    requestGiftBean()
                }
            }

            override fun onAdClose(ad: AdSlot2) {
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(StringCrypto.decrypt(""), des, StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                )
                // If the ad closes without ever having been shown or finished, the caller gets no
                // callback at all.
                if (isClose) {
                    onResult(isTaskCompleted())
                }
            }

            override fun onAdVideoFinish(ad: AdSlot2) {
                isClose = true
            }

            override fun onAdClicked(ad: AdSlot2) {
            }

        }).build()
        adSlot.load(activity)
    }

    /**
     * 检查任务完成情况
     */
    private fun isTaskCompleted(): Boolean {
        // Only status 2 counts as done; a null giftBean gives false.
        return giftBean?.taskStatus == 2
    }

    /**
     * Reads one string field of the response as NewUserGiftBean JSON; a null response clears
     * giftBean, and errors leave it and the progress indicator unchanged.
     */
    private fun requestGiftBean() {
        AnalyticsReporter().sendAppStartEvent(JSONObject().apply {
            put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            put(StringCrypto.decrypt(""), 0)
        }, object : EventBuilderHost.JsonCallback {

            override fun onSuccess(data: JSONObject?) {
                giftBean = if (data == null) null else GsonUtils.fromJson(data.optString(StringCrypto.decrypt("SVBHWQ==")), NewUserGiftBean::class.java)
                AppConfig2.dismissProgress()
            }

            override fun onError(msg: JSONObject?) {
            }
        })
    }

    /**
     * The dialog cannot be cancelled, so closeCallBack runs only through the dialog's own close
     * path.
     */
    fun showNewUserGiftDialog(activity: Activity, source: TriggerSource, closeCallBack: () -> Unit = {}) {
        DialogBuilder.Builder(activity).setCancelable(false).setDialog(NewUserGiftDialog(activity, source) { closeCallBack() }).show()
    }

    fun showFloatView(view: View) {
        // These are the same three gates as isEligibleForGift, minus the shown flag, which is
        // checked after binding.
        if (AppConfig2.isMonthVip() || AdManager.canShowAd().not() || AdManager.adConfig?.showNewUserGift == 0) {
            return
        }
        floatView = view
        // The view is wired before the branch, so an already rewarded user still gets a working
        // float entry.
        bindFloatView()

        if (isGiftShown()) {
            clearState()
        } else {
            showNewUserGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.NewUserHome)
        }
    }

    fun showRewardDialog(activity: Activity, type: RewardType) {
        DialogBuilder.Builder(activity).setCancelable(false).setDialog(NewUserRewardDialog(activity, type)).show()
    }

    fun showDoubleRewardDialog(activity: Activity) {
        DialogBuilder.Builder(activity).setCancelable(false).setDialog(NewUserDoubleRewardDialog(activity)).show()
    }

    private fun bindFloatView() {
        floatView?.findViewById<TextView>(R.id.freeRewardsText)?.apply {
            text = StringCrypto.decrypt("")
        }
        floatView?.findViewById<ImageView>(R.id.videoImageView)?.setBackgroundResource(R.mipmap.ic_give_free_chance_vip_steer)
        // Method references route clicks to the private handlers at the end of this object.
        floatView?.findViewById<ImageView>(R.id.freeRewardsClose)?.setOnClickListener(::onFloatCloseClicked)
        floatView?.setOnClickListener(::onFloatViewClicked)
    }

    private fun animateFloatView() {
        // Passes 200 ms as the duration to FloatAnimator.
        FloatAnimator.animate(floatView!!, 200L)
    }

    fun fetchGiftUserInfoIfStale() {
        // Info is cached for 10 seconds: with lastFetchTime 20,000 and now 25,000 no request is
        // sent, while at 31,000 one is. Only a success updates the time, so after a failure the
        // next call retries.
        if (giftUserInfo == null || System.currentTimeMillis() - lastFetchTime > 10 * 1000) {
            AnalyticsReporter().sendSummaryEvent(object : EventBuilderHost.JsonCallback {
                override fun onSuccess(data: JSONObject?) {
                    lastFetchTime = System.currentTimeMillis()
                    giftUserInfo = if (data == null) null else GsonUtils.fromJson(
                        data.optString(StringCrypto.decrypt("SVBHWQ==")),
                        GiftUserInfo::class.java
                    )
                }

                override fun onError(msg: JSONObject?) {
                }
            })
        }
    }

    /**
     * Without a float view there is nothing to animate, so no listener is added.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        if (floatView == null) {
            return
        }
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Idle schedules resumeAfterScroll after 1.5 s. Any other state animates the view and
        // cancels everything pending on the handler, including a resume that is still waiting.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            handler.postDelayed(::resumeAfterScroll, 1500L)
        } else {
            playFloatAnimation()
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun scheduleHideFloatView() {
        // Posting defers the hide to the view's message queue, after the current click handling
        // ends.
        floatView?.post(::hideFloatView)
    }

    fun playFloatAnimation() {
        // Animation runs only once the gift has been marked shown.
        if (!isGiftShown()) {
            return
        }
        floatView?.post(::animateFloatView)
    }

    /**
     * Remaining count is needNum minus completeNum, for example 5 needed and 3 done gives 2; -1
     * means no bean is loaded.
     */
    fun getRemainingNum() = giftBean?.let { it.needNum - it.completeNum } ?: -1

    /**
     * 5600 is shown until a summary fetch succeeds.
     */
    fun getActivityUserCount() = giftUserInfo?.activityUserCount ?: 5600

    /**
     * Returns a fresh empty list each time while no info is cached.
     */
    fun getActivityUsers() = giftUserInfo?.activityUserList ?: arrayListOf()

    fun clearState() {
    }

    private fun onFloatViewClicked(view: View) {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        )
        // The dialog opens on the current top activity with FloatView as its source, whatever
        // activity holds the view.
        showNewUserGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.FloatView)
    }

    private fun onFloatCloseClicked(view: View) {
        scheduleHideFloatView()
    }

    private fun resumeAfterScroll() {
        clearState()
    }

    private fun hideFloatView() {
        floatView?.visibility = View.GONE
        // Dropping the reference makes later attachToRecyclerView calls and posts no-ops, but
        // listeners that are already registered stay attached.
        floatView = null
    }
}
