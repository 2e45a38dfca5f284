/*
 * Holds the child views of one detail item, looked up once when the holder is built, along with
 * two mutable fields for callers: ready, which starts true, and mediaPlayer, which starts null.
 * All lookups run in the constructor, so a layout without one of these ids throws there instead of
 * failing later.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellalia.kmbz.R
import com.google.android.exoplayer2.ui.StyledPlayerView

class DetailViewHolder(parentView: View) : BaseViewHolder(parentView) {
    /**
     * Nothing here changes this value.
     */
    var ready = true
    val playerView: StyledPlayerView = parentView.findViewById(R.id.surfaceView)
    /**
     * Null until a caller assigns a player.
     */
    var mediaPlayer: MediaPlayer? = null
    val setWallpaperButton: View = parentView.findViewById(R.id.tvSetWallpaper)
    val downloadButton: View = parentView.findViewById(R.id.ivDownload)
    val likeButton: View = parentView.findViewById(R.id.ivLike)
    val collectButton: View = parentView.findViewById(R.id.ivCollect)
    val likeCountView: TextView = parentView.findViewById(R.id.tv_like_count)
    val collectCountView: TextView = parentView.findViewById(R.id.tvCollect)
    val authorView: TextView = parentView.findViewById(R.id.tv_author)
    val descView: TextView = parentView.findViewById(R.id.tvDesc)
    val detailImage: ImageView = parentView.findViewById(R.id.ivDetail)

}
