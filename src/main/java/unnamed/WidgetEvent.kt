package unnamed

/**
 * A widget was saved or added: [eventPage] is the page label it was edited from (also [eventSource]), [widgetCode]
 * its code. The save-success guide and the widget tabs take it.
 */
class WidgetEvent(val eventPage: String, val widgetCode: String) {
    val eventSource get() = eventPage
    val widgetType get() = widgetCode

    fun getCategory() = eventPage

    fun getClassification() = widgetCode
}
