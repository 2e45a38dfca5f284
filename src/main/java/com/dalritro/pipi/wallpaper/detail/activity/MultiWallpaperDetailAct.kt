/*
 * Plays one wallpaper video in a looping ExoPlayer without controls and lets the user go back or
 * add that wallpaper. initData reads the wallpaper JSON and post type from the intent, initViews
 * binds the player to playerView and starts it, and onStart, onStop and onDestroy play, pause and
 * release the single shared exoPlayer. Click handlers sit in the companion and take the activity
 * as a parameter. Adding posts the wallpaper on EventBus, then closes the screen one second later.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_multi_wallpaper_detail.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WallpaperListEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import java.util.ArrayList

class MultiWallpaperDetailAct : BaseActivity() {
    companion object {
        // Intent extra key under which the wallpaper JSON is passed
        var wallpaperExtraKey: String = StringCrypto.decrypt("")

        /**
         * The event is tracked before the canAdd(1) check, so a refused add is still reported.
         * When wallpaper is null or canAdd(1) is false, nothing is posted and the screen stays
         * open.
         */
        private fun onAddClick(act: MultiWallpaperDetailAct, view: View) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    idName = act.wallpaper?.id?.toString().orEmpty(),
                    wallPageShowFrom = MulticlassWallpaperListAct.getPostTypeName(act.postType)
                )
            )
            act.wallpaper?.let {
                if (MulticlassWallpaperAct.canAdd(1).not()) return
                // Wraps the single wallpaper in a one-element list so listeners get the same event
                // shape as for a batch.
                EventBus.getDefault().post(
                    WallpaperListEvent(
                        arrayListOf(it)
                    )
                )
                AppConfig2.show(StringCrypto.decrypt(""), activity = act)

                // The screen stays up for 1000 ms after the post, then exitWithToast calls
                // AppConfig2.dismiss, shows a toast and finishes the activity.
                Handler(Looper.getMainLooper()).postDelayed({
                    exitWithToast(act)
                }, 1000)
            }
        }

        private fun onBackClick(act: MultiWallpaperDetailAct, view: View) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                )
            )
            act.finish()
        }

        private fun exitWithToast(act: MultiWallpaperDetailAct) {
            AppConfig2.dismiss(act)
            ToastUtils.showShort(StringCrypto.decrypt(""))
            act.finish()
        }
    }
    var wallpaper: WallPaperBean? = null

    /**
     * Starts as the COL code. initData overwrites it from the intent, using 1 when that extra is
     * absent.
     */
    var postType = MulticlassWallpaperListAct.PostType.COL.code
    /**
     * Built lazily on first access, so whichever of onStart or initViews touches it first creates
     * it. The same instance serves the whole activity until onDestroy releases it.
     */
    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            // repeat the current item
            setRepeatMode(1)
            setVolume(1.0f)
        }
    }

    private fun playVideo(bean: WallPaperBean) {
        // A null videoUrl leaves the player with no media item, so nothing plays.
        bean.videoUrl?.let {
            val mediaItem = MediaItem.fromUri(it)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        // Resumes playback paused in onStop. On a player with no media item this has no visible
        // effect.
        exoPlayer.play()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                samsungFlag = StringCrypto.decrypt(""),
                idName = wallpaper?.id?.toString().orEmpty(),
                wallPageShowFrom = MulticlassWallpaperListAct.getPostTypeName(postType)
            )
        )
    }

    override fun onStop() {
        super.onStop()
        exoPlayer.pause()
    }

    override fun initViews() {
        super.initViews()
        // Without a parsed wallpaper the view is never bound to the player and no video is shown.
        wallpaper?.let {
            playerView?.apply {
                useController = false
                // ZOOM keeps the video's aspect ratio and crops it to fill the whole view.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                player = exoPlayer
            }
            playVideo(it)
        }

    }

    override fun initListeners() {
        super.initListeners()
        val act = this
        imgBack.setOnClickListener { view ->
            onBackClick(act, view)
        }
        tvAdd.setOnClickListener { view ->
            onAddClick(act, view)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_multi_wallpaper_detail
    }

    override fun initData() {
        super.initData()
        try {
            wallpaper = GsonUtils.fromJson(
                intent.getStringExtra(wallpaperExtraKey),
                WallPaperBean::class.java
            )
            // If JSON parsing throws first, this line is skipped and postType keeps its COL
            // default.
            postType = intent.getIntExtra(MulticlassWallpaperListAct.getPostTypeKey(), 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
