package unnamed

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Sends the requests of a service: each is POSTed as JSON to the server's base URL ([NetworkConfig.getBaseUrl]) plus
 * the request's name, which is the service's path joined with the event's name. The answer, parsed as JSON, goes to
 * the request's callback on the main thread: onSuccess for a 2xx answer with a JSON body, onFailure otherwise.
 */
abstract class BaseReporter {
    open fun getPath(): String = ""

    open fun getEventName(): String = getPath()

    protected fun joinEventName(prefix: String, name: String): String =
        listOf(prefix, name).filter { it.isNotEmpty() }.joinToString("/")

    protected fun wrapEventName(name: String) = joinEventName(getPath(), name)

    protected fun toEventName(name: String) = joinEventName(getEventName(), name)

    protected fun send(builder: EventBuilderHost.EventBuilder, ignoreStats: Boolean) = sendRequest(builder, true)

    protected fun sendRequest(builder: EventBuilderHost.EventBuilder, sendNow: Boolean) {
        val callback = builder.requestCallback
        val request = Request.Builder()
            .url(NetworkConfig.getBaseUrl().trimEnd('/') + "/" + builder.requestName.trimStart('/'))
            .post(builder.requestParams.toString().toRequestBody(JSON))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback?.onFailure(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.use { runCatching { JSONObject(it.body?.string() ?: "") }.getOrNull() }
                val success = response.isSuccessful && json != null
                mainHandler.post { if (success) callback?.onSuccess(json) else callback?.onFailure(json) }
            }
        })
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val client = OkHttpClient()
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
