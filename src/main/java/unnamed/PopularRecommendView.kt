/*
 * View contract for popular recommendations; only onRecommendLoaded must be implemented.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

/** 热门推荐 */
interface PopularRecommendView : BaseListener {
    fun onLoadStart() {}
    fun onRecommendLoaded(bean: PopularRecommendBean)
}
