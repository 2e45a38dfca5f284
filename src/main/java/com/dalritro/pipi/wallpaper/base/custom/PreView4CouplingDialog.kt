/*
 * Shows a full-screen popup that loops a wallpaper video preview, which stays paused until the
 * LockView inside it reports a dismiss. The player is built lazily on first use of exoPlayer,
 * which happens in the posted initPlayerView call, in a lifecycle callback or in the unlock
 * callback, and it starts prepared but paused. Once unlocked, ON_START plays and ON_STOP pauses,
 * while onShow and onHide drive mediaPlayerHelper and the shared sVisible flag. The set-CP button
 * dismisses the popup and reports 1 to dismissListener. onDismiss stops and releases the player,
 * so the instance cannot play again afterwards.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.EventTracker3
import unnamed.ItemStore
import unnamed.ResultCallback2
import unnamed.SimplePlayer
import unnamed.StringCrypto

class PreView4CouplingDialog(
    var mContext: Context,
    var wallPaperBean: WallPaperBean,
    var mediaPlayerHelper: ItemStore
) : BaseFullScreenPopupView(mContext) {
    // Prefer the cached local file, otherwise stream from the video or download URL
    private val exoPlayer: SimplePlayer by lazy {
        // Runs once, on first access, and REPEAT_MODE_ONE loops the single media item forever.
        SimplePlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            val wallpaperPath = WallPaperModuleHelper.instance
                .getWallpaperCachePath(mContext, wallPaperBean)
            val file = File(wallpaperPath)
            val fileUrl: Uri
            // Example: if the cache file is missing and videoUrl is null or "", TextUtils.isEmpty
            // is true, so the Uri comes from downloadUrl instead.
            fileUrl = if (file.exists()) {
                Uri.fromFile(file)
            } else {
                val videoUrl = wallPaperBean.videoUrl
                if (!TextUtils.isEmpty(videoUrl)) {
                    Uri.parse(videoUrl)
                } else {
                    Uri.parse(wallPaperBean.downloadUrl)
                }
            }
            val mediaItem: MediaItem = MediaItem.fromUri(fileUrl)
            setMediaItem(mediaItem)
            // prepare loads the media and pause keeps it still, so only play() in onStartEvent or
            // in the lock callback starts the video.
            prepare()
            pause()
        }
    }

    // While locked, the preview video is not started on ON_START
    private var lock = true
    /**
     * Called only from onSetCpClick, always with the value 1.
     */
    private var dismissListener: ResultCallback2<Int>? = null

    /**
     * Returns this so the call can be chained, and passing null clears the listener.
     */
    fun setDismissListener2(listener: ResultCallback2<Int>?): PreView4CouplingDialog {
        dismissListener = listener
        return this
    }

    companion object {
        /**
         * Lives in the companion, so one flag is shared by every instance: onShow sets it true,
         * onHide sets it false, and setVisible lets other code override it.
         */
        private var sVisible = false
        fun getVisible(): Boolean {
            return sVisible
        }

        fun setVisible(visible: Boolean) {
            sVisible = visible
        }

    }

    /**
     * Only changes the flag and does not start or stop the player itself.
     */
    fun setLock(isLock: Boolean) {
        lock = isLock
    }
    fun isLock(): Boolean {
        return lock
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeEvent() {
        mediaPlayerHelper.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartEvent() {
        // While still locked, coming back to the foreground leaves the video paused.
        if (!lock) {
            exoPlayer.play()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseEvent() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopEvent() {
        // Pauses whether or not the dialog is locked.
        exoPlayer.pause()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_preview_for_cp
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        findViewById<FrameLayout>(R.id.playerView)?.apply {
            // Deferred with post so the player view is attached before the player is set on it.
            post {
                initPlayerView(this@PreView4CouplingDialog)
            }
        }
        findViewById<LockView>(R.id.lockView)
            .apply {
                setWallPaperBean(this@PreView4CouplingDialog.wallPaperBean)
                // The unlock path reports an event, clears the lock and starts playback, and the
                // Int it receives is ignored.
                setDismissListener(object : ResultCallback2<Int> {
                    override fun call(o: Int) {
                        EventTracker3.track2(
                            StringCrypto.decrypt(""), EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                            )
                        )
                        this@PreView4CouplingDialog.setLock(false)
                        this@PreView4CouplingDialog.exoPlayer.play()
                    }
                })
            }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick(this)
        }
        findViewById<ConstraintLayout>(R.id.clSetCp).setOnClickListener {
            onSetCpClick(this)
        }

    }

    private fun initPlayerView(preView4CouplingDialog: PreView4CouplingDialog) {
        preView4CouplingDialog.findViewById<StyledPlayerView>(R.id.playerView)?.apply {
            // Clearing the player first detaches any earlier one, and reading exoPlayer on the
            // last line creates the player if it does not yet exist.
            player = null
            // ZOOM fills the view and crops the video to keep its aspect ratio, and with
            // useController off no playback controls are shown.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
            player = preView4CouplingDialog.exoPlayer
        }
    }

    override fun onShow() {
        super.onShow()
        // Paired with onHide, which stops mediaPlayerHelper and clears sVisible.
        mediaPlayerHelper.resume()
        sVisible = true
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt(""),

                )
        )
    }

    override fun onHide() {
        super.onHide()
        mediaPlayerHelper.stop()
        sVisible = false
    }

    override fun onDismiss() {
        super.onDismiss()
        // After release the player cannot be reused, so it is also detached from the view.
        exoPlayer.stop()
        exoPlayer.release()
        findViewById<StyledPlayerView>(R.id.playerView).player = null
    }

    private fun onCloseClick(preView4CouplingDialog: PreView4CouplingDialog) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt("")
            )
        )
        // Closing only dismisses and never calls dismissListener.
        preView4CouplingDialog.dismiss()
    }

    private fun onSetCpClick(preView4CouplingDialog: PreView4CouplingDialog) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        preView4CouplingDialog.dismiss()
        // The listener runs after dismiss() has been called.
        preView4CouplingDialog.dismissListener?.call(1)
    }

}
