package unnamed

import android.content.Context

/** Draws the landing wallpaper's background picture. Stand-in: the background drawing is not rebuilt here. */
class SceneRendererBase(val context: Context) {
    fun update() {}

    fun draw(matrix: FloatArray, textureId: Int) {}
}
