/*
 * Home feed callbacks: wallpaper delivery is required, while index selection has an empty default
 * and is optional.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 首页每日推荐区块 */
interface WallPaperFeedListener : BaseListener {
    fun showWallPapers(wallPapers: ArrayList<WallPaperBean>)
    fun onIndexSelected(index: Int) {}
}
