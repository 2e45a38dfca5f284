/*
 * A list arriving at any step of the chain ends at onGravityLoaded, whose default does nothing.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/**
 * 重力壁纸列表页：收到 WallPaperLoader2 的一页重力壁纸（各页面接收的方法名不同，依次转交）；请求失败时转给失败回调
 */
interface GravityListener : BaseListener {
    fun showGravities(list: ArrayList<GravityBean>) = onGravityListLoaded(list)
    fun onGravityListLoaded(list: ArrayList<GravityBean>) = onGravityLoaded(list)
    fun onGravityLoaded(list: ArrayList<GravityBean>) {}

    /**
     * Load errors go to onGravityListFailed, then on to onLoadFailed.
     */
    override fun onLoadError(code: Int) = onGravityListFailed(code)
    fun onGravityListFailed(code: Int) = onLoadFailed(code)

    /**
     * An empty result is reported as a network error with code 0.
     */
    override fun showEmpty() = showNetError(0)
    override fun onRefreshFinished(code: Int) {}
}
