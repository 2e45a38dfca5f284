package unnamed

/** One wallpaper of an operation push (its image) shown by the notification and the quick-entry widget */
interface WallpaperItem {
    var imgUrl: String
}
