package unnamed

/** One file of a theme to save to the gallery: downloaded from [url] to [path], then inserted under [name]. */
class ThemeFileItem(val url: String, val path: String, val name: String)
