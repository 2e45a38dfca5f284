/*
 * Reads a list of VipProductBean from one field of a JSON reply and passes it to success.
 * Otherwise, including a failed request, it calls fail.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.EventBuilderHost
import unnamed.StringCrypto

class ProductListJsonCallback2(val success: (ArrayList<VipProductBean>) -> Unit, val fail: () -> Unit) :
    EventBuilderHost.JsonCallback {

    override fun onSuccess(response: JSONObject?) {
        val data: JSONObject? = response
        // The list type is built with getListType so that the element type survives generic
        // erasure.
        val productList: ArrayList<VipProductBean>? = data?.run {
            GsonUtils.fromJson<ArrayList<VipProductBean>>(
                optString(StringCrypto.decrypt("")),
                GsonUtils.getListType(VipProductBean::class.java)
            )
        }
        // A null response or a null parse result falls through to fail, while an empty list
        // reaches success.
        productList?.let { success(it) } ?: fail()
    }

    override fun onFailure(response: JSONObject?) {
        fail()
    }
}
