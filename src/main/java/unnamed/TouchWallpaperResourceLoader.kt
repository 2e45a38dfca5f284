package unnamed

import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean

/** Downloads a touch wallpaper's cover and background pictures into its cache files before it is shown. */
class TouchWallpaperResourceLoader(
    private val bean: TouchWallpaperBean,
    private val callback: ResultCallback3<TouchWallpaperBean, TouchWallpaperBean>
) {
    fun start() {
        val files = listOf(
            bean.coverUrl to TouchWallpaperManager.getCachePath(bean.id + 0),
            bean.bgUrl to TouchWallpaperManager.getCachePath(bean.id + 1)
        )
        ElementLoader.fetchAll(0, files, object : ElementLoadCallback {
            override fun onSuccess(id: Int) = callback.onSuccess(bean)

            override fun onFailed(id: Int) = callback.onFailure(bean)
        })
    }
}
