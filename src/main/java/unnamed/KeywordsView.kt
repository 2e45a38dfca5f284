/*
 * Each wallpaper-list callback name chains down to onDataLoaded, which does nothing unless a page
 * overrides it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 壁纸列表（关键词、作者、充电、我的制作）：加载完成的回调名各页面不同，依次转交 */
interface KeywordsView : BaseListener {
    fun showWallpapers(list: ArrayList<WallPaperBean>) = onWallPapersLoaded(list)
    fun onWallPapersLoaded(list: ArrayList<WallPaperBean>) = onDataLoaded(list)
    fun onDataLoaded(list: ArrayList<WallPaperBean>) {}
}
