package unnamed

/** The widget view helpers (WidgetHelper2) under the name some widgets use. */
typealias MonthUsage = WidgetHelper2
