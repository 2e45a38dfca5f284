package unnamed

/** Posted by a search result tab (type = its source id) when a search came back, with or without wallpapers. */
data class SearchResultEvent(val type: Int, val hasResult: Boolean)
