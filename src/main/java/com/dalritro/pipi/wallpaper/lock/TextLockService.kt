/*
 * Shows a full-screen unlock overlay above other apps, with the cached wallpaper video playing
 * behind it. A client binds to the service, and each onBind creates a TextLockBinder. The binder
 * inflates the unlock layout and attaches the muted player to its TextureView. It then adds the
 * layout to the WindowManager and starts a ten-second clock refresh. A finished unlock, a passed
 * secret-protection check and service destruction all lead to hideLockView, which pauses playback
 * and removes the window. The fields lockState, lockView and timer are shared by these paths and
 * decide whether show and hide do any work.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.EventTracker
import unnamed.MediaItem
import unnamed.StringDecoder
import unnamed.WallpaperPlayer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class TextLockService : Service() {

    /**
     * Only the binder from the latest onBind is kept, so onDestroy releases only that one.
     */
    private var lockBinder: TextLockBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        // Each bind makes a new binder, with its own lazily built player and window state.
        lockBinder = TextLockBinder()
        return lockBinder
    }

    override fun onCreate() {
        super.onCreate()
        //开启一个前台service
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the clock timer and removes any overlay still attached, so no window stays up
        // after the service is gone.
        lockBinder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    // 自定义 Binder 类
    inner class TextLockBinder : Binder() {

        private var lockView: ViewGroup? = null
        /**
         * Built once, on first show. The overlay type depends on API level because
         * TYPE_APPLICATION_OVERLAY exists only from Android O. The window is portrait and fills
         * the screen from the top-left corner.
         */
        private val wmParams: WindowManager.LayoutParams by lazy {
            WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                flags = 2951080
                format = PixelFormat.RGBA_8888
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.START or Gravity.TOP
                x = 0
                y = 0
            }
        }

        //0 隐藏 1 显示
        private var lockState: Int = 0
        private val winManager: WindowManager by lazy {
            getSystemService(StringDecoder.decode("")) as WindowManager
        }

        /**
         * Created on first use, then prepared with volume zero and play-when-ready set, so later
         * callers only supply a media item and call play.
         */
        private val exoPlayer by lazy {
             WallpaperPlayer.Builder(this@TextLockService).build()
                .apply {
                    setRepeatMode(1)
                    setVolume(0f)
                    setPlayWhenReady(true)
                    prepare()
                }
        }

        /**
         * Holds the single clock timer; startTimer cancels the previous one before replacing it.
         */
        private var timer: Timer? = null

        // 播放壁纸
        fun playWallpaper(context: Context) {
            //获取当前的壁纸
            val wallpaperBean = TextLockManager.getCachedWallPaper() ?: return
            // Reached only when a wallpaper is cached. The derived path may still name a missing
            // file, and in that case nothing plays.
            val wallPaperFilePath =
                WallPaperModuleHelper.getWallpaperFilePath(
                    context,
                    wallpaperBean
                )
            val file = File(wallPaperFilePath)
            if (file.exists()) {
                val fileUri = Uri.fromFile(file)
                val mediaItem = MediaItem.fromUri(fileUri)
                exoPlayer.setMediaItem(mediaItem)
                // Sound is on only when TextLockManager reports dismissed; otherwise the video
                // stays muted, as it was set at build time.
                exoPlayer.setVolume(if (TextLockManager.isDismissed()) 1f else 0f)
                exoPlayer.play()
            }
        }

        /**
         * lockState is 1 while the overlay is attached and 0 otherwise; these two checks make
         * repeated show or hide calls return at once.
         */
        private fun isShowing(): Boolean {
            return lockState == 1
        }

        fun isHidden(): Boolean {
            return lockState == 0
        }

        //隐藏锁屏界面
        fun hideLockView() {
            // A second hide, for example from release after an unlock, returns here instead of
            // calling removeView on a window that is no longer attached.
            if (isHidden()) return
            exoPlayer.pause()
            lockView?.apply {
                visibility = View.GONE
            }
            lockView?.let { winManager.removeView(it) }
            // Clearing the reference makes updateTime skip its work and makes the next show
            // inflate a fresh layout.
            lockView = null
            lockState = 0
        }

        /**
         * Inflates a new unlock layout on each call and wires its listeners to this binder. Every
         * callback that unlocks ends in hideLockView.
         */
        fun getTextLockViewLayout(context: Context): ViewGroup {
            val rootLayout =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_text_un_lock_view, null) as ViewGroup
            //解锁视图
            rootLayout.findViewById<TextLockerView>(R.id.textLockView).apply {
                setMode(LockViewMode.UNLOCK)
                setLockViewStateChangeListener { state ->
                    run {
                        // A finished unlock records the check time before hiding the overlay. A
                        // wrong entry only rewrites the hint text and colour and leaves the
                        // overlay up.
                        if (state == LockViewState.FINISH_UNLOCK) {
                            //解锁
                            EventTracker.track2(
                                StringDecoder.decode(""),
                                    EventTracker.buildParams(StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                            )
                            TextLockManager.recordCheckTime()
                            hideLockView()
                        } else if (state == LockViewState.ERROR_UNLOCK) {
                            //解锁提示
                            EventTracker.track2(
                                StringDecoder.decode(""),
                                EventTracker.buildParams(StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""))
                            )
                            rootLayout.findViewById<TextView>(R.id.tvHintInfo).apply {
                                setTextColor(Color.parseColor(StringDecoder.decode("")))
                                text = StringDecoder.decode("")
                            }
                        }
                    }
                }
            }

            // The forgot-password link only logs an event and shows a toast; recovery goes through
            // the secret-protection view below.
            rootLayout.findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener {
                EventTracker.track2(
                        StringDecoder.decode(""),
                    EventTracker.buildParams(StringDecoder.decode("")
                            , StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""))
                )
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            //密保验证界面
            rootLayout.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView)
                .setSecretProtectionListener(object :
                    TextLockSecretProtectionView.SecretProtectionListener {
                    override fun onVerified() {
                        hideLockView()
                    }

                    // Closing the protection view hides it inside the overlay without unlocking.
                    override fun onClose() {
                        rootLayout.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView)
                            .setVisibility(View.GONE)
                    }
                })
            val playerView = rootLayout.findViewById<TextureView>(R.id.player)
            // Binds the shared player to this layout's texture, replacing the surface of any
            // earlier layout.
            exoPlayer.setVideoTextureView(playerView)
            return rootLayout
        }

        //显示锁屏界面
        fun showLockView() {
            // The order matters here. The layout must exist and hold the player's texture before
            // addView. Playback starts only after the window has been added.
            if (isShowing()) return
            try {
                lockState = 1
                lockView = getTextLockViewLayout(this@TextLockService)

                //计时任务
                startTimer()
                winManager.addView(lockView, wmParams)

                EventTracker.track2(
                    StringDecoder.decode(""),
                        EventTracker.buildParams(StringDecoder.decode("")
                        , StringDecoder.decode(""), null, StringDecoder.decode(""),)
                )
                playWallpaper(this@TextLockService)
            } catch (e: Exception) {
            }
        }

        /**
         * Runs updateTime every ten seconds, after a first ten-second delay. The task runs on the
         * timer's own thread, so it posts to the main thread before touching views.
         */
        private fun startTimer() {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    runOnMainThread {
                       updateTime()
                    }
                }
            }, 10 * 1000L, 10 * 1000L)
        }

        private fun updateTime() {
            // Does nothing once hideLockView has cleared lockView, so a tick that arrives after
            // hiding changes no view.
            lockView?.apply {
                val currentDate = Date()
                // Both formatters are rebuilt on every tick, using Chinese locale conventions.
                val timeFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA) // 时间格式
                val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA) // 日期格式
                val fTime = timeFormat.format(currentDate)
                val fDate = dateFormat.format(currentDate)
                findViewById<TextView>(R.id.tvTime).setText(fTime)
                findViewById<TextView>(R.id.tvDate).setText(fDate)
            }
        }

        // 获取锁屏计时器
        fun getTimer(): Timer? {
            // Exposes the timer so that callers can inspect or cancel it outside release.
            return timer
        }

        // 设置锁屏计时器
        fun setTimer(timer: Timer?) {
            // Replaces the field without cancelling the previous timer, so stopping the old one is
            // left to the caller.
            this@TextLockBinder.timer = timer
        }

        // 释放锁屏相关资源
        fun release() {
            // Cancels the timer first so that no tick runs during or after the overlay's removal.
            timer?.cancel()
            hideLockView()
        }

    }
}
