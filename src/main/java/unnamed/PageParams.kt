package unnamed

/** The JSON body of a paged list request: its key/value pairs in order. */
class PageParams(vararg pairs: Pair<String, Any?>) : LinkedHashMap<String, Any?>() {
    init {
        putAll(pairs)
    }
}
