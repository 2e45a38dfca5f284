/*
 * Runs a live wallpaper whose engine draws with OpenGL ES 2 through a GLSurfaceView that renders
 * into the engine's own surface instead of a window. Each time the surface is created, the
 * previous view's GL thread is stopped and a new view and SceneRenderer are set up. Rendering is
 * paused while the wallpaper is hidden and resumed when it is shown.
 */
package com.dalritro.pipi.wallpaper.landing.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import unnamed.SceneRenderer

class LandingService : WallpaperService() {
    /**
     * Holds only the most recently created engine; each onCreateEngine call replaces it.
     */
    private var engine: LandingEngine? = null

    override fun onCreateEngine(): Engine {
        engine = LandingEngine()
        return engine!!
    }

    inner class LandingEngine : Engine() {
        // 渲染器
        private var renderer: SceneRenderer? = null
        private var surfaceView: LandingSurfaceView? = null

        /**
         * This view is never attached to a window, so rendering reaches the screen only through
         * the getHolder override.
         */
        inner class LandingSurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // 使用壁纸引擎的 SurfaceHolder 进行绘制
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }

            /**
             * Made public so the engine can call it directly to stop the GL thread, since the view
             * gets no real detach event.
             */
            public override fun onDetachedFromWindow() {
                super.onDetachedFromWindow()
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // When the surface is recreated, the old view's GL thread is stopped before a new view
            // replaces it.
            surfaceView?.onDetachedFromWindow()

            renderer = SceneRenderer(applicationContext)

            surfaceView = LandingSurfaceView(applicationContext)
            // The GLES 2 context version has to be set before setRenderer, which starts the render
            // thread.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            // Pausing while hidden stops frame drawing when the wallpaper cannot be seen.
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        override fun onDestroy() {
            // The GL thread is stopped before the engine is torn down by super.onDestroy.
            surfaceView?.onDetachedFromWindow()
            super.onDestroy()
        }
    }
}
