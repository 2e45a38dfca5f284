/*
 * Full-screen popup that guides the user to set a text lock screen. It follows the same confirm
 * and close protocol as the charging-animation guide but sends no tracking events. Only the image
 * tap sets closeState to 1 and calls onConfirm. Every close reports closeState through
 * onStateChanged.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

/**
 * 向导设置文字锁屏的弹窗。
 */
class GuideSetTextLockDialog(var mContext: Context, var callback: CloseCallback? = null) :
    BaseFullScreenPopupView(mContext) {

    // 1 表示用户点击了确认
    var closeState = 0

    /**
     * 回调接口，onStateChanged 在关闭时上报状态，onConfirm 用于用户主动确认设置。
     */
    interface CloseCallback {
        fun onStateChanged(closeState: Int)
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int = R.layout.guide_set_text_lock

    override fun onCreate() {
        super.onCreate()
        // 点击弹窗区域关闭弹窗
        popupImplView.setOnClickListener {
            dismiss()
        }
        // The confirm image is looked up by the id ivCharge in the guide_set_text_lock layout.
        val ivCharge = popupImplView.findViewById<ImageView>(R.id.ivCharge)
        ivCharge.setOnClickListener {
            // This must be set before dismiss() so that onDismiss reports 1, after onConfirm has
            // run.
            closeState = 1
            callback?.onConfirm()
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every close and reports 0 unless the image was tapped.
        callback?.onStateChanged(closeState)

    }
}
