package unnamed

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject

/** What the 3D gravity renderer draws: a theme and its render settings. */
object RenderConfig {
    class Options(val renderObject: RenderObject, val theme: ThemesListObject)

    object Builder {
        fun build(renderObject: RenderObject, theme: ThemesListObject): Options = Options(renderObject, theme)
    }
}
