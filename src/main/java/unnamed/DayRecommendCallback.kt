/*
 * Implementers receive the whole daily recommendation bean in one call.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

/** 每日推荐列表 */
interface DayRecommendCallback : BaseListener {
    fun onRecommendLoaded(bean: DayRecommendListBean)
}
