/*
 * Binds a vertically scrolling play list of community videos, treating the first completely
 * visible row as the one that plays. For each row it loads a cover image over a player surface and
 * lays out the row's source configs as one, two or three cards. The cover is hidden once playback
 * starts and shown again on the neighbouring rows. Taps on the cover toggle playback, and taps on
 * a card open that config; both report a tracking event first. The inherited playItemMap, player
 * and recyclerView are shared between these hooks, and playItemMap is keyed by adapter position.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.StringCrypto
import unnamed.VideoPlayItem

/**
 * Each row is inflated from item_video_community_detail_list, and the constructor context is kept
 * in hostContext.
 */
class VideoCommunityDetailListAdapter(mContext: Context) : BasePlayListAdapter<VideoCommunityBean>(
    R.layout.item_video_community_detail_list
) {

    /**
     * Set by onPlaybackStarted to the bean whose playback just began, after its startTime has been
     * stamped.
     */
    var currentBean: VideoCommunityBean? = null

    /**
     * Used for the video cache path and for loading the main cover. The config cards load through
     * the inherited context instead.
     */
    var hostContext: Context = mContext

    /** 获取当前正在播放的视频 */
    fun getPlayingVideo(): VideoCommunityBean? {
        // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully on screen, for
        // example mid-scroll. The range check turns that, or a position past the data, into null.
        val position = getFirstCompletelyVisiblePosition()
        return if (position in 0 until data.size) data[position] else null
    }

    /** 获取素材类型图标 */
    fun getSourceTypeIcon(sourceType: String): Int {
        // A source type that matches no branch yields -1. Every caller checks for -1 and skips
        // setBackgroundResource in that case, so the tag view keeps whatever background it already
        // had.
        return when (sourceType) {
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_dynamic
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_static
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_3d
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_magic
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_grivaty
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_pet
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_tra
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_theme
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_widget
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_charge
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_decorate
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_text_lock
            StringCrypto.decrypt("") -> R.mipmap.icon_video_community_tag_mul
            else -> -1
        }
    }

    /** 获取素材类型标签 */
    fun getSourceTypeLabel(sourceType: String): String {
        // A source type that matches no branch yields an empty label.
        return when (sourceType) {
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            else -> ""
        }
    }

    /** 拼接素材类型 */
    fun joinSourceTypes(bean: VideoCommunityBean): String {
        // A null list and an empty list both give an empty string. A separator follows every label
        // except the last, so three configs give label0, sep, label1, sep, label2. An unknown type
        // adds an empty label but still gets its separator.
        val configs = bean.sourceVideoConfigList ?: return ""
        var result = ""
        for (i in configs.indices) {
            val sourceType = configs[i].sourceType
            result += if (i == configs.size - 1) {
                getSourceTypeLabel(sourceType)
            } else {
                getSourceTypeLabel(sourceType) + StringCrypto.decrypt("")
            }
        }
        return result
    }

    /** 拼接素材 ID */
    fun joinConfigIds(bean: VideoCommunityBean): String {
        // This builds the configId string the same way as joinSourceTypes: null or empty gives an
        // empty string, and separators go only between entries.
        val configs = bean.sourceVideoConfigList ?: return ""
        var result = ""
        for (i in configs.indices) {
            result += if (i == configs.size - 1) {
                configs[i].configId
            } else {
                configs[i].configId + StringCrypto.decrypt("")
            }
        }
        return result
    }

    /**
     * For any layout manager other than LinearLayoutManager, position 0 is reported as the visible
     * row.
     */
    override fun getFirstCompletelyVisiblePosition(): Int {
        return if (recyclerView.layoutManager is LinearLayoutManager) {
            (recyclerView.layoutManager as LinearLayoutManager)
                .findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    override fun onPlaybackStarted() {
        val position = getFirstCompletelyVisiblePosition()
        // Nothing happens until the base class has registered a play item for the visible
        // position.
        if (playItemMap.containsKey(position)) {
            val playItem = playItemMap[position]
            if (playItem != null) {
                // Hiding the cover lets the player surface underneath show through.
                playItem.viewHolder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility =
                    View.GONE
                // 播放开始，记录开始时间
                val bean = getPlayingVideo() ?: return
                val now = System.currentTimeMillis()
                // The start time is stored on the bean in epoch milliseconds.
                bean.startTime = now
                currentBean = bean

                // This logs the video id together with the start time formatted by TimeUtils.
                Tag.tag(
                    StringCrypto.decrypt("") + bean.videoId +
                        StringCrypto.decrypt("") + TimeUtils.millis2String(now)
                )
            }
        }
    }

    override fun createPlayItem(helper: BaseViewHolder, item: VideoCommunityBean): VideoPlayItem {
        // The player is given both the remote URL and a local cache path for this item. A null
        // videoUrl is passed on as an empty string.
        val filePath = WallPaperModuleHelper.getVideoCachePath(hostContext, item)
        return VideoPlayItem(helper, item.videoUrl ?: "", filePath)
    }

    override fun convert(helper: BaseViewHolder, item: VideoCommunityBean) {
        // The base adapter's binding runs before this adapter's own binding for the row.
        super.convert(helper, item)

        bindExtraInfo(helper, item)
        bindCoverAndPlayer(helper, item)
        bindClickListeners(helper, item)
    }

    /**
     * This is an empty hook that convert always calls.
     */
    fun bindExtraInfo(helper: BaseViewHolder, item: VideoCommunityBean) {}

    fun bindCoverAndPlayer(helper: BaseViewHolder, item: VideoCommunityBean) {
        // A grey placeholder goes in before the thumbnail load, so a recycled holder does not show
        // the previous item's cover while the new one loads.
        helper.itemView.findViewById<ImageView>(R.id.imgCover)
            .setImageResource(R.color.color_888888)

        ImageLoader3.with(hostContext)
            .load(item.thumbUrl)
            .into(helper.itemView.findViewById(R.id.imgCover))

        // Zoom mode fills the view and crops the video rather than letterboxing it.
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // The built-in controls are turned off because playback is toggled from the vCover click
        // listener.
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        bindVideoStyles(helper, item)
    }

    private fun bindVideoStyles(helper: BaseViewHolder, item: VideoCommunityBean) {
        // All three card layouts are hidden first because holders are recycled; at most one is
        // made visible below.
        helper.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.GONE
        helper.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.GONE
        helper.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.GONE

        val configs = item.sourceVideoConfigList ?: return
        // The layout is chosen by the number of configs. Zero shows none, one shows style1, and
        // two shows style2. Three or more show style3 with only the first three; for example, five
        // configs show configs[0], configs[1] and configs[2].
        when (configs.size) {
            0 -> return
            1 -> {
                helper.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.VISIBLE
                val v = configs[0]
                ImageLoader3.with(context).load(v.thumbUrl)
                    .into(helper.itemView.findViewById(R.id.imgCoverStyle11))
                helper.itemView.findViewById<TextView>(R.id.tvTitle).text = v.title
                helper.itemView.findViewById<TextView>(R.id.tvSetNum).text = v.setNumStr ?: ""
                val iconRes = getSourceTypeIcon(v.sourceType)
                // The icon is applied only for a recognised source type.
                if (iconRes != -1) helper.itemView.findViewById<TextView>(R.id.tv11).setBackgroundResource(
                    iconRes
                )
            }
            2 -> {
                helper.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.VISIBLE
                val v1 = configs[0]
                ImageLoader3.with(context).load(v1.thumbUrl)
                    .into(helper.itemView.findViewById(R.id.imgCoverStyle21))
                helper.itemView.findViewById<TextView>(R.id.tvTitleStyle21).text = v1.title
                helper.itemView.findViewById<TextView>(R.id.tvSetNumStyle21).text =
                    v1.setNumStr ?: ""
                var iconRes = getSourceTypeIcon(v1.sourceType)
                if (iconRes != -1) helper.itemView.findViewById<TextView>(R.id.tv21).setBackgroundResource(
                    iconRes
                )

                val v2 = configs[1]
                ImageLoader3.with(context).load(v2.thumbUrl)
                    .into(helper.itemView.findViewById(R.id.imgCoverStyle22))
                helper.itemView.findViewById<TextView>(R.id.tvTitleStyle22).text = v2.title
                helper.itemView.findViewById<TextView>(R.id.tvSetNumStyle22).text =
                    v2.setNumStr ?: ""
                iconRes = getSourceTypeIcon(v2.sourceType)
                if (iconRes != -1) helper.itemView.findViewById<TextView>(R.id.tv22).setBackgroundResource(
                    iconRes
                )
            }
            else -> {
                // Unlike styles 1 and 2, the three-card layout sets no titles, only the set
                // numbers and type icons.
                helper.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.VISIBLE
                val v1 = configs[0]
                ImageLoader3.with(context).load(v1.thumbUrl)
                    .into(helper.itemView.findViewById(R.id.imgCoverStyle31))
                helper.itemView.findViewById<TextView>(R.id.tvSetNumStyle31).text =
                    v1.setNumStr ?: ""
                var iconRes = getSourceTypeIcon(v1.sourceType)
                if (iconRes != -1) helper.itemView.findViewById<TextView>(R.id.tv31).setBackgroundResource(
                    iconRes
                )

                val v2 = configs[1]
                ImageLoader3.with(context).load(v2.thumbUrl)
                    .into(helper.itemView.findViewById(R.id.imgCoverStyle32))
                helper.itemView.findViewById<TextView>(R.id.tvSetNumStyle32).text =
                    v2.setNumStr ?: ""
                iconRes = getSourceTypeIcon(v2.sourceType)
                if (iconRes != -1) helper.itemView.findViewById<TextView>(R.id.tv32).setBackgroundResource(
                    iconRes
                )

                val v3 = configs[2]
                ImageLoader3.with(context).load(v3.thumbUrl)
                    .into(helper.itemView.findViewById(R.id.imgCoverStyle33))
                helper.itemView.findViewById<TextView>(R.id.tvSetNumStyle33).text =
                    v3.setNumStr ?: ""
                iconRes = getSourceTypeIcon(v3.sourceType)
                if (iconRes != -1) helper.itemView.findViewById<TextView>(R.id.tv33).setBackgroundResource(
                    iconRes
                )
            }
        }
    }

    fun bindClickListeners(helper: BaseViewHolder, item: VideoCommunityBean) {
        // The event reports whichever video is currently playing, which may differ from this row's
        // item. It also joins that video's source types and config ids.
        helper.itemView.findViewById<View>(R.id.vCover).setOnClickListener {
            val playing = getPlayingVideo()
            if (playing != null) {
                EventTracker3.track2(
                    StringCrypto.decrypt(""), EventTracker3.buildParams(
                        uuidField = StringCrypto.decrypt(""),
                        sceneId = StringCrypto.decrypt(""),
                        open = StringCrypto.decrypt(""),
                        pos = StringCrypto.decrypt(""),
                        videoId = playing.videoId ?: "",
                        contentPlatform = joinSourceTypes(playing),
                        configId = joinConfigIds(playing)
                    )
                )
            }
            // When the inherited player is null, this condition is false and startPlayback is
            // called.
            if (player?.isPlaying == true) {
                pausePlayback()
            } else {
                startPlayback()
            }
        }

        // Each card passes its on-screen index into the config list; playVideoAt ignores an index
        // the list does not reach.
        helper.itemView.findViewById<View>(R.id.includeStyle1).setOnClickListener {
            playVideoAt(item, 0)
        }

        helper.itemView.findViewById<View>(R.id.includeStyle2)
            .findViewById<ConstraintLayout>(R.id.clStyle21)
            .setOnClickListener {
                playVideoAt(item, 0)
            }
        helper.itemView.findViewById<View>(R.id.includeStyle2)
            .findViewById<ConstraintLayout>(R.id.clStyle22)
            .setOnClickListener {
                playVideoAt(item, 1)
            }

        helper.itemView.findViewById<View>(R.id.includeStyle3)
            .findViewById<ConstraintLayout>(R.id.clStyle31)
            .setOnClickListener {
                playVideoAt(item, 0)
            }
        helper.itemView.findViewById<View>(R.id.includeStyle3)
            .findViewById<ConstraintLayout>(R.id.clStyle32)
            .setOnClickListener {
                playVideoAt(item, 1)
            }
        helper.itemView.findViewById<View>(R.id.includeStyle3)
            .findViewById<ConstraintLayout>(R.id.clStyle33)
            .setOnClickListener {
                playVideoAt(item, 2)
            }
    }

    private fun playVideoAt(item: VideoCommunityBean, index: Int) {
        val configs = item.sourceVideoConfigList ?: return
        // An index at or past the list size does nothing: no event is sent and nothing is opened.
        if (index < configs.size) {
            val v = configs[index]
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    uuidField = StringCrypto.decrypt(""),
                    sceneId = StringCrypto.decrypt(""),
                    open = StringCrypto.decrypt(""),
                    pos = StringCrypto.decrypt(""),
                    videoId = item.videoId ?: "",
                    sourceType = getSourceTypeLabel(v.sourceType),
                    sourceId = v.id
                )
            )
            // The event is sent first, then the presenter opens the chosen config.
            VideoCommunityPresenter.openVideoConfig(context, v)
        }
    }

    override fun updateNeighborCovers() {
        // The covers on the rows just above and below the visible row are shown again; with
        // firstVisible 4, rows 3 and 5 are affected. The visible row's own cover is left alone,
        // since onPlaybackStarted hides it.
        val firstVisible = getFirstCompletelyVisiblePosition()
        // 显示上一个视频的封面（如果有）
        if (playItemMap.containsKey(firstVisible - 1)) {
            // When no row is fully visible, firstVisible is -1, so rows -2 and 0 are checked.
            playItemMap[firstVisible - 1]?.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.VISIBLE
        }
        // 显示下一个视频的封面（如果有）
        if (playItemMap.containsKey(firstVisible + 1)) {
            playItemMap[firstVisible + 1]?.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.VISIBLE
        }

        // 上报埋点
        val playingVideo = getPlayingVideo()
        // This event carries no open field, unlike the click event, and is sent only when a
        // playing video can be resolved.
        if (playingVideo != null) {
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    uuidField = StringCrypto.decrypt(""),
                    sceneId = StringCrypto.decrypt(""),
                    pos = StringCrypto.decrypt(""),
                    videoId = playingVideo.videoId ?: "",
                    contentPlatform = joinSourceTypes(playingVideo),
                    configId = joinConfigIds(playingVideo)
                )
            )
        }
    }
}
