package unnamed

/** The placed-widget record under the name the Kotlin code uses. */
typealias DesktopAppWidgetPo = WidgetInfo
