package unnamed

/** One row of a widget's collection view. */
class WidgetItem(val label: String)
