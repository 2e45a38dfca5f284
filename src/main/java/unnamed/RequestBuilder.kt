package unnamed

import okhttp3.Request

/** Builds the plain GET request of a report url; made with the time of the report. */
class RequestBuilder(private val timestamp: String) {
    fun buildRequest(url: String): Request = Request.Builder().url(url).get().build()
}
