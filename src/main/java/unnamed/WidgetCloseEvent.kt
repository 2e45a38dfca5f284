package unnamed

/** The widget editor closes after saving a widget of size [category]. */
class WidgetCloseEvent(val category: String)
