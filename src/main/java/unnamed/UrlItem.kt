package unnamed

/** The theme download page's name for an item of its picture list. */
typealias UrlItem = WidgetBean
