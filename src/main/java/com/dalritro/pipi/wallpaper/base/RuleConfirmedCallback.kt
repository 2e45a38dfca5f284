/*
 * Takes the subscription rule dialog's result and starts payment via PayManager when the flag is
 * 1.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.PayArgs
import unnamed.ResultCallback2

class RuleConfirmedCallback(private val payArg: PayArgs) : ResultCallback2<Any?> {
    override fun call(arg1: Any?) {
        // A null or non-Number argument throws here before the flag is checked.
        val flag = (arg1 as Number).toInt()
        onRuleConfirmed(flag)
    }

    /**
     * 自动续订规则确认后直接支付
     * @param resultFlag Int 为 1 时支付
     */
    fun onRuleConfirmed(resultFlag: Int) {
        // Any flag other than 1, such as 0, ends without payment.
        if (resultFlag == 1) PayManager.payByTypeFor(payArg)
    }
}
