/*
 * Copies the wallpaper list, so later changes by the caller don't reach it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 打开详情页的参数：要翻看的壁纸列表与起始位置
 */
class DetailLaunchArgs(wallPapers: List<WallPaperBean>, val startPosition: Int) {
    val beans = ArrayList(wallPapers)
}
