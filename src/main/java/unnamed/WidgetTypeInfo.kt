package unnamed

/** A widget's size type, as WidgetSizeHelper compares it. */
class WidgetTypeInfo(val type: String)
