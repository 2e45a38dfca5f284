/*
 * Provides a live wallpaper whose engine renders through a GLSurfaceView subclass that hands out
 * the engine's own SurfaceHolder, so GL output lands on the wallpaper surface. Each surface
 * creation tears down the previous view and renderer before building new ones, visibility changes
 * pause or resume only non-preview engines, and destruction releases the camera and stops the
 * view.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.CameraRenderer
import unnamed.StringCrypto

class TransparentWallpaperService2 : WallpaperService() {

    /**
     * Holds only the engine created last; each onCreateEngine call overwrites it.
     */
    private var engine: CameraEngine? = null

    override fun onCreate() {
        super.onCreate()
        Tag.logAndToast(StringCrypto.decode(""))
    }

    override fun onCreateEngine(): Engine {
        Tag.logAndToast(StringCrypto.decode(""))
        engine = CameraEngine()
        return engine!!
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    inner class CameraEngine : Engine() {

        private var glView: CameraeEngineView? = null
        private var renderer: CameraRenderer? = null

        inner class CameraeEngineView : GLSurfaceView {

            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // 使用壁纸引擎的 SurfaceHolder 进行绘制
            override fun getHolder(): SurfaceHolder {
                // GLSurfaceView gets its holder through this method, so drawing targets the
                // wallpaper surface and not a view of its own.
                return surfaceHolder
            }

            /**
             * Made public so the engine can call it directly to stop the GL thread.
             */
            public override fun onDetachedFromWindow() {
                super.onDetachedFromWindow()
            }
        }


        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // Clears out the previous renderer and view first, so that repeated surface creation
            // does not leave old ones running.
            renderer?.releaseCamera()
            glView?.onDetachedFromWindow()
            glView = CameraeEngineView(applicationContext)
            // Must come before setRenderer, since GLSurfaceView rejects this call once rendering
            // has started.
            glView!!.setEGLContextClientVersion(2)
            renderer = CameraRenderer(applicationContext, glView)
            glView!!.setRenderer(renderer)
        }




        override fun onVisibilityChanged(visible: Boolean) {
            // Ignores calls before the first surface exists and ignores all calls for preview
            // engines.
            if (glView != null && !isPreview) {
                if (visible) {
                    glView?.onResume()
                } else {
                    // The camera is released before the GL thread is paused.
                    renderer?.releaseCamera()
                    glView?.onPause()
                }
            }
        }

        override fun onDestroy() {
            renderer?.releaseCamera()
            glView?.onDetachedFromWindow()
            super.onDestroy()
        }

    }//end 内部类
}/**
 * 透明动态壁纸
 */
