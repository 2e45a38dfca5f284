package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum

/** An AirPods pop-up style offered in the widget list, with the list entry it comes from. */
class WidgetItem2(val widgetInfo: WidgetInfoBean, val airpodsStyle: AirpodsStyleEnum) {
    val widgetConfig get() = widgetInfo
}
