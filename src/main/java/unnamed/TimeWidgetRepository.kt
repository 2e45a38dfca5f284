/*
 * Holds a single value in a singleton object; it starts as null in each new process.
 */
package unnamed

import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo

/** 运营下发的图标时间小组件信息（标题、文案图），图标小组件据此显示；未下发时为 null */
object TimeWidgetRepository {
    var widgetInfo: TimeWidgetsInfo? = null
}
