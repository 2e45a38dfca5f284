/*
 * Error handler: it shows a short toast with a decrypted message, then hides the adapter's
 * progress indicator.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ToastUtils
import unnamed.StringCrypto
import unnamed.VoidResult
import unnamed.ZeroArgFunction

class BaseDetailAdapterErrorAction(
    private val adapter: BaseDetailAdapter
) : ZeroArgFunction<VoidResult> {

    override fun invoke(): VoidResult {
        // The empty vararg means the message takes no format arguments.
        ToastUtils.showShort(StringCrypto.decrypt(""), *arrayOf<Any>())
        BaseDetailAdapter.hideProgress(adapter)
        return VoidResult
    }
}
