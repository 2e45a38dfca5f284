/*
 * Shows a full-screen charging animation as a system overlay window, driven through a bound
 * service. Each bind creates a ChargeBinder that the service keeps. Clients call showOverlay to
 * build the float view through ChargeManager, add it to the window manager and play the current
 * wallpaper. They call removeOverlay to take it down. The binder's state field stops the view from
 * being added twice, and onDestroy removes any overlay that is still up.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.EventTracker3
import unnamed.StringCrypto

class ChargeAnimServices : Service() {

    /**
     * Replaced by a new binder on every onBind. It stays null until the first bind, so onDestroy
     * only tears down an overlay after some client has bound.
     */
    var binder: ChargeBinder? = null

    inner class ChargeBinder : Binder() {

        val service: ChargeAnimServices
            get() = this@ChargeAnimServices

        private var container: ViewGroup? = null
        /**
         * Resolved on first use from the application context. A null lookup fails with
         * NullPointerException instead of leaving a null manager.
         */
        private val windowManager: WindowManager by lazy {
            service.application.getSystemService(StringCrypto.decrypt("")) as WindowManager?
                ?: throw NullPointerException(StringCrypto.decrypt(""))
        }
        /**
         * Built once and reused for every addView. Its size is the full screen as measured at
         * first use, it is anchored at the top-left, and its window type is the overlay type from
         * Android O on and TYPE_PHONE before that.
         */
        private val wmParams: WindowManager.LayoutParams by lazy {
            val layoutParams = WindowManager.LayoutParams()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
            }
            layoutParams.flags = 2951080
            layoutParams.format = PixelFormat.RGBA_8888
            layoutParams.width = ScreenUtils.getScreenWidth()
            layoutParams.height = ScreenUtils.getScreenHeight()
            layoutParams.gravity = Gravity.START or Gravity.TOP
            layoutParams.x = 0
            layoutParams.y = 0
            layoutParams
        }

        // 0：未显示，1：悬浮窗显示中
        private var state = 0
        val isIdle: Boolean
            get() = state == 0
        private val isShowing: Boolean
            get() = state == 1

        var wallPaper: WallPaperBean? = null

        /**
         * With no container this only resets state to 0. Otherwise the view is hidden, removed
         * from the window manager and dropped, so the next showOverlay builds a fresh one.
         */
        fun removeOverlay() {
            container?.visibility = View.GONE
            container?.let { windowManager.removeView(it) }
            container = null
            state = 0
        }

        /**
         * The tracking event is sent on every call, even when the overlay is already showing and
         * the method returns early. Exceptions from tracking, view creation or addView are caught
         * and discarded.
         */
        fun showOverlay() {

            try {
                val props =
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt("")
                    )
                EventTracker3.track2(StringCrypto.decrypt(""), props)
                if (isShowing) {
                    return
                }
                state = 1
                container = ChargeManager.createFloatView(applicationContext)

                windowManager.addView(container, wmParams)
                ChargeManager.playCurrentWallPaper(service.application)
            } catch (e: Exception) {
            }
        }

        fun destroy() {
            removeOverlay()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 开启前台服务
        MyForegroundService.helper.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.destroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        binder = ChargeBinder()
        return binder
    }
}
