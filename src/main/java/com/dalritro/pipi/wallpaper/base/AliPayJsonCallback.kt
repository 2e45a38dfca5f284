/*
 * Handles the reply to an Alipay order request. The product in the JSON reply is parsed and handed
 * to the Alipay helper in PayArgs to start payment. It is then stored back into PayArgs with type
 * ALI, and PayManager shows the auto-renewal dialog for that state.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.EventBuilderHost
import unnamed.PayArgs
import unnamed.StringCrypto

/**
 * 调起支付宝支付结果回调
 */
class AliPayJsonCallback(
    private val payArg: PayArgs
) : EventBuilderHost.JsonCallback {

    override fun onSuccess(response: JSONObject?) {

        // A null response, or a product Gson cannot produce, leaves vipProductBean null, so
        // nothing below runs.
        val vipProductBean: VipProductBean? = response?.run {
            GsonUtils.fromJson(optString(StringCrypto.decrypt("")), VipProductBean::class.java)
        }
        vipProductBean?.apply {
            Tag.tag(StringCrypto.decrypt(""))
            // The old product is copied into showProduct before product is replaced by the parsed
            // one.
            payArg.showProduct = payArg.product
            // 调起支付
            payArg.aliPayHelper?.pay(this)
            payArg.payType = PayType.ALI
            payArg.product = this

            PayManager.showAutoRenewalDialogFor(payArg)
        }
    }

    override fun onFailure(response: JSONObject?) {}
}
