package unnamed

import android.view.View

/** Fills the iOS-style super widget with the device status (steps, battery, month progress). */
class IosViewBuilder {
    fun bind(view: View) = WidgetViewBinder().bindSystemStatus(view)
}
