package unnamed

/** Asks the widget picker to show the stored widgets of another size [type]. */
class WidgetTypeEvent(private val type: Int) {
    fun getType() = type
}
