/*
 * Previews a user-chosen video in a looping player and applies it as a live wallpaper. loadData
 * copies the chosen file into the app's external files directory under buildFileName().
 * uploadWallpaper passes that same name to applyUserMakeWallpaper with request code 500, and
 * onActivityResult uses that code to show the success dialog once the video wallpaper is active.
 * The player is created on first access and follows the activity lifecycle: it plays in onStart,
 * pauses in onStop, and is stopped and released in onDestroy. setupPlayer sets looping, binds the
 * view when playback is ready, and prepares the media.
 */
package com.dalritro.pipi.wallpaper.make.video

import android.content.Intent
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import java.io.File
import java.io.IOException
import unnamed.BitmapFileHelper
import unnamed.DialogBuilder
import unnamed.MediaItem
import unnamed.StringDecoder
import unnamed.WallpaperPlayer

open class MakeVideoActivity : MakeBaseActivity() {



    /**
     * Built only when player is first read, so every lifecycle method and setupPlayer share one
     * instance.
     */
    private val playerLazy = lazy {
        WallpaperPlayer.Builder(this).build()
    }
    /**
     * Starts true, so the first STATE_READY binds the view unless a subclass changes it through
     * setReady or isReady.
     */
    private var playerReady = true


    override fun onDestroy() {
        super.onDestroy()
        player.stop()
        player.release()
    }

    override fun onStart() {
        super.onStart()
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }



    override fun uploadWallpaper() {

        // If the video wallpaper is already active, the success dialog is shown here, and
        // applyUserMakeWallpaper is still called afterwards.
        if(WallPaperModuleHelper.isVideoWallpaperActive(this)){
            // 视频壁纸已生效，弹出成功弹窗
            DialogBuilder.Builder(this).setCancelable(false).setDialog(
                MakeWallpaperSetUpDialog(
                    this,
                    SetUpDialogType.success,
                    null,
                    getSourceId()
                )
            ).show()
        }
        // The 500 here must match the case handled in onActivityResult.
        WallPaperModuleHelper.applyUserMakeWallpaper(this,buildFileName(),500)
    }

    @Throws(IOException::class)
    override fun loadData() {
        /**
         * 把所选文件拷贝到外部文件目录下，文件名与 applyUserMakeWallpaper 使用的 buildFileName() 一致
         */
        val imgPath = StringBuilder().append(getExternalFilesDir(StringDecoder.decrypt(""))?.absolutePath)
            .append(File.separator)
            .append(buildFileName()).toString()

        // Only a successful copy continues into the base loadData; a failed copy shows the loading
        // state instead.
        if (BitmapFileHelper.copyFile(parameters?.path, imgPath)) {
            Tag.logMessage(StringDecoder.decrypt("") + imgPath)
            super.loadData()
        } else {
            showLoading()
        }
    }

    /**
     * 初始化播放器，循环播放所选视频
     */
    override fun setupPlayer() {

        // REPEAT_MODE_ONE loops the single media item indefinitely.
        player.repeatMode = Player.REPEAT_MODE_ONE

        player.addListener(object : Player.Listener {

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Toast.makeText(
                    applicationContext,
                    StringDecoder.decrypt(""),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // play() runs on every STATE_READY, but the view is configured and attached only
                // while isReady() is true.
                if (playbackState == Player.STATE_READY) {
                    if (isReady()) {
                        playerView.useController = false
                        // RESIZE_MODE_ZOOM fills the view and crops whichever dimension overflows.
                        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        playerView.setPlayer(player)
                    }
                    player.play()
                }
            }
        })
        // A null parameters or path throws a NullPointerException here.
        val videoPath =

            parameters?.path!!
        val mediaItem = MediaItem.fromUri(videoPath)
        player.setMediaItem(mediaItem)
        player.setVideoScalingMode(2)
        // The listener is added before prepare(), so the first state change to READY is not
        // missed.
        player.prepare()
    }

    override fun getLayoutId(): Int = R.layout.activity_make_video



    /**
     * The view is looked up with findViewById on each access, and subclasses may override it to
     * supply a different StyledPlayerView.
     */
    open val playerView: StyledPlayerView
        get() {

            return findViewById(R.id.makeVideoPlayer)
        }

    /**
     * 壁纸类型
     */
    override fun getWallpaperType(): Int {
        return 0
    }

    override fun getPageTitle(): String =

        StringDecoder.decrypt("")
    override fun getSaveDir(): String = StringDecoder.decrypt("")

    override fun getFilePrefix(): String =

        StringDecoder.decrypt("")
    fun buildFileName(): String {

        // For example, "video/mp4" gives "mp4". An unknown MIME type yields null, which
        // StringBuffer.append writes as the text "null".
        val extensionFromMimeType: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(parameters?.mimeType)
        // The name is parameters.id, followed by three decoded parts and the extension. A null id
        // makes the StringBuffer constructor throw.
        return StringBuffer(parameters?.id)
            .append(StringDecoder.decrypt(""))
            .append(StringDecoder.decrypt(""))
            .append(StringDecoder.decrypt(""))
            .append(extensionFromMimeType).toString()
    }

    override fun getSourceId(): String =


        StringDecoder.decrypt("")


    override fun getEventName(): String =

        StringDecoder.decrypt("")

    /**
     * 最大大小
     */
    override fun getMaxSize(): Long = 50L * 1024 * 1024


    open fun setReady(ready: Boolean) {
        playerReady = ready
    }


    open fun isReady(): Boolean {
        return playerReady
    }


    /**
     * Delegates to playerLazy, so the first read creates the player.
     */
    val player: WallpaperPlayer
        get() = playerLazy.value

    /**
     * 设置壁纸返回后，若视频壁纸已生效则弹出成功弹窗
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 500 is handled, and resultCode is not checked, so the dialog depends
            // solely on whether the video wallpaper is active.
            500 -> if (WallPaperModuleHelper.isVideoWallpaperActive(this)) {

                Log.e(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                DialogBuilder.Builder(this)
                    .setCancelable(false)
                    .setDialog(
                        MakeWallpaperSetUpDialog(
                            this,
                            SetUpDialogType.success,
                            null,
                            getSourceId()
                        )
                    ).show()
            }

        }
    }

}
