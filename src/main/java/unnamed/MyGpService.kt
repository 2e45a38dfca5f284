package unnamed

import org.json.JSONObject

/** The answer of the author's counts request, under the names its caller uses. */
interface MyGpService {
    interface JsonCallback : EventBuilderHost.JsonCallback {
        override fun onSuccess(json: JSONObject?) = onCountsLoaded(json)
        override fun onFailure(json: JSONObject?) = onCountsError(json)
        fun onCountsLoaded(json: JSONObject?) {}
        fun onCountsError(json: JSONObject?) {}
    }
}
