/*
 * Calls flush on SensorsDataAPI's shared instance each time refresh runs; it keeps no state.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/** 立即上报已记录的埋点事件 */
object TrackerHelper {
    fun refresh() {
        SensorsDataAPI.sharedInstance().flush()
    }
}
