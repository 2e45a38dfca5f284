/*
 * Resource request with fixed id, token and source, and settable cache key, header and body.
 */
package unnamed

class ResourceRequest(
    val resourceId: String,
    val token: Token,
    val source: ReportSource
) {
    var cacheKey: String = ""
    var header: String = ""
    var body: String = ""
}
