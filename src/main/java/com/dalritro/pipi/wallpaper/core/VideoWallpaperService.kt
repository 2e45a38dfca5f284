/*
 * Loops a downloaded video as the live wallpaper, with one ExoPlayer per engine surface. Engines
 * add themselves to a shared companion list, so the static mute and reload calls reach every live
 * engine. A stored mode flag picks either the single saved wallpaper or a multiclass list. In
 * multiclass mode, a shared index advances on a double tap, or when the engine turns visible after
 * the chosen hour interval, and the engine then reloads that item.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.UriUtils
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.io.File

/**
 * 视频动态壁纸：循环播放已下载的视频；多类模式下按设定双击或定时切换下一个
 */
class VideoWallpaperService : WallpaperService() {

    companion object {
        private const val KEY_MODE = "video_wallpaper_mode"
        private val engines = mutableListOf<VideoEngine>()
        private var muted = true
        /**
         * -1 means no item has been picked yet, so the next load starts from the saved list's
         * current page.
         */
        private var multiIndex = -1

        fun getWallpaperMode(): WallpaperMode =
            if (SPUtils.getInstance().getInt(KEY_MODE, 0) == 1) WallpaperMode.MULTICLASS else WallpaperMode.SINGLE

        /** 设置单个视频壁纸前 */
        fun reset() {
            SPUtils.getInstance().put(KEY_MODE, 0)
        }

        /** 设置多类壁纸前 */
        fun prepareWallpaper() {
            SPUtils.getInstance().put(KEY_MODE, 1)
            multiIndex = -1
        }

        /** 已在运行时重新载入壁纸 */
        fun updateWallpaper(context: Context) {
            engines.forEach { it.load() }
        }

        fun refreshWallpaper(context: Context) = updateWallpaper(context)

        fun muteSound(context: Context) {
            muted = true
            engines.forEach { it.applyVolume() }
        }

        fun unmuteSound(context: Context) {
            muted = false
            engines.forEach { it.applyVolume() }
        }
    }

    override fun onCreateEngine(): Engine = VideoEngine()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        engines.forEach { it.load() }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class VideoEngine : Engine() {
        private var player: ExoPlayer? = null
        private var lastTapTime = 0L
        /**
         * Time of the last switch, starting when the engine is created, so the first timed switch
         * waits a full interval from then.
         */
        private var switchedAt = SystemClock.elapsedRealtime()

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            engines.add(this)
            setTouchEventsEnabled(true)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // A player exists only between surface creation and onSurfaceDestroyed; a load outside
            // that window finds no player and does nothing.
            player = ExoPlayer.Builder(this@VideoWallpaperService).build().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                setVideoSurfaceHolder(holder)
            }
            applyVolume()
            load()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                val mode = MulticlassWallpaperSetHelper.getAutoMode()
                // Timed switching is checked only when the wallpaper becomes visible; for example,
                // ONE_HOUR needs 3,600,000 ms since the last switch. DOUBLE_CLICK has 0 hours and
                // is excluded, so it cannot switch on every visibility change.
                if (isMulticlass() && MulticlassWallpaperSetHelper.isAutoSetEnabled() && mode != AutoMode.DOUBLE_CLICK &&
                    SystemClock.elapsedRealtime() - switchedAt >= mode.hours * 3_600_000L
                ) {
                    next()
                }
                player?.play()
            } else {
                player?.pause()
            }
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            // Only finger-down events count; other actions and single mode are ignored.
            if (event.action != MotionEvent.ACTION_DOWN || !isMulticlass()) return
            val now = SystemClock.elapsedRealtime()
            // Two downs less than 300 ms apart make a double tap; resetting lastTapTime to 0 stops
            // a third quick tap from counting as another.
            if (now - lastTapTime < 300 && MulticlassWallpaperSetHelper.getAutoMode() == AutoMode.DOUBLE_CLICK) {
                next()
                lastTapTime = 0
            } else {
                lastTapTime = now
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            player?.release()
            player = null
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            engines.remove(this)
            player?.release()
            player = null
            super.onDestroy()
        }

        fun applyVolume() {
            player?.volume = if (muted) 0f else 1f
        }

        private fun isMulticlass() = getWallpaperMode() == WallpaperMode.MULTICLASS

        private fun next() {
            // The index is shared, so a switch here also changes what other engines show on their
            // next load.
            multiIndex++
            switchedAt = SystemClock.elapsedRealtime()
            load()
        }

        /** 播放当前壁纸：单个取最近设置的壁纸，多类取列表中的当前项 */
        fun load() {
            val path: LocalPathBean? = if (isMulticlass()) {
                val page = MulticlassWallpaperSetHelper.getMulticlassWallpaper()
                val list = page?.wallpapers ?: return
                if (list.isEmpty()) return
                // Starts from the saved current page the first time; floorMod wraps the index, so
                // index 7 with 5 wallpapers shows item 2.
                if (multiIndex < 0) multiIndex = page.currentPage
                list[Math.floorMod(multiIndex, list.size)].localPathBean
            } else {
                WallPaperModuleHelper.loadWallpaperBean()?.localPathBean
            }
            // Type 0 is a plain file path and type 1 a URI string converted to a file; any other
            // type or a null path skips loading.
            val file = when (path?.type) {
                0 -> File(path.path)
                1 -> UriUtils.uri2File(Uri.parse(path.path))
                else -> null
            }
            if (file == null || !file.exists()) return
            player?.apply {
                setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
                prepare()
                // The video is prepared while hidden but played only when visible;
                // onVisibilityChanged starts it later.
                if (isVisible) play()
            }
        }
    }
}
