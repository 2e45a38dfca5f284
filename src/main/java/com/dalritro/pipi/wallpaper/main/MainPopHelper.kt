/*
 * Decides when pop-ups appear on the main screen: an interstitial ad, a launch-time guide dialog,
 * a chain of member dialogs, and an interstitial that loads at random. Two flags, canShowPop and
 * mainActive, are the shared state. Both setPopReadyAndTryShow and activateAndTryShow call
 * tryShowAd, so the interstitial appears only after both calls have happened, in either order. The
 * member dialogs chain through callbacks: the outcome of KuYinDialog picks the failure, success or
 * opened dialog. On success, a network query for the number of days runs first.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideWallpaperSubjectDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.ky.KyOrderBean
import com.dalritro.pipi.wallpaper.ky.KyVipBean
import com.dalritro.pipi.wallpaper.ky.dialog.KYFailDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYGuideDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYOpenedDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYSuccessDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import org.json.JSONObject
import unnamed.AdSlot2
import unnamed.AdStateListener
import unnamed.AdSwitch
import unnamed.AnalyticsReporter
import unnamed.AppConfig
import unnamed.DialogAnimator
import unnamed.DialogBuilder
import unnamed.EventBuilderHost
import unnamed.InsertAdManager
import unnamed.KuYinCallback
import unnamed.PopupEvent
import unnamed.StringCrypto
import unnamed.VipState

class MainPopHelper(var activity: MainActivity) {
    /**
     * Set to true by setPopReadyAndTryShow once launch pop-ups are settled. Together with
     * mainActive it gates tryShowAd.
     */
    var canShowPop = false
    var mainActive = false


    /**
     * Reached when KuYinDialog reports onClose. The dialog cannot be cancelled and its callback
     * does nothing.
     */
    private fun opened4KY() {
        DialogBuilder
            .Builder(activity)
            .setCancelable(false)
            .setContent(KYOpenedDialog(activity) {
            })
            .show()
    }

    /**
     * If mainActive is still false, tryShowAd does nothing now, and the ad waits for
     * activateAndTryShow.
     */
    private fun setPopReadyAndTryShow() {
        canShowPop = true
        tryShowAd()
    }


    /**
     * 显示开通库音会员后的引导弹窗
     */
    private fun showKYGuide() {
        // The guide shows only while the activity is resumed and its first fragment is a
        // MainFragment. The pager jumps to page 0 without animation, so the guide appears over
        // that page.
        if (activity.isResumed &&
            activity.getFragmentList().get(0) is MainFragment
        ) {
            activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
            DialogBuilder
                .Builder(activity)
                .setCancelable(false)
                .setContent(KYGuideDialog(activity))
                .show()
        }


    }

    /**
     * 显示库音会员弹窗
     */
    private fun showKuYinDialog() {
        Tag.logMessage("${StringCrypto.decrypt("")}${AppConfig.isFirstDay()}${StringCrypto.decrypt("")}${VipState.isVip()}")
        // Users on their first day, or who are already VIP, get no dialog. The log line above
        // records both values.
        if (AppConfig.isFirstDay() || VipState.isVip()) return

        // Callback routing: fail leads to the failure dialog, success queries the member days
        // before the success dialog, and close leads to the opened dialog.
        DialogBuilder
            .Builder(activity)
            .setContent(KuYinDialog(activity, object : KuYinCallback {
                override fun fail() {
                    openKYFail()
                }

                override fun success() {
                    openKYSuccess()
                }

                override fun onClose() {
                    opened4KY(
                    )
                }
            }))
            .show()
    }

    /**
     * 查询会员状态
     */
    private fun checkKyOrderStatus() {
        AnalyticsReporter().sendFlingEvent(object : EventBuilderHost.JsonCallback {

            override fun onSuccess(jsonObject: JSONObject?) {
                // A null response and a bean whose orderStatus is not 1 are treated alike, and
                // both offer the member dialog. Only orderStatus 1 suppresses it.
                val statusBean = if (jsonObject == null) null else {
                    GsonUtils.fromJson<KyOrderBean>(
                        jsonObject.optString(StringCrypto.decrypt("")),
                        KyOrderBean::class.java
                    )
                }
                if (statusBean == null || statusBean.orderStatus != 1) {
                    Tag.logMessage("${StringCrypto.decrypt("")}${statusBean?.orderStatus}")
                    showKuYinDialog()
                }
            }

            override fun onFailure(jsonObject: JSONObject?) {

            }
        })
    }


    /**
     * 尝试显示广告
     */
    private fun tryShowAd() {
        Tag.logMessage("${StringCrypto.decrypt("")}${mainActive}${StringCrypto.decrypt("")}${canShowPop}${" "}")
        // All four conditions must hold: main is active, pop-ups are ready, the user has no VIP of
        // any kind, and the user is not eligible for the new-user gift. For example, if
        // activateAndTryShow runs while canShowPop is false, nothing shows; a later
        // setPopReadyAndTryShow then shows the ad.
        if (mainActive  && canShowPop &&
            !AppConfig.hasAnyVip() &&
            !NewUserGiftManage.isEligibleForGift()
        ) {
            InsertAdManager.showInsertAd(activity, object : AdStateListener {
                override fun onStateChanged(state: AdStateEnum) {
                    // SHOW_FAILED, FINISH and CLOSE each end the pop through onPopDismissed. Other
                    // states are ignored, since they are intermediate.
                    when (state) {
                        AdStateEnum.SHOW_FAILED,
                        AdStateEnum.FINISH, AdStateEnum.CLOSE -> onPopDismissed()
                        else -> {
                        }
                    }
                }
            })
        }
    }

    /**
     * Marks main as active and retries the ad. This covers the case where pop-ups became ready
     * before main was active.
     */
    fun activateAndTryShow() {
        mainActive = true
        tryShowAd()
    }

    fun onPopDismissed() {

    }


    /**
     * A progress indicator stays up until the request returns, and is dismissed on both success
     * and failure. The callback runs only for a positive day count.
     */
    private fun queryKyVip(callback: (Int) -> Unit) {
        AppConfig.showProgress(activity = activity)
        AnalyticsReporter().sendDoubleTapEvent(object : EventBuilderHost.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                AppConfig.dismissProgress(activity)
                AppConfig.loadMainBodyType()
                val bean = if (jsonObject == null) null else {
                    GsonUtils.fromJson<KyVipBean>(
                        jsonObject.optString(StringCrypto.decrypt("")),
                        KyVipBean::class.java
                    )
                }
                // A missing bean or day gives 0. With 0 or a negative value no callback runs, so
                // no success dialog appears. With 30 days, callback(30) runs.
                val day = bean?.day ?: 0

                if (day > 0) {
                    callback(day)
                }
            }

            override fun onFailure(jsonObject: JSONObject?) {
                AppConfig.dismissProgress(activity)
            }
        })
    }


    /**
     * The day count is copied into dayNum before show. Closing the success dialog leads to
     * showKYGuide.
     */
    private fun openKYSuccess() {
        queryKyVip { day ->
            DialogBuilder
                .Builder(activity)
                .setCancelable(false)
                .setContent(KYSuccessDialog(activity) {
                    showKYGuide()
                }.apply { dayNum = day })
                .show()
        }
    }

    private fun openKYFail() {
        DialogBuilder
            .Builder(activity)
            .setCancelable(false)
            .setContent(KYFailDialog(activity) {
            })
            .show()
    }

    /**
     * Pop-ups become ready at once in IAA mode with the ad switch on, or when shouldSkipPops is
     * false. Otherwise the subject guide shows only if all of these hold: the first fragment is
     * MainFragment, the user is not logged in, this is exactly the second launch, and channel 316
     * matches. Closing the guide marks pop-ups ready.
     */
    fun showPopsOnLaunch() {
        if ((AppConfig.isIaaMode() && AdSwitch.isEnabled()) ||
            !shouldSkipPops()
        ) {
            setPopReadyAndTryShow()
        } else {
            try {
                if (activity.getFragmentList().get(0) is MainFragment &&
                    !AppConfig.isLoggedIn() &&
                    AppConfig.getLaunchCount() == 2 &&
                    AppConfig.matchesChannel(316)

                ) {
                    DialogBuilder
                        .Builder(activity)
                        .setAnimator(DialogAnimator())
                        .setMaskColor(Color.parseColor(StringCrypto.decrypt("")))
                        .setContent(GuideWallpaperSubjectDialog(activity,
                            object : GuideWallpaperSubjectDialog.CloseCallback {
                                override fun close() {
                                    setPopReadyAndTryShow()
                                }

                            }))
                        .show()
                } else {
                    // In every other case pop-ups become ready at once, so the gate in tryShowAd
                    // can still open.
                    setPopReadyAndTryShow()
                }
            } catch (e: Exception) {
                // Any exception while checking or building the guide also marks pop-ups ready, so
                // a failure here cannot hold back the ad.
                setPopReadyAndTryShow()
            }
        }
    }

    private fun shouldSkipPops(): Boolean {
        return false
    }

    fun onPageTagChanged(
        event: PopupEvent,
    ) {
        // Only the main page tag is handled, and it only logs. Other tags fall through without
        // effect.
        when (event.pageTag) {
            PageTag.MAIN.info -> {
                Tag.logMessage("${StringCrypto.decrypt("")}")
            }
        }

    }

    /**
     * Unlike tryShowAd, this path ignores the canShowPop and mainActive flags and the VIP checks.
     * It depends only on the foreground check and chance.
     */
    fun maybeShowInsertAd() {
        // 只有当 Activity 是当前前台 Activity 时才显示插屏
        if (BaseActivity.currentActivity == activity) {
            val mAdConfig = AdManager.getAdConfig()
            // Falls back to 50 when the config or its value is missing.
            val probability = mAdConfig?.queryIndexShowProbability ?: 50
            val randomValue = (Math.random() * 100).toInt() // 0-99

            Tag.logMessage("${StringCrypto.decrypt("")}${randomValue}${StringCrypto.decrypt("")}${probability}")

            // Math.random() lies in [0, 1), so randomValue is 0 to 99. With probability 50, the
            // values 0 to 49 pass, a 50% chance. With 0 the ad never loads, and with 100 or more
            // it always loads.
            if (randomValue < probability) {
                // 创建插屏配置并加载
                val adConfig = AdSlot2.AdSlotBuilder(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    AdType.INSERT
                ).enableAutoShow()
                    .build()
                // The slot is built with enableAutoShow and loaded directly. No state listener is
                // attached, so onPopDismissed is not called from here.
                adConfig.load(activity)
            }
        }
    }
}
