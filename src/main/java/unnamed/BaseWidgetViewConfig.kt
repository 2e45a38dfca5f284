package unnamed

/** The stored widget of an edit provider, as the widgets of this package name it (a widget's own config member wins). */
val BaseWidgetView.config get() = getConfig()
