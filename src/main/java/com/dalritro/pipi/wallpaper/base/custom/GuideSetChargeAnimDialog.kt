/*
 * Full-screen popup that prompts the user to set a charging animation. Tapping the image counts as
 * confirmation, and tapping elsewhere in the popup only closes it. closeState starts at 0, and
 * only the image tap sets it to 1, so onDismiss can tell a confirmation from any other close. A
 * tracking event is sent on every show, and on every close that was not a confirmation. Every
 * close ends by passing closeState to the callback.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * 向导设置充电动画的弹窗，关闭时回调关闭状态。
 */
class GuideSetChargeAnimDialog(var mContext: Context, var callback: CloseCallback? = null) : BaseFullScreenPopupView(mContext) {

    // 1 表示用户点击了确认
    var closeState = 0

    /**
     * 用户操作回调，onStateChanged 在弹窗关闭时推送最终状态，onConfirm 则表示用户主动确认去开启。
     */
    interface CloseCallback {
        fun onStateChanged(closeState: Int)
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int = R.layout.guide_set_charge_anim

    override fun onCreate() {
        super.onCreate()
        // 点击弹窗区域关闭弹窗
        popupImplView.setOnClickListener {
            dismiss()
        }
        // 点击图片确认设置
        val ivCharge = popupImplView.findViewById<ImageView>(R.id.ivCharge)
        ivCharge.setOnClickListener {
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildEventData(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // This must be set before dismiss() so that onDismiss sees 1, skips the not-confirmed
            // event and reports 1. On this path the callback receives onConfirm first and then
            // onStateChanged(1).
            closeState = 1
            callback?.onConfirm()
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Runs each time the popup is shown, so showing the same instance twice tracks twice.
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildEventData(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // This branch covers every close where the image was not tapped, such as a tap on the
        // popup area or any other dismiss.
        if (closeState != 1){
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildEventData(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
        }
        // Called on every dismiss, with 0 or 1, and after any not-confirmed event has been
        // tracked.
        callback?.onStateChanged(closeState)

    }
}
