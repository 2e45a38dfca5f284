/*
 * Handles a second payment attempt. It logs a tracking event with the product's display name,
 * marks PayArgs as a second payment and passes it to PayManager.payAndCheck.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.PayArgs
import unnamed.PayCallback
import unnamed.StringCrypto

/**
 * 第二次支付的回调：埋点后标记 pay4Second 并支付
 */
class PayCallbackImpl(private val payArg: PayArgs) : PayCallback {

    override fun onPay() {
        // A null showGoodsName is sent as an empty string.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                payArg.product.showGoodsName ?: ""
            )
        )
        Tag.tag(StringCrypto.decrypt(""))
        // The flag is set first, so payAndCheck receives PayArgs already marked as the second
        // attempt.
        payArg.pay4Second = true
        PayManager.payAndCheck(payArg)
    }

}
