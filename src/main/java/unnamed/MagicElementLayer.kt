package unnamed

import android.opengl.GLSurfaceView
import android.view.View
import com.dalritro.pipi.wallpaper.magic.element.ElementBean

/** The element panel ([view]) shown over the magic preview drawn in [surfaceView]. */
class MagicElementLayer(
    private val view: View,
    val elements: ArrayList<ElementBean>,
    private val surfaceView: GLSurfaceView
) {
    fun show() {
        view.visibility = View.VISIBLE
        surfaceView.visibility = View.VISIBLE
    }
}
