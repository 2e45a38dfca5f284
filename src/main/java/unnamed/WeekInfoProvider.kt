/*
 * A process-wide in-memory holder: setCurrentInfo replaces the single stored info and
 * getCurrentInfo returns it, so nothing survives an app restart.
 */
package unnamed

import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo

/** 运营下发的时间（星期）小组件信息：星期、日期、文案与文案图；未下发时为 null */
object WeekInfoProvider {
    private var info: TimeWidgetsInfo? = null

    fun setCurrentInfo(info: TimeWidgetsInfo?) {
        this.info = info
    }

    fun getCurrentInfo(): TimeWidgetsInfo? = info
}
