package unnamed

/** Result of downloading an interactive wallpaper's pictures (3D layers, landing elements): the record's id. */
interface ElementLoadCallback {
    fun onSuccess(id: Int) = onLoadSuccess(id)
    fun onFailed(id: Int) = onLoadFailed(id)
    fun onLoadSuccess(id: Int) {}
    fun onLoadFailed(id: Int) {}
}
