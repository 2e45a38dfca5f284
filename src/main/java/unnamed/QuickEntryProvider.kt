/*
 * Holds one shared list that update replaces wholesale. getWallpapers returns the live list
 * itself, so callers see later updates and can change it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.timing.operation.bean.BrandNewWallpapersInfo

/** 快捷入口小组件的数据：运营下发的最新壁纸（前两张显示在小组件上）及其数量 */
object QuickEntryProvider {
    private val wallpapers = ArrayList<WallpaperItem>()

    fun update(info: BrandNewWallpapersInfo) {
        wallpapers.clear()
        wallpapers.addAll(info.wps)
    }

    fun getContentCount(): Int = wallpapers.size

    fun getWallpapers(): ArrayList<WallpaperItem> = wallpapers
}
