package unnamed

/** The home screen took a pinned widget: [appWidgetId] now shows the stored widget [wallpaperId]. */
class WidgetRefreshEvent(val wallpaperId: Int, val appWidgetId: Int)

/** The event PinAppWidgetReceiver posts once a pinned widget is recorded. */
fun do2(wallpaperId: Int, appWidgetId: Int) = WidgetRefreshEvent(wallpaperId, appWidgetId)
