package unnamed

/** The pet detail page names [PageTagResolver] "InfoProvider". */
typealias InfoProvider = PageTagResolver
