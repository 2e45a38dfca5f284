package unnamed

import android.util.Log

/**
 * Reports a resource use (shown, set, opened) and an ad loader's statistics. The server these reports go to is not
 * known here, so a report is written to the log.
 */
object StatsReporter {
    private const val TAG = "StatsReporter"

    fun report(request: ResourceRequest) {
        Log.d(TAG, "${request.source} ${request.resourceId} ${request.token.value} ${request.cacheKey} ${request.header} ${request.body}")
    }

    @JvmStatic
    fun report(statistics: Any?, code: Int, message: String) {
        Log.d(TAG, "$code $message $statistics")
    }
}
