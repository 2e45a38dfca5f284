/*
 * Turns a no-argument call into onSuccess(0) on commonCallBack, and does nothing when it is null.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.ResultCallback3

class CheckOrderCallback1(private val commonCallBack: ResultCallback3<Int, Int>?): () -> Unit {
    override fun invoke() {
        commonCallBack?.onSuccess(0)
    }
}
