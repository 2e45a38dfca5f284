package unnamed

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Renderer of the 3D gravity wallpaper. Stand-in: the layered GL drawing is not rebuilt here; it clears each frame and,
 * once its surface exists, asks its view to start the render loop. It keeps the theme and the tilt sensor it is given.
 */
class PixelRenderer(val context: Context, val options: RenderConfig.Options) : GLSurfaceView.Renderer {

    /** The view that drives the frames. */
    interface Callback {
        fun startRenderLoop()
    }

    private var callback: Callback? = null

    var sensorListener: MySensorEventListener? = null

    fun attach(callback: Callback) {
        this.callback = callback
    }

    fun release() {
        sensorListener?.stop()
        sensorListener = null
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        callback?.startRenderLoop()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }
}
