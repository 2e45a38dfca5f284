/*
 * A full-screen popup that offers a follow-up to a new-user reward. On create it fills the hint
 * with the remaining count when one is known, wires three buttons and logs an exposure event.
 * Close adds one wallpaper count. "Once more" shows a rewarded ad and opens a week-VIP or
 * free-setup reward dialog, depending on the ad result. "Double receive" shows an ad and then
 * opens a double-setup reward dialog. Every exit path goes through the overridden dismiss, which
 * logs one more event.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import kotlinx.android.synthetic.main.dialog_new_user_double_reward.view.*

import unnamed.EventTracker3
import unnamed.StringCrypto

class NewUserDoubleRewardDialog(var mContext: Activity) :
    BaseFullScreenPopupView(mContext) {
    override fun onCreate() {
        // A remaining count of -1 is treated as unknown, so the hint text is left untouched in
        // that case.
        if (NewUserGiftManage.getRemainingNum() != -1) {
            vipHint.setText(
                StringCrypto.decode("") + NewUserGiftManage.getRemainingNum() + StringCrypto.decode(""),
            )
        }

        initViewEvent()

        reportEvent("", StringCrypto.decode(""))
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_double_reward

    /**
     * 初始化点击事件
     */
    private fun initViewEvent() {
        // 关闭
        close.setOnClickListener {
            // Closing without watching an ad still adds one to the wallpaper count before the
            // dialog goes away.
            WallPaperModuleHelper.addWallpaperCount(1)

            dismiss()
        }

        // 再看一次
        onceMore.setOnClickListener {
            reportEvent(StringCrypto.decode(""))

            NewUserGiftManage.showMotivationalAd(
                mContext as Activity,
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                loadAdMasks,
                true
            ) {
                // A true result grants the week VIP reward and false falls back to free setup.
                // Both branches then add one wallpaper count and dismiss.
                if (it) {
                    NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.weekVip)
                } else {
                    NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.freeSetup)
                }

                WallPaperModuleHelper.addWallpaperCount(1)

                dismiss()
            }
        }

        // 翻倍领取
        doubleReceive.setOnClickListener {
            reportEvent(StringCrypto.decode(""))

            NewUserGiftManage.showMotivationalAd(
                mContext as Activity,
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                loadAdMasks
            ) {
                // This callback does not read the ad result. It always opens the freeDoubleSetup
                // reward and, unlike the other two paths, adds no wallpaper count.
                NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.freeDoubleSetup)

                dismiss()
            }
        }
    }

    /**
     * Each dismissal, whether from close or from either ad callback, logs one event before the
     * base class closes the popup.
     */
    override fun dismiss() {
        reportEvent(StringCrypto.decode(""))

        super.dismiss()
    }

    //***********************************数据上报**************************************//
    private fun reportEvent(eventName: String, modulePosition: String = StringCrypto.decode("")) {
        // modulePosition has a default, so most calls pass only an event name. onCreate supplies
        // both values.
        EventTracker3.track(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                eventName,
                modulePosition
            )
        )
    }

}
