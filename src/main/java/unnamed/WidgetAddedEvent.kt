package unnamed

/** A stored widget was put into the placed widget [appWidgetId]. */
class WidgetAddedEvent(val appWidgetId: Int)
