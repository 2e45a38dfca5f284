package unnamed

/** A picture in the theme download page's widget list (the theme's wallpapers and widget covers). */
class WidgetBean(var imageUrl: String)
