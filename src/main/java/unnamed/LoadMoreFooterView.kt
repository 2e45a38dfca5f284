package unnamed

/** The list pages' "load more" footer, under the name the day-recommend page uses. */
typealias LoadMoreFooterView = ConcernActionHandler
