/*
 * Binds each wallpaper item in the popular recommendations list: it shows the like count, loads
 * the cover image and builds a looping video player for the item. The cover image stays visible
 * until the player reports it is ready; then the player view is shown and attached, playback
 * starts and the cover is hidden. Every bind stores its new player in one shared field, which
 * release() later pauses, releases and clears.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader3
import com.google.android.exoplayer2.MediaItem as MediaItemInfo // exoplayer's MediaItem, named MediaItemInfo here
import unnamed.SimplePlayer
import unnamed.StringCrypto

/**
 * 热门推荐 适配器
 */
class PopularRecommendAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_popular_recommend) {

    private val logTag = StringCrypto.decrypt("")

    /**
     * Holds only the player built by the most recent bindVideo call, and release() acts on that
     * one.
     */
    private var player: SimplePlayer? = null


    /**
     * Runs for each bound item; the text and image are set before bindVideo so the cover shows
     * while the video loads.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text = "${item.likeNumStr}${StringCrypto.decrypt("")}"


        val imageView = holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage)
        ImageLoader3.with(context)
            .load(item.wallpaperImg)
            .into(imageView)

        //视屏
        bindVideo(holder = holder, bean = item)


        // Logs the holder's item id with a decrypted prefix.
        Tag.logMessage(StringCrypto.decrypt("") + holder.itemId)

    }


    /**
     * 播放视频
     */
    private fun bindVideo(holder: BaseViewHolder, bean: WallPaperBean) {
        // Each call builds a fresh player and replaces the previous field value.
        player = SimplePlayer.Builder(context).build()
        // REPEAT_MODE_ONE loops the single media item endlessly.
        player?.repeatMode = Player.REPEAT_MODE_ONE

        // The listener captures this holder, so the state changes below update only this item's
        // views.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        Tag.logMessage(StringCrypto.decrypt(""))
                    }

                    Player.STATE_BUFFERING -> {
                        Tag.logMessage(StringCrypto.decrypt(""))
                    }

                    // Playback starts only here, after prepare() has reached READY; the player
                    // view gets zoom cropping and no controls before it is shown.
                    Player.STATE_READY -> {
                        Tag.logMessage(StringCrypto.decrypt(""))

                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                            .setUseController(false)
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                            .visibility = View.VISIBLE
                        // Reads the field when the callback runs, so this attaches whichever
                        // player was built most recently.
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                            .player = player

                            //开始播放
                        player?.play()

                        // The video now covers the item, so the cover image is hidden.
                        holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage)
                            .setVisibility(View.GONE)
                    }

                    Player.STATE_ENDED -> {
                        Tag.logMessage(StringCrypto.decrypt(""))
                    }

                    else -> {}
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItemInfo?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.logMessage(StringCrypto.decrypt(""))
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Logs the error's code name for diagnosis.
                Tag.logMessage(StringCrypto.decrypt("") + error.errorCodeName)
            }
        })

        // The !! throws if videoUrl is null, before any media is set on the player.
        Tag.logMessage(StringCrypto.decrypt("") + bean.videoUrl!!)
        val mediaItem = MediaItemInfo.fromUri(bean.videoUrl!!)
        player?.setMediaItem(mediaItem)
        player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING

        // When the setting is enabled the video is muted (volume 0); otherwise it plays at full
        // volume (1).
        val isChecked = WallPaperModuleHelper.isSettingEnabled()
        Log.d(logTag, StringCrypto.decrypt("") + isChecked)
        if (isChecked) {
            player?.volume = 0f
        } else {
            player?.volume = 1f
        }
        // Starts loading, which drives the BUFFERING and READY callbacks above.
        player?.prepare()
    }

    /**
     * 停止播放
     */
    fun release() {
        // Clearing the field after release turns later calls into no-ops.
        if (null != player) {
            player?.pause()
            player?.release()
            player = null
        }
    }
}
