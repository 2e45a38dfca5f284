package unnamed

/** The stored widget configuration under the name the widget adapters use. */
typealias WidgetConfig = WallpaperEntity
