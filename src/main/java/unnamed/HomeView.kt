/*
 * Callers use the first name of each pair. A page overriding the second still gets the call, and a
 * page overriding neither ignores it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 首页某分类的壁纸列表。两种皮肤的列表页用不同的回调名，每个名字默认转交另一个
 */
interface HomeView {
    /** 一页壁纸加载完成 */
    fun onHomeTabDataLoaded(wallpaperList: ArrayList<WallPaperBean>) = onDataLoaded(wallpaperList)
    fun onDataLoaded(currentList: ArrayList<WallPaperBean>) {}

    /** 加载失败：结束刷新 */
    fun onListRefreshed(count: Int) = onLoadFinished(count)
    /**
     * The value arrives as onListRefreshed's count.
     */
    fun onLoadFinished(errorCode: Int) {}

    /** 每日推荐头部信息 */
    fun showDayRecommendInfo(info: HomeDayRecommendInfo) = onDayRecommendLoaded(info)
    fun onDayRecommendLoaded(info: HomeDayRecommendInfo) {}
}
