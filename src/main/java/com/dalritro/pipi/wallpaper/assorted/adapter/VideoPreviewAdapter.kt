/*
 * Lays out assorted wallpaper items with a cover image and one shared, muted, looping player that
 * is moved onto the TextureView of whichever item is played. convert loads each cover and starts
 * item 0 when its holder binds, while playVideo records currentPosition, attaches the player to
 * that item's TextureView and loads its videoUrl. When the video size becomes known, the listener
 * looks up the holder at currentPosition and resizes its TextureView to the video's dimensions.
 * release frees the player.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.app.Activity
import android.view.TextureView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.google.android.exoplayer2.MediaItem
import unnamed.BitmapFileHelper
import unnamed.DraggableModuleProvider
import unnamed.ImageLoader3
import unnamed.SimplePlayer
import unnamed.VideoSizeInfo

class VideoPreviewAdapter(val activity: Activity) : BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(
    R.layout.item_assorted_wallpaper_video
), DraggableModuleProvider {

    /**
     * Read by the video-size listener to find which holder's TextureView to resize, so it is set
     * in playVideo before prepare starts the callbacks.
     */
    private var currentPosition: Int = 0//当前播放的位置

    /**
     * 创建一个 ExoPlayer 对象
     */
    private val exoPlayer: SimplePlayer by lazy {
        // 创建一个 ExoPlayer 对象
        val exoPlayer = SimplePlayer.Builder(context).build()
        // 设置播放器参数
        exoPlayer.apply {
            // 设置播放器重复播放模式为 REPEAT_MODE_ONE
            repeatMode = Player.REPEAT_MODE_ONE
            // 设置播放器准备就绪时自动播放
            playWhenReady = true
            // Previews play muted.
            volume = 0f
            addListener(object : Player.Listener {

                override fun onVideoSizeChanged(videoSize: VideoSizeInfo) {
                    super.onVideoSizeChanged(videoSize)
                    val findViewHolderForLayoutPosition = recyclerView?.findViewHolderForLayoutPosition(this@VideoPreviewAdapter.currentPosition) // currentPosition alone is the player's (Long) here
                    if (findViewHolderForLayoutPosition != null) {
                        // The view's current measured size is paired with the video's width and
                        // height so resizeTextureView can fit the frame into the space the layout
                        // gave.
                        val measuredHeight = findViewHolderForLayoutPosition.itemView.findViewById<TextureView>(R.id.surfaceView).measuredHeight.toFloat()
                        val measuredWidth = findViewHolderForLayoutPosition.itemView.findViewById<TextureView>(R.id.surfaceView).measuredWidth.toFloat()
                        BitmapFileHelper.resizeTextureView(findViewHolderForLayoutPosition.itemView.findViewById(R.id.surfaceView), measuredWidth, measuredHeight, videoSize.width, videoSize.height)
                    }
                }

                override fun onPlaybackStateChanged(state: Int) {
                    super.onPlaybackStateChanged(state)
                    if (state == Player.STATE_READY) {
                        exoPlayer.play()
                        // 播放器准备就绪，可以调用 play() 方法开始播放
                    }
                }
            })

        }
        exoPlayer
    }

    fun playVideo(position: Int, holder: BaseViewHolder? = null) {
        // Without a passed holder the item must currently be laid out; if it is not, nothing plays
        // and currentPosition keeps its old value.
        val holder1 = holder ?: recyclerView?.findViewHolderForLayoutPosition(position)
        if (holder1 != null) {
            currentPosition = position
            val videoUrl = data[position].videoUrl
            val mediaItem = MediaItem.Builder()
                .setUri(videoUrl)
                .setTag(position.toString())
                .build()
            // 将视频播放器与 TextureView 建立连接，并将视频帧显示到 TextureView 上
            exoPlayer.setVideoTextureView(holder1.itemView.findViewById(R.id.surfaceView))
            // setMediaItem replaces whatever item played before, so only one preview plays at a
            // time.
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    override fun convert(holder: BaseViewHolder, item: AssortedWallpaperBean) {
        ImageLoader3.with(context).load(item.imgUrl).into(holder.itemView.findViewById<ImageView>(R.id.surfaceImageView))
        // Only the item at layout position 0 starts on bind; every other item plays only when
        // playVideo is called for it.
        if (holder.layoutPosition == 0) {
            playVideo(0, holder)
        }
    }

    fun release() {
        // The lazy player is built once, so later playVideo calls reuse this released instance.
        exoPlayer.release()
    }

    /** The preview pages, as a pager: how many pages beside the shown one stay built */
    val pages get() = this

    /**
     * Keeps up to limit off-screen item views cached instead of rebinding them.
     */
    fun setOffscreenPageLimit(limit: Int) = recyclerView.setItemViewCacheSize(limit)

}
