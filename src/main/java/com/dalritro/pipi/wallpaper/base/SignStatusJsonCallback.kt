/*
 * Decides from a JSON reply whether an order is signed. A parsed OrderSignState with signStatus 2
 * calls success, any other status calls fail, and a failed request also calls fail.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.pay.bean.OrderSignState
import org.json.JSONObject
import unnamed.EventBuilderHost
import unnamed.StringCrypto

/**
 * 获取是否签约结果回调
 */
class SignStatusJsonCallback(private val success: () -> Unit, private val fail: () -> Unit) :
    EventBuilderHost.JsonCallback {

    override fun onSuccess(response: JSONObject?) {
        // A null response, or a null parsed state, calls neither success nor fail.
        if (response != null) {
            val orderSignState = GsonUtils.fromJson(
                response.optString(StringCrypto.decrypt("SVBHWQ==")),
                OrderSignState::class.java
            )
            if(orderSignState != null){
                // For example, signStatus 0 or 1 goes to fail, and only 2 goes to success.
                if (orderSignState.signStatus == 2) {
                    success()
                } else fail()
            }

        }
    }

    override fun onFailure(response: JSONObject?) {
        fail()
    }

}
