/*
 * The first new-user gift popup. It is opened with a trigger source, and that source tags every
 * tracked event. The close button appears at once for logged-in users and after a configured delay
 * for everyone else. For guests with an ad config, a rewarded ad is also scheduled on a
 * main-thread handler. The auto timer and the extract button both go through showAd, whose result
 * picks the next reward dialog, while close and extract cancel the pending timer. dismiss marks
 * the gift as shown the first time, then runs closeCallBack and closes the popup.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.core.view.isVisible

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import kotlinx.android.synthetic.main.dialog_new_user_gift.view.*

import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.StringCrypto

class NewUserGiftDialog(
    var mContext: Activity,
    val source: TriggerSource,
    var closeCallBack: () -> Unit
) : BaseFullScreenPopupView(mContext) {
    /**
     * This handler holds only the auto-reward runnable. Clearing it on close or extract keeps a
     * scheduled ad from starting after the user has acted.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        reportEvent("", StringCrypto.decode(""))

        initView()
        initViewEvent()

        scheduleAutoReward()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_gift

    /**
     * 初始化View
     */
    override fun initView() {
        tvInfo.isVisible = AppConfig2.isLoggedIn()

        // The delay is in seconds and a missing config gives 0, so close shows at once; a value of
        // 3 becomes a 3000 ms delay.
        val closeViewTime = AdManager.adConfig?.newUserGiftCloseViewTime ?: 0

        if (AppConfig2.isLoggedIn()) {
            close?.isVisible = true
        } else {
            close?.postDelayed({ close?.isVisible = true }, closeViewTime * 1000L)
        }
    }

    /**
     * 初始化点击事件
     */
    fun initViewEvent() {
        // 关闭
        close.setOnClickListener {
            handler.removeCallbacksAndMessages(null)

            dismiss()
        }

        //提取礼品
        extract.setOnClickListener {
            handler.removeCallbacksAndMessages(null)

            reportEvent(StringCrypto.decode(""))

            showAd(false)
        }
    }

    override fun dismiss() {
        reportEvent(StringCrypto.decode(""))

        // Only a dismissal made while no gift is marked shown marks it and clears the manager
        // state. Later dismissals skip both steps.
        if (!NewUserGiftManage.isGiftShown()) {
            NewUserGiftManage.markGiftShown()
            NewUserGiftManage.clearState()
        }

        // closeCallBack runs on every dismissal, before the base dismiss, including the one that
        // follows an ad callback.
        closeCallBack()

        super.dismiss()

    }

    /**
     * 按配置的延迟时间自动触发激励广告
     */
    private fun scheduleAutoReward() {
        // No auto ad runs for logged-in users or without an ad config. A showAdTime of 0 or less
        // also disables it, while 5 posts the ad after 5000 ms.
        if (AppConfig2.isLoggedIn()) {
            return
        }

        if (AdManager.adConfig == null) {
            return
        }

        val showAdTime = AdManager.adConfig?.newUserGiftShowAdTime ?: 0

        if (showAdTime > 0) {
            handler.postDelayed({
                reportEvent(StringCrypto.decode(""), StringCrypto.decode(""))

                showAd(true)
            }, showAdTime * 1000L)
        }
    }

    //***********************************数据上报**************************************//
    private fun reportEvent(eventName: String, modulePosition: String = StringCrypto.decode("")) {
        EventTracker3.track(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                eventName,
                modulePosition,
                trigger = source.sourceName.toString()
            )
        )
    }

    /**
     * createSuccess is only logged: the timer passes true and the extract button passes false.
     * Both paths use the same ad call.
     */
    private fun showAd(createSuccess: Boolean) {
        Tag.log(StringCrypto.decode("") + createSuccess + " ")

        // The ad title depends only on whether the trigger source is FirstSetUpWallpaper.
        val adTitle = if (source == TriggerSource.FirstSetUpWallpaper) {
            StringCrypto.decode("")
        } else {
            StringCrypto.decode("")
        }

        NewUserGiftManage.showMotivationalAd(
            mContext as Activity,
            adTitle,
            StringCrypto.decode(""),
            loadAdMasks,
            true
        ) { success ->
            Tag.log(StringCrypto.decode("") + success)

            // The reward is picked before dismiss runs, so onAdResult reads the shown flag before
            // dismiss can set it.
            onAdResult(success)

            dismiss()
        }
    }

    /**
     * A granted ad opens weekVip. On failure, the double reward dialog opens if the gift was
     * already marked shown by an earlier dismissal; otherwise firstReward opens.
     */
    private fun onAdResult(grant: Boolean) {
        if (grant) {
            NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.weekVip)
        } else {
            if (NewUserGiftManage.isGiftShown()) {
                NewUserGiftManage.showDoubleRewardDialog(mContext as Activity)
            } else {
                NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.firstReward)
            }
        }
    }
}
