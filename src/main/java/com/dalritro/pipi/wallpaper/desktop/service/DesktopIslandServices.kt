/*
 * Runs a bound service whose binder puts the desktop island on screen as system overlay windows
 * and takes them off again. show builds two views. The first is a background view that neither
 * takes focus nor receives touches. The second is the island view, whose window is sized and
 * offset from the saved island bean. show records both views, so a second call does nothing until
 * reset clears them. reset removes whatever was recorded, and onDestroy calls it so the windows do
 * not outlive the service.
 */
package com.dalritro.pipi.wallpaper.desktop.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager

/**
 * Keeps the desktop island over other apps. [DesktopIslandBinder.show] adds two overlay windows: the island drawn at its
 * saved place (touches pass through) and a touch area over it that opens the island settings; [DesktopIslandBinder.reset]
 * takes them off.
 */
class DesktopIslandServices : Service() {

    private val binder = DesktopIslandBinder()

    /**
     * Every bind returns the same binder, so all clients drive one shared set of overlay windows.
     */
    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        binder.reset()
        super.onDestroy()
    }

    inner class DesktopIslandBinder : Binder() {
        private val windowManager by lazy { getSystemService(WINDOW_SERVICE) as WindowManager }
        /**
         * Views currently attached to the window manager; an empty list means nothing is shown,
         * and show uses that as its guard.
         */
        private var views = emptyList<View>()

        fun show() {
            if (views.isNotEmpty()) return
            val background = DesktopIslandManager.createBackgroundView(applicationContext)
            val island = DesktopIslandManager.createIslandView(applicationContext)
            val touchArea = overlayParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE).apply {
                val bean = DesktopIslandManager.getBean()
                // The window size is the bean's size times its scale, e.g. 200 x 60 at scale 0.8
                // gives 160 x 48; with no saved bean it falls back to 142 x 36 dp.
                width = bean?.let { (it.width * it.scale).toInt() } ?: ConvertUtils.dp2px(142f)
                height = bean?.let { (it.height * it.scale).toInt() } ?: ConvertUtils.dp2px(36f)
                // The island is scaled about its centre
                x = bean?.let { (it.x + it.width * (1 - it.scale) / 2).toInt() } ?: 0
                // Same centring as x: y 50, height 60 and scale 0.8 give 50 + 60 × 0.2 / 2 = 56,
                // so the shrunken island keeps the centre of the unscaled one.
                y = bean?.let { (it.y + it.height * (1 - it.scale) / 2).toInt() } ?: 0
            }
            // The background keeps the default LayoutParams size of MATCH_PARENT both ways, and
            // FLAG_NOT_TOUCHABLE lets every touch pass through it.
            windowManager.addView(background, overlayParams(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE))
            windowManager.addView(island, touchArea)
            views = listOf(background, island)
        }

        fun reset() {
            // Removes only the views show recorded, so reset with nothing shown is a no-op;
            // emptying the list lets show run again.
            views.forEach { windowManager.removeView(it) }
            views = emptyList()
        }

        private fun overlayParams(flags: Int) = WindowManager.LayoutParams().apply {
            // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY; older releases fall
            // back to the deprecated phone window type.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
            this.flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            format = PixelFormat.RGBA_8888
            // Top-left gravity makes x and y plain screen offsets, matching the bean's saved
            // coordinates.
            gravity = Gravity.START or Gravity.TOP
        }
    }
}
