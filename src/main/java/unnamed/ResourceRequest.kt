package unnamed

class ResourceRequest(
    val url: String,
    val loader: Token,
    val listener: ReportSource
) {
    var cacheKey: String = ""
    var header: String = ""
    var body: String = ""
}
