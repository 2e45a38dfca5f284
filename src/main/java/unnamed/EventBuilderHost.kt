package unnamed

import org.json.JSONObject

/** The app's content requests: what one request carries ([EventBuilder]) and how its answer comes back ([JsonCallback]). */
object EventBuilderHost {

    /**
     * The answer of a request: the server's JSON on success, its JSON (or null) on failure. Callers name the two
     * callbacks in several ways; each name leads to the next, so overriding any one of them receives the answer.
     */
    interface JsonCallback {
        fun onSuccess(json: JSONObject?) = onResponse(json)
        fun onResponse(json: JSONObject?) = onRewardGranted(json)
        fun onRewardGranted(json: JSONObject?) {}

        fun onFailure(json: JSONObject?) = onError(json)
        fun onError(json: JSONObject?) = onFail(json)
        fun onFail(json: JSONObject?) = onRewardSkipped(json)
        fun onRewardSkipped(json: JSONObject?) {}
    }

    /** One request: its name (the path under the server's base URL), its JSON parameters and its callback. */
    class EventBuilder {
        internal var requestName: String = ""
        internal var requestParams: JSONObject = JSONObject()
        internal var requestCallback: JsonCallback? = null

        fun setName(name: String) = apply { requestName = name }
        fun setEventName(name: String) = setName(name)
        fun setParams(json: JSONObject) = apply { requestParams = json }
        fun setPayload(json: JSONObject) = setParams(json)
        fun setCallback(callback: JsonCallback?) = apply { requestCallback = callback }
    }
}
