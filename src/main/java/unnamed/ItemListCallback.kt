package unnamed

/** Receives stored widget configurations listed by WidgetPresenter. */
fun interface ItemListCallback {
    fun onItemsLoaded(items: ArrayList<WallpaperEntity>)
}
