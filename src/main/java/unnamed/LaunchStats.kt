/*
 * Stores today's yyyyMMdd date when the launch offer is shown; isRouteBlocked is true while the
 * stored date equals today.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

/**
 * 启动会员引导页的展示记录：当天已展示过则不再拦截启动流程
 */
object LaunchStats {
    private const val KEY_LAUNCH_OFFER_DAY = "launch_offer_day"

    private fun today(): String = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))

    fun markLaunched() {
        SPUtils.getInstance().put(KEY_LAUNCH_OFFER_DAY, today())
    }

    /**
     * A new calendar day no longer matches.
     */
    fun isRouteBlocked(): Boolean = SPUtils.getInstance().getString(KEY_LAUNCH_OFFER_DAY) == today()
}
