package unnamed

import com.dalritro.pipi.wallpaper.base.ProductListJsonCallback
import com.dalritro.pipi.wallpaper.base.ProductListJsonCallback2
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject

/**
 * The purchase requests to the server: VIP product lists, the pay steps to report, retention and auto-renewal
 * information and the order check. Each request is named after its method (the path under the server's base URL);
 * the answer goes to the callback's onSuccess, or onFailed with the failed answer as text.
 */
class AnalyticsBureau : BaseReporter() {

    private fun post(name: String, json: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(name)).setParams(json)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    private fun post(name: String, json: JSONObject, callback: ResultCallback3<Any, String>) =
        post(name, json, object : EventBuilderHost.JsonCallback {
            override fun onSuccess(json: JSONObject?) = callback.onSuccess(json ?: JSONObject())
            override fun onFailure(json: JSONObject?) = callback.onFailed(json?.toString() ?: "")
        })

    fun requestProductList(json: JSONObject, callback: ResultCallback3<ArrayList<VipProductBean>, String>) =
        post("requestProductList", json, ProductListJsonCallback({ callback.onSuccess(it) }, { callback.onFailed("") }))

    fun requestProductListByGroup(json: JSONObject, callback: ResultCallback3<ArrayList<VipProductBean>, String>) =
        post("requestProductListByGroup", json, ProductListJsonCallback2({ callback.onSuccess(it) }, { callback.onFailed("") }))

    fun reportPayStart(json: JSONObject, callback: ResultCallback3<Any, String>) = post("reportPayStart", json, callback)

    fun reportPayOrder(json: JSONObject, callback: ResultCallback3<Any, String>) = post("reportPayOrder", json, callback)

    fun reportPayComplete(json: JSONObject, callback: ResultCallback3<Any, String>) =
        post("reportPayComplete", json, callback)

    fun requestDetainInfo(json: JSONObject, callback: ResultCallback3<Any, String>) =
        post("requestDetainInfo", json, callback)

    fun checkAutoRenewal(json: JSONObject, callback: ResultCallback3<Any, String>) = post("checkAutoRenewal", json, callback)

    fun requestAutoRenewalInfo(json: JSONObject, callback: ResultCallback3<Any, String>) =
        post("requestAutoRenewalInfo", json, callback)

    fun checkOrder(json: JSONObject, callback: ResultCallback3<Any, String>) = post("checkOrder", json, callback)
}
