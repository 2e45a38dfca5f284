/*
 * Runs an OpenGL ES 2.0 live wallpaper. When the wallpaper surface is created, each engine builds
 * a MagicRenderer and a GLSurfaceView subclass, and that view draws onto the engine's own surface
 * by returning the engine's holder. Touch down, move and up events reach the renderer on the GL
 * thread through queueEvent. Visibility changes pause and resume the view's render thread.
 */
package com.dalritro.pipi.wallpaper.magic.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import unnamed.MagicRenderer

class MagicService : WallpaperService() {

    /**
     * Holds the last engine created; each onCreateEngine call replaces it.
     */
    private var magicEngine: MagicEngine? = null

    override fun onCreateEngine(): Engine {
        magicEngine = MagicEngine()
        return magicEngine!!
    }


    inner class MagicEngine : Engine() {

        private var renderer: MagicRenderer? = null
        private var surfaceView: MagicSurfaceView? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Without this, onTouchEvent below receives no events.
            setTouchEventsEnabled(true)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)

            // The renderer and view are built here, not in onCreate, because the view's getHolder
            // hands back the engine surface, which now exists.
            renderer = MagicRenderer(applicationContext)
            surfaceView = MagicSurfaceView(applicationContext)
            // GLSurfaceView requires the client version to be set before setRenderer, so these two
            // calls keep this order.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)

            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {

                // The event is copied because the framework may reuse the original once
                // onTouchEvent returns. The GL thread reads the copy, then recycles it.
                val copy = MotionEvent.obtain(event)
                surfaceView!!.queueEvent { handleTouchMove(this@MagicEngine, copy); copy.recycle() }

            } else if (event.action == MotionEvent.ACTION_UP) {

                // 将事件放入队列
                surfaceView!!.queueEvent { handleTouchUp(this@MagicEngine) }
            }
        }


        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                // The safe call skips this when the surface, and so the view, has not been created
                // yet.
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }


        private fun handleTouchMove(magicEngine: MagicEngine, event: MotionEvent) {
            magicEngine.renderer?.onTouchMove(event.x, event.y)
        }

        private fun handleTouchUp(magicEngine: MagicEngine) {
            magicEngine.renderer?.onTouchUp()
        }

        inner class MagicSurfaceView : GLSurfaceView {

            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // 使用壁纸引擎的 Surface 进行绘制
            override fun getHolder(): SurfaceHolder {
                // Returning the engine's holder makes GLSurfaceView create its EGL surface on the
                // wallpaper surface.
                return this@MagicEngine.surfaceHolder
            }
        }
    }
}
