/*
 * Opens VIP for the detail page in two ways, and both report to one Int callback through resultOf.
 * Builder.build wraps an OpenVipDialog, while buyProduct starts a payment for a single product
 * through PayManager. resultOf turns onSuccess into 1 and onBlocked into 0, and ignores the values
 * passed to it.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.detail.elment.OpenVipDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.lxj.xpopup.core.BasePopupView
import unnamed.PayArgs
import unnamed.ResultCallback3

/**
 * 详情页拦截时的开通会员：Builder 建出开通会员弹窗（OpenVipDialog），弹窗关闭时回调 1（已开通）或 0；
 * buyProduct 直接购买一个商品，结果同样回调
 */
class NewOpenVipDialog(
    private val activity: Activity,
    private val eventHelper: EventHelper?,
    private val callback: (Int) -> Unit
) {

    class Builder(private val activity: Activity) {
        private var eventHelper: EventHelper? = null
        /**
         * Defaults to a no-op, so build works without setCallback and the result is simply
         * dropped.
         */
        private var callback: (Int) -> Unit = {}

        fun setEventHelper(eventHelper: EventHelper?) = apply { this.eventHelper = eventHelper }

        fun setCallback(callback: (Int) -> Unit) = apply { this.callback = callback }

        fun build(): BasePopupView = OpenVipDialog(activity, resultOf(callback), eventHelper)
    }

    fun buyProduct(bean: VipProductBean) {
        val args = PayArgs(activity, bean)
        // The user picks no pay type here: ALI is used when the target app is installed, otherwise
        // WX.
        args.payType = if (PayManager.isTargetAppInstalled()) PayType.ALI else PayType.WX
        args.eventHelper = eventHelper
        args.setCallback(resultOf(callback))
        PayManager.startPay(args)
    }

    private companion object {
        fun resultOf(callback: (Int) -> Unit) = object : ResultCallback3<Int, Int> {
            override fun onSuccess(result: Int) = callback(1)
            override fun onBlocked(error: Int) = callback(0)
        }
    }
}
