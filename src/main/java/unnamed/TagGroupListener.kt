/*
 * The default methods route showTagGroups to showWallPaperList and showEmpty to showNetError with
 * code 0. onRefreshFinished does nothing unless it is overridden.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/**
 * 关注的专题列表：收到 WallPaperLoader2 的一页专题（两种方法名，依次转交）；请求失败时转给失败回调
 */
interface TagGroupListener : BaseListener {
    fun showTagGroups(list: ArrayList<TagGroupBean>?) = showWallPaperList(list)
    fun showWallPaperList(list: ArrayList<TagGroupBean>?) {}

    override fun showEmpty() = showNetError(0)
    override fun onRefreshFinished(code: Int) {}
}
