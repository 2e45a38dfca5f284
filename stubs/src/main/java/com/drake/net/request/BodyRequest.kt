// Stand-in for drake Net (com.drake.net), which is not served here: a POST request being built — its path (joined to
// NetConfig.host unless it is a full URL) and its JSON body; the requested type travels as the request's KType tag.
package com.drake.net.request

import com.drake.net.NetConfig
import kotlin.reflect.KType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class BodyRequest(var path: String, val kType: KType) {
    /** The JSON body: a Map or JSONObject, or anything whose toString() is JSON. */
    var json: Any? = null

    fun buildRequest(): Request {
        val url = if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host + path
        val text = when (val body = json) {
            is Map<*, *> -> JSONObject(body).toString()
            null -> "{}"
            else -> body.toString()
        }
        return Request.Builder().url(url)
            .post(text.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .tag(KType::class.java, kType)
            .build()
    }
}
