/*
 * Shows a centered popup after a successful auto-renewal payment. When the goods have free days,
 * it writes them into the info text, and it tracks exposure and the sure and close buttons through
 * EventTracker3. Both buttons only track an event and dismiss. onDismiss then calls the callback's
 * close in every case, so the caller receives the same signal whichever way the popup is closed.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.PayArgs
import unnamed.PaySuccessfulDialogCallback
import unnamed.StringCrypto

class PaySuccessful4AutoRenewalDialog(
    payArg: PayArgs,
    // 支付结果回调
    var callback: PaySuccessfulDialogCallback,
) : BaseCenterPopupView(payArg.activity) {

    var payArg = payArg

    /**
     * Tracks the confirm tap and dismisses. The result reaches the callback only through
     * onDismiss.
     */
    private fun onSureClick(v: View) {
        EventTracker3.track2(
            { StringCrypto.decrypt("") }.invoke(), EventTracker3.buildParams(
                pageKeyReplace = { StringCrypto.decrypt("") }.invoke(),
                windowNameReplace = { StringCrypto.decrypt("") }.invoke(),
                buttonTypeReplace = { StringCrypto.decrypt("") }.invoke(),
                adPlaceIdReplace = { StringCrypto.decrypt("") }.invoke()
            )
        )
        dismiss()
    }

    /**
     * Has the same shape as onSureClick, with its own tracking parameters. The caller cannot tell
     * it apart from confirming.
     */
    private fun onCloseClick(v: View) {
        EventTracker3.track2(
            { StringCrypto.decrypt("") }.invoke(), EventTracker3.buildParams(
                pageKeyReplace = { StringCrypto.decrypt("") }.invoke(),
                windowNameReplace = { StringCrypto.decrypt("") }.invoke(),
                buttonTypeReplace = { StringCrypto.decrypt("") }.invoke(),
                adPlaceIdReplace = { StringCrypto.decrypt("") }.invoke()
            )
        )
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化视图
        payArg.goods.freeDay.apply {
            // When freeDay is zero or negative, tvInfo is left untouched and keeps whatever text
            // the layout gives it.
            if (this > 0) {
                val info = { "${StringCrypto.decrypt("")}$this${StringCrypto.decrypt("")}" }.invoke()
                findViewById<TextView>(R.id.tvInfo).setText(info)
            }
        }
        // 初始化点击事件、返回事件
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            onSureClick(it)
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * Sends the exposure event, with the goods' display name as product type or an empty string if
     * it has none.
     */
    override fun reportExposure() {
        super.reportExposure()

        EventTracker3.track2(
            { StringCrypto.decrypt("") }.invoke(), EventTracker3.buildParams(
                pageKeyReplace = { StringCrypto.decrypt("") }.invoke(),
                windowNameReplace = { StringCrypto.decrypt("") }.invoke(),
                adPlaceIdReplace = { StringCrypto.decrypt("") }.invoke(),
                productTypeReplace = payArg.goods.showGoodsName ?: "",
            )
        )
    }

    /**
     * Runs on every dismissal, whether from either button or from any other way of closing, so
     * close is the single completion signal.
     */
    override fun onDismiss() {
        super.onDismiss()

        callback.close()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_successful_for_auto_renewal

    /**
     * Lets the popup grow to the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }
}
