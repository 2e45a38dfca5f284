/*
 * Implementers override onWallpapersLoaded; onDataLoaded only forwards to it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 我的壁纸列表（收藏、下载等）：收到 WallPaperLoader2 按类型取回的一页壁纸（两种方法名，依次转交）；请求失败时转给失败回调
 */
interface DataCallback : BaseListener {
    fun onDataLoaded(list: ArrayList<WallPaperBean>) = onWallpapersLoaded(list)
    fun onWallpapersLoaded(list: ArrayList<WallPaperBean>) {}

    /**
     * Empty results reuse the network-error path with code 0.
     */
    override fun showEmpty() = showNetError(0)
    override fun onRefreshFinished(code: Int) {}
}
