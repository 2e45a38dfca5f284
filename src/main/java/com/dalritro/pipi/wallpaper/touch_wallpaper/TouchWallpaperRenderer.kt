/*
 * Renders a touch wallpaper on a GLSurfaceView, either for the preview page or for the desktop
 * wallpaper as set by type. The touch callbacks only record the latest point. Both coordinates at
 * -1 mean that no finger is down, and onTouchUp, onTouchRelease and release all return to that
 * state. The GL callbacks set a black clear colour once, fit the viewport to each new surface size
 * and clear the colour buffer on every frame. The unlock flag can only change from false to true.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.RelativeLayout
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * 触摸壁纸的渲染器：预览页或桌面壁纸画 TouchWallpaperManager 中对应的壁纸，触摸处擦开封面露出背景。
 * Stand-in: the GL drawing is not rebuilt here; it clears each frame, keeps the touch point and the unlock state.
 */
class TouchWallpaperRenderer(val context: Context, val type: Type) : GLSurfaceView.Renderer {

    /** 预览页 / 桌面壁纸 */
    enum class Type { PREVIEW, DESKTOP_WALLPAPER }

    private var unlocked = false
    private var touchX = -1f
    private var touchY = -1f

    fun isUnlocked(): Boolean = unlocked

    fun unlock() {
        unlocked = true
    }

    /** 未解锁时在容器中显示操作引导 */
    fun startGuideAnim(container: RelativeLayout) {
        container.visibility = View.VISIBLE
    }

    fun onTouchMove(x: Float, y: Float) {
        touchX = x
        touchY = y
    }

    fun onTouchUp() {
        touchX = -1f
        touchY = -1f
    }

    fun onTouchRelease() = onTouchUp()

    fun release() {
        onTouchUp()
    }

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
