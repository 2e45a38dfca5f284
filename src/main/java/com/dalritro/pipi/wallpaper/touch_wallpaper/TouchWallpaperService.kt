/*
 * Runs a live wallpaper that draws with OpenGL ES 2 through a GLSurfaceView rendering onto the
 * wallpaper's own surface, and passes touches to the renderer. The engine turns on touch delivery
 * when it is created and builds the renderer and view once the surface exists. It queues down,
 * move and up events onto the GL thread and pauses or resumes GL rendering as the wallpaper is
 * hidden or shown.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder

/**
 * 炫酷桌面动态壁纸
 */
open class TouchWallpaperService : WallpaperService() {

    /**
     * Each onCreateEngine call replaces this with the newest engine.
     */
    private var engine: MagicEngine? = null

    override fun onCreateEngine(): Engine {
        engine = MagicEngine()
        return engine!!
    }

    inner class MagicEngine : Engine() {

        private var surfaceView: TouchSurfaceView? = null
        private var renderer: TouchWallpaperRenderer? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Without this the engine receives no onTouchEvent calls.
            setTouchEventsEnabled(true)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = TouchWallpaperRenderer(
                applicationContext,
                TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER
            )
            surfaceView = TouchSurfaceView(applicationContext)
            // The GLSurfaceView needs the client version set before setRenderer starts its GL
            // thread.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onTouchEvent(motionEvent: MotionEvent) {
            super.onTouchEvent(motionEvent)
            if (motionEvent.action == MotionEvent.ACTION_DOWN ||
                motionEvent.action == MotionEvent.ACTION_MOVE
            ) {
                // The coordinates are copied out because the queued block runs later on the GL
                // thread.
                val x = motionEvent.x
                val y = motionEvent.y
                // queueEvent keeps every renderer call on the GL thread that owns its GL state.
                surfaceView!!.queueEvent {
                    try {
                        renderer?.onTouchMove(x, y)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                surfaceView!!.queueEvent {
                    renderer?.onTouchRelease()
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                // Pausing stops the GL thread from rendering while the wallpaper is hidden, and
                // resuming restarts it.
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        inner class TouchSurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            override fun getHolder(): SurfaceHolder {
                // The view is never added to a window, so returning the engine's surfaceHolder
                // makes GLSurfaceView draw into the wallpaper surface.
                return surfaceHolder
            }
        }
    }
}
