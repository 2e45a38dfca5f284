/*
 * The defaults route showEmpty to showNetError(0) and ignore onRefreshFinished, so an implementer
 * overrides only showWallPapers and whatever BaseListener requires.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 壁纸列表页（设置历史）：收到 WallPaperLoader2 的一页壁纸；请求失败（showEmpty）时沿 BaseListener 的失败回调转给页面
 */
interface WallPaperListView : BaseListener {
    fun showWallPapers(wallPapers: ArrayList<WallPaperBean>)

    override fun showEmpty() = showNetError(0)
    override fun onRefreshFinished(code: Int) {}
}
