/*
 * Receives one loaded batch of wallpapers for the decorate wallpaper list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 壁纸列表（装扮） */
interface WallPaperListListener : BaseListener {
    fun onDataLoaded(list: ArrayList<WallPaperBean>)
}
