package unnamed

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Renderer of the transparent wallpaper: draws the back camera's picture. Stand-in: neither the camera nor its
 * drawing is rebuilt here; it clears each frame, and releasing the camera has nothing to free.
 */
class CameraRenderer(val context: Context, val view: GLSurfaceView?) : GLSurfaceView.Renderer {

    fun releaseCamera() {}

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }
}
