/*
 * Runs a live wallpaper that draws the gravity theme saved through PermissionChecker with a GL
 * renderer. Each surface creation drops the previous renderer and view. It then builds a
 * PixelRenderer from the saved request's video path and theme folder and runs it in a
 * GLSurfaceView whose holder is the engine's surface. Visibility pauses and resumes the render
 * thread, and onDestroy releases both.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import unnamed.PermissionChecker
import unnamed.PixelRenderer
import unnamed.RenderConfig

/**
 * 3D 重力动态壁纸：绘制预览页最近交给它的主题（PermissionChecker 保存）
 */
class GravityWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GravityEngine()

    inner class GravityEngine : Engine() {
        private var renderer: PixelRenderer? = null
        private var surfaceView: GravitySurfaceView? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            releaseSurface()
            // Without a saved request nothing is built and the surface stays undrawn.
            val request = PermissionChecker.savedRequest() ?: return
            renderer = PixelRenderer(
                applicationContext, RenderConfig.Builder.build(
                    RenderObject(request.videoPath), ThemesListObject(request.root, request.themeId)
                )
            )
            surfaceView = GravitySurfaceView(applicationContext)
            // GLSurfaceView requires the client version to be set before setRenderer.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) surfaceView?.onResume() else surfaceView?.onPause()
        }

        override fun onDestroy() {
            releaseSurface()
            super.onDestroy()
        }

        private fun releaseSurface() {
            // Detaching stops the view's render thread before the renderer is released.
            surfaceView?.onDetachedFromWindow()
            surfaceView = null
            renderer?.release()
            renderer = null
        }

        inner class GravitySurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // 使用壁纸引擎的 Surface 进行绘制
            override fun getHolder(): SurfaceHolder = surfaceHolder

            /**
             * Made public so releaseSurface can trigger the detach handling directly.
             */
            public override fun onDetachedFromWindow() {
                super.onDetachedFromWindow()
            }
        }
    }
}
