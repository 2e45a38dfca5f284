/*
 * Two centre dialogs share one layout and report a payment outcome. The success dialog runs
 * onConfirm only from its confirm button, while its close button just dismisses. The failure
 * dialog reports 1 for retry and 0 for close, each time after dismissing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 支付成功提示：确认后回调
 */
class PaySuccessfulDialog(
    activity: Activity,
    private val onConfirm: () -> Unit,
    private val product: VipProductBean?,
    private val eventHelper: EventHelper?
) : BaseCenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_pay_result

    override fun onCreate() {
        super.onCreate()
        // The title is set in code because both dialogs use the same layout.
        findViewById<TextView>(R.id.tvTitle).setText(R.string.detail_pay_success)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
            // Runs after dismiss; closing via imgClose never calls onConfirm.
            onConfirm()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
    }
}

/**
 * 支付失败提示：重试回调 1，放弃回调 0
 */
class PayFailedDialog(
    activity: Activity,
    private val callback: (Int) -> Unit,
    private val product: VipProductBean?,
    private val eventHelper: EventHelper?
) : BaseCenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_pay_result

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).setText(R.string.detail_pay_failed)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
            // Retry reports 1; the close button below reports 0, so the caller always hears back.
            callback(1)
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
            callback(0)
        }
    }
}
