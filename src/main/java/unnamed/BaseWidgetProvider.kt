package unnamed

/** The widget base class under the name the widget adapters extend. */
typealias BaseWidgetProvider = BaseWidget
