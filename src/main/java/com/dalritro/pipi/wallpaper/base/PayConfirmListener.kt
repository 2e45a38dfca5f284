/*
 * Listens to a pay dialog. Confirming logs a tracking event with the product's display name and
 * starts payment through PayManager.payByTypeFor, while closing reports code 1 through fail.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.PayArgs
import unnamed.PayDialogListener
import unnamed.StringCrypto

/**
 * 支付弹窗监听：确认时埋点并支付，关闭时回调 1
 */
class PayConfirmListener(private val payArg: PayArgs, private val fail: (Int) -> Unit) : PayDialogListener {

    override fun onConfirm() {
        Tag.tag(StringCrypto.decrypt(""))
        // A null showGoodsName is tracked as an empty string.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                payArg.product.showGoodsName ?: ""
            )
        )
        PayManager.payByTypeFor(payArg)
    }

    override fun close() {
        // Code 1 marks a close, which is distinct from the 500 that AliPayJsonCallback2 passes to
        // its fail lambda.
        fail(1)
    }
}
