package unnamed

import android.view.View
import java.util.Calendar

// The super widgets' detail views fill their device status (steps, battery, storage, toggles) the way the iOS one does.

typealias ComicStyleBinder = IosViewBuilder
typealias KulomiBinder = IosViewBuilder

/** Fills the marquee super widget's detail view. */
class MarqueeWidgetLoader {
    fun load(view: View) = IosViewBuilder().bind(view)
}

/** Fills the quasi-object super widget's detail view. */
class QuasiObjectWidgetLoader {
    fun load(view: View) = IosViewBuilder().bind(view)
}

/** The year's progress shown by the super widgets: today's day of the year out of the year's days. */
class WidgetHelper {
    fun progressValue() = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    fun progressMax() = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR)
}
