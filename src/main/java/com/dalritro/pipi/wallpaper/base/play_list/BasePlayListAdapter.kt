/*
 * Base adapter for a video list that shares one ExoPlayer across its items. convert records a play
 * item for each bound position. playCurrentVideo takes the subclass's first fully visible
 * position, moves the player's output from the old item's player view to the new one, and plays
 * that item's URL on repeat. onPageDestroy releases the player and clears the map, so the next
 * playCurrentVideo call builds a fresh player.
 */
package com.dalritro.pipi.wallpaper.base.play_list

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.VideoPlayItem

/**
 * 视频播放列表适配器：记录每个位置的播放条目，只播放第一个完整可见的条目
 */
abstract class BasePlayListAdapter<T>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /** 位置 -> 播放条目 */
    val playItemMap = HashMap<Int, VideoPlayItem>()

    protected var player: ExoPlayer? = null
    /**
     * Stays -1 until a video has played, so getCurrentBean returns null until then.
     */
    private var playingPosition = -1

    abstract fun getFirstCompletelyVisiblePosition(): Int

    abstract fun createPlayItem(helper: BaseViewHolder, item: T): VideoPlayItem

    /** 开始播放（首帧渲染） */
    abstract fun onPlaybackStarted()

    /** 切换后更新相邻条目的封面 */
    abstract fun updateNeighborCovers()

    override fun convert(holder: BaseViewHolder, item: T) {
        // Keyed by layout position; rebinding a position overwrites its entry, and other entries
        // remain until onPageDestroy clears the map.
        playItemMap[holder.layoutPosition] = createPlayItem(holder, item)
    }

    fun setVideoList(list: List<T>) {
        setList(list)
    }

    /** 当前播放的条目数据 */
    fun getCurrentBean(): T? = data.getOrNull(playingPosition)

    fun playCurrentVideo() {
        val position = getFirstCompletelyVisiblePosition()
        // Nothing happens if the visible position was never bound.
        val playItem = playItemMap[position] ?: return
        val exoPlayer = player ?: ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    onPlaybackStarted()
                }
            })
            player = this
        }
        // Detaches the player from the previously playing item's view so that view stops showing
        // it; on the first call playingPosition is -1, which has no entry.
        playItemMap[playingPosition]?.let { findPlayerView(it.viewHolder.itemView)?.player = null }
        playingPosition = position
        findPlayerView(playItem.viewHolder.itemView)?.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(playItem.url))
        exoPlayer.prepare()
        exoPlayer.play()
        updateNeighborCovers()
    }

    fun onPageStart() {
        player?.play()
    }

    fun onPageStop() {
        player?.pause()
    }

    fun startPlayback() = onPageStart()

    fun pausePlayback() = onPageStop()

    fun onPageDestroy() {
        player?.release()
        player = null
        playItemMap.clear()
    }

    private fun findPlayerView(view: View): StyledPlayerView? {
        if (view is StyledPlayerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPlayerView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
