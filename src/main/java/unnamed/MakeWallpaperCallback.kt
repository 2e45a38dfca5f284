package unnamed

/**
 * The make-wallpaper page as its presenter sees it: [loadData] goes on once the wallpaper file is made, [showLoading]
 * is called when making it failed (it hides the loading view and tells the user). [setupPlayer] prepares a video
 * preview on pages that have one. [saveWallpaper] and [appendIdToPath] are steps a page may add to the making.
 */
interface MakeWallpaperCallback {
    fun loadData()
    fun showLoading()
    fun setupPlayer() {}
    fun saveWallpaper() {}
    fun appendIdToPath() {}
}
