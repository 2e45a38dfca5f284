/*
 * On flag 1 it builds a SubscriptionRuleDialog wired to RuleConfirmedCallback and shows it, so
 * confirming the rule leads on to PayManager.payByTypeFor. Other flags do nothing.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.pay.dialog.SubscriptionRuleDialog
import unnamed.DialogBuilder
import unnamed.PayArgs
import unnamed.ResultCallback2

class ShowRuleCallback(private val payArg: PayArgs) : ResultCallback2<Any?> {
    override fun call(arg1: Any?) {
        // A null or non-Number argument throws before any dialog is built.
        val showRuleFlag = (arg1 as Number).toInt()
        showSubscriptionRule(showRuleFlag)
    }

    /**
     * 展示自动续订规则
     */
    fun showSubscriptionRule(showRuleFlag: Int) {
        if (showRuleFlag == 1) {
            val dialog: SubscriptionRuleDialog =
                SubscriptionRuleDialog(payArg, RuleConfirmedCallback(payArg))
            // The dialog is built on payArg.context, marked non-cancelable, with the rule view as
            // its content.
            DialogBuilder.Builder(payArg.context)
                .setCancelable(false)
                .setCustomView(dialog)
                .show()
        }
    }
}
