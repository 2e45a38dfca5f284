/*
 * Handles the order-number reply for Alipay. A parsed product starts payment, is stored in PayArgs
 * with type ALI, and is followed by PayManager.payCallback with the same fail lambda. A missing
 * product or a failed request reports code 500 through fail.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.EventBuilderHost
import unnamed.PayArgs
import unnamed.StringCrypto

/**
 * 调起支付宝支付结果回调 （获取订单编号结果回调）
 */
class AliPayJsonCallback2(private val payArg: PayArgs, private val fail: (Int) -> Unit) :
    EventBuilderHost.JsonCallback {
    
    override fun onSuccess(response: JSONObject?) {
        Tag.tag(StringCrypto.decrypt(""))
        val vipProductBean: VipProductBean? = response?.run {
            GsonUtils.fromJson(optString(StringCrypto.decrypt("")), VipProductBean::class.java)
        }
        // The trailing elvis calls fail(500) when the response or its parsed product is null.
        vipProductBean?.apply {
            // 调起支付宝支付
            payArg.aliPayHelper?.pay(this)
            payArg.product = this
            payArg.payType = PayType.ALI
            PayManager.payCallback(payArg, fail)

        } ?: fail(500)
    }

    override fun onFailure(response: JSONObject?) {
        // A failed request shows a short toast, then reports the same 500 as an empty reply.
        ToastUtils.showShort(StringCrypto.decrypt(""))
        fail(500)
    }

}
