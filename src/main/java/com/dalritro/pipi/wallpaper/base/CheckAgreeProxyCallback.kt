/*
 * Receives a result flag. On 1 it ticks the agreement checkbox and starts payment through
 * PayManager, and any other flag does nothing.
 */
package com.dalritro.pipi.wallpaper.base

import android.widget.CheckBox
import unnamed.PayArgs

class CheckAgreeProxyCallback(private val cbAgree: CheckBox, private val payArg: PayArgs): (Int) -> Unit {
    override fun invoke(typeFlag: Int) {
        if (typeFlag == 1){
            cbAgree.isChecked = true
            PayManager.payByTypeFor(payArg)
        }
    }
}
