/*
 * Drives video playback for a paged wallpaper detail list. One shared player is moved onto
 * whichever list item is first completely visible, and it plays either a cached file or a remote
 * URL for that item's wallpaper. The list side registers items in itemMap by adapter position.
 * scheduleCheck waits through the handler until the target position is registered, then
 * updateVisibleItems resets the neighbours, picks a source and calls playVideo. On the ready state
 * the listener hides the item's placeholder views and stamps a start time, which
 * reportAndClearBean later turns into a watch duration.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

class ItemStore {

    /**
     * Must be set before anything plays: initPlayer and updateVisibleItems both return early while
     * it is null.
     */
    var context: Context? = null
    /**
     * The wallpaper whose playback was last marked as started by the ready-state listener; its
     * startPlayTime is what reportAndClearBean measures from.
     */
    var currentBean: WallPaperBean? = null
        private set
    var player: SimplePlayer? = null
    var adapter: BaseDetailAdapter? = null
    /**
     * Passed as the last tracking parameter when a watch duration is reported; a null value is
     * sent as an empty string.
     */
    var currentPath: String? = ""
    /**
     * Keyed by adapter position, each entry pairs a view holder with its wallpaper bean; a
     * position missing here is treated as not yet bound.
     */
    var itemMap = HashMap<Int, DetailItem>()
    /**
     * Held weakly so a recycled or detached item view is not kept alive just because it once
     * showed the player.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    /**
     * Clears the player from the previously used view before attaching it to this holder's
     * surface, so only one view renders the shared player at a time. Any exception here is
     * swallowed, so a failure leaves the item without video.
     */
    private fun playVideo(uri: Uri, holder: BaseViewHolder) {
        try {
            initPlayer()
            player?.prepare()
            val playerView = holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            playerViewRef?.get()?.player = null
            playerViewRef = WeakReference(playerView)
            playerView.player = player
            val mediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the player only once; later calls return at the null check, so the listener below is
     * registered a single time per player instance.
     */
    private fun initPlayer() {
        val context = this.context ?: return
        if (player != null) return

        player = SimplePlayer.Builder(context).build()
        // Loops the current item forever, so STATE_ENDED is not normally reached during looping.
        player?.repeatMode = Player.REPEAT_MODE_ONE

        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    // Looks up the item by the first completely visible position again rather than
                    // by the item that was loaded, so it acts on whatever is on screen when
                    // playback becomes ready.
                    Player.STATE_READY -> {
                        Tag.log(TextDecoder.decode(""))
                        try {
                            adapter?.let { detailAdapter ->
                                val layoutManager = detailAdapter.recyclerView.layoutManager
                                val linearLayoutManager = layoutManager as LinearLayoutManager
                                val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                                // This return exits onPlaybackStateChanged itself, because let is
                                // inline, so play() further down is also skipped when the visible
                                // position has no registered item.
                                if (!itemMap.containsKey(position)) return
                                val detailItem = itemMap[position]
                                val holder = detailItem?.holder
                                val rlProgress = holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)
                                rlProgress?.visibility = View.GONE
                                val ivDetail = holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
                                ivDetail?.visibility = View.GONE

                                detailItem?.bean?.let {
                                    // A new start time is stamped only when the wallpaper changes.
                                    // Reaching ready again for the same wallpaper, for example
                                    // after buffering, keeps the original start, so the reported
                                    // duration covers the whole view.
                                    if (currentBean == null || currentBean?.id != it.id) {
                                        val currentTimeMillis = System.currentTimeMillis()
                                        it.startPlayTime = currentTimeMillis
                                        currentBean = it
                                        Tag.log(TextDecoder.decode("") + currentBean?.id + TextDecoder.decode("") + currentTimeMillis, TextDecoder.decode(""))
                                    }
                                    // Unlike the start stamp, this event is sent on every
                                    // transition to ready, including repeats for the same
                                    // wallpaper.
                                    EventTracker3.track(
                                        TextDecoder.decode(""),
                                        EventTracker3.buildParams(
                                            TextDecoder.decode(""),
                                            TextDecoder.decode(""),
                                            action = TextDecoder.decode(""),
                                            wallpaperId = it.id.toString()
                                        )
                                    )
                                }
                            }
                        } catch (_: Exception) {
                        }
                        if (player?.isPlaying != true) player?.play()
                    }

                    Player.STATE_BUFFERING -> {
                        Tag.log(TextDecoder.decode(""))
                    }

                    Player.STATE_IDLE -> {
                        Tag.log(TextDecoder.decode(""))
                    }

                    Player.STATE_ENDED -> {
                        Tag.log(TextDecoder.decode(""))
                    }
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.log(TextDecoder.decode(""))
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                Tag.log(TextDecoder.decode("") + videoSize.width + TextDecoder.decode("") + videoSize.height)
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.log(TextDecoder.decode("") + error.errorCodeName)
            }
        })
        player?.prepare()
    }

    /**
     * Bound to the looper of the thread that constructs ItemStore; constructing it on a thread
     * without a looper fails at the !! check.
     */
    private val handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // arg1 carries the adapter position. While that position is missing from itemMap the
            // message re-posts itself every 10 ms, and it stops only once the item is registered
            // or releasePlayer clears the queue.
            if (msg.what == 0x00010001) {
                val position = msg.arg1
                if (!itemMap.containsKey(position)) {
                    val message = obtainMessage(0x00010001, position, 0)
                    sendMessageDelayed(message, 10)
                } else {
                    updateVisibleItems()
                }
            }
        }
    }

    /**
     * The ad is rendered inside the item's flLoadDetailAd container, which is passed as the slot
     * tag so the callback can find it again.
     */
    private fun loadAd(activity: Activity, viewHolder: BaseViewHolder) {
        if (!AppConfig.isSameChannel(212)) return
        val flLoadDetailAd = viewHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
        val adSlot = AdSlot2.AdSlotBuilder(TextDecoder.decode(""), TextDecoder.decode(""), AdType.FLOW).withTag(flLoadDetailAd)
            .withListener(object : AdCallbackAdapter() {
                override fun onAdLoaded(ad: AdSlot) {
                    val tag = ad.tag
                    if (tag is ViewGroup) {
                        tag.removeAllViews()

                        val frameLayout = FrameLayout(activity).apply {
                            background = activity.resources?.getDrawable(com.vellalia.kmbz.R.drawable.bg_white_c16)
                            setPadding(ConvertUtils.dp2px(16f), ConvertUtils.dp2px(16f), ConvertUtils.dp2px(16f), 0)
                        }
                        // The wrapper is sized to 296 by 286 dp with 16 dp padding on every side
                        // except the bottom.
                        tag.addView(frameLayout, FrameLayout.LayoutParams(ConvertUtils.dp2px(296f), ConvertUtils.dp2px(286f)))

                        ad.show(activity, AdContainer().apply {
                            addView(frameLayout)
                        })
                    }
                }
            }).build()

        adSlot.load(activity)
    }

    /**
     * Reports how long the current wallpaper was watched. For example, a start of 10000 and a now
     * of 25000 give a spendTime of 15000 ms. Nothing is reported when no start was stamped (0) or
     * the clock is not past it, but currentBean is cleared in every case.
     */
    fun reportAndClearBean() {
        currentBean?.let { bean ->
            val now = System.currentTimeMillis()
            val start = bean.startPlayTime
            if (start != 0L && now > start) {
                val spendTime = now - start
                Tag.log(TextDecoder.decode("") + currentBean?.id + TextDecoder.decode("") + spendTime, TextDecoder.decode(""))
                EventTracker3.track(
                    TextDecoder.decode(""),
                    EventTracker3.buildParams(
                        TextDecoder.decode(""),
                        TextDecoder.decode(""),
                        TextDecoder.decode(""),
                        TextDecoder.decode(""),
                        spendTime.toString(),
                        currentBean?.id.toString(),
                        AppConfig.getSex(),
                        currentPath ?: ""
                    )
                )
            }
        }
        currentBean = null
    }

    /**
     * Drops the current wallpaper without reporting a duration, so its next ready state starts a
     * fresh measurement.
     */
    fun clearBean() {
        currentBean = null
    }

    /**
     * Despite its name, the argument is used as an adapter position. Nothing happens while the
     * adapter reports itself busy; otherwise it either plays at once or defers to the handler's
     * retry loop.
     */
    fun scheduleCheck(postDelay: Int = 0) {
        if (adapter?.isBusy() == true) return
        val position = postDelay
        if (!itemMap.containsKey(position)) {
            val message = handler.obtainMessage(0x00010001, position, 0)
            handler.sendMessageDelayed(message, 10)
        } else {
            updateVisibleItems()
        }
    }

    fun mute() {
        player?.volume = 0f
    }

    fun unmute() {
        player?.volume = 1f
    }

    /**
     * Removing pending handler messages first stops any retry loop from calling updateVisibleItems
     * against a released player. The duration report runs last, after the player is gone.
     */
    fun releasePlayer() {
        try {
            Tag.log(TextDecoder.decode(""))
            handler.removeCallbacksAndMessages(null)
            player?.release()
            player = null
            playerViewRef = null
            reportAndClearBean()
        } catch (_: Exception) {
        }
    }

    /**
     * Example: with item 3 first completely visible, items 2 and 4 get their cover image shown
     * again and their ad container hidden and emptied, then item 3 is prepared for playback. If no
     * item is completely visible, the position is -1 and the method returns once the neighbour
     * reset is done, unless -1 is a key.
     */
    fun updateVisibleItems() {
        val context = this.context ?: return
        // 切换播放项时，立即暂停上一个播放项
        player?.pause()
        val detailAdapter = this.adapter ?: return

        val layoutManager = detailAdapter.recyclerView.layoutManager
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

        if (itemMap.containsKey(position - 1)) {
            val detailItem = itemMap[position - 1]
            val ivDetail = detailItem?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
            ivDetail?.visibility = View.VISIBLE

            val flLoadDetailAd = itemMap[position - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            flLoadDetailAd?.visibility = View.GONE

            itemMap[position - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
        }
        if (itemMap.containsKey(position + 1)) {
            val detailItem = itemMap[position + 1]
            val ivDetail = detailItem?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
            ivDetail?.visibility = View.VISIBLE

            val flLoadDetailAd = itemMap[position + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            flLoadDetailAd?.visibility = View.GONE

            itemMap[position + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
        }

        Tag.log(TextDecoder.decode(""))

        // Neighbours are reset before this check, so they are cleaned up even when the visible
        // item itself is not registered yet.
        if (!itemMap.containsKey(position)) return

        val detailItem = itemMap[position]
        val viewHolder = detailItem?.holder
        val wallPaperBean = detailItem?.bean
        if (viewHolder == null) return
        if (wallPaperBean == null) return


        if (AppConfig.isSameChannel(227)) {
            val boomTextView = viewHolder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            boomTextView.startBoomAnimation()
        }

        // Any ad left in the current item's own container from an earlier visit is removed before
        // deciding whether a new one is needed.
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).visibility = View.GONE
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).removeAllViews()

        val file = File(WallPaperModuleHelper.getWallpaperCachePath(context, wallPaperBean))
        // A cached file takes priority. Only without it does the item show its cover and progress
        // views, load an ad and start a download, while playback streams from videoUrl, or from
        // downloadUrl when videoUrl is empty.
        val uri = if (file.exists()) {
            Tag.log(TextDecoder.decode("") + wallPaperBean.designer)
            Uri.fromFile(file)
        } else {
            Tag.log(TextDecoder.decode("") + wallPaperBean.designer)

            if (itemMap.containsKey(position)) {
                val detailItem = itemMap[position]
                val ivDetail = detailItem?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
                ivDetail?.visibility = View.VISIBLE
                viewHolder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE
                loadAd(detailAdapter.activity, viewHolder)
            }
            DownloadHelper.download(wallPaperBean)
            val videoUrl = wallPaperBean.videoUrl
            if (!TextUtils.isEmpty(videoUrl)) Uri.parse(videoUrl) else Uri.parse(wallPaperBean.downloadUrl)
        }
        playVideo(uri, viewHolder)
    }

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    /** Plays the paused video on, as play() */
    fun resume() = play()

    /**
     * Stops playback but keeps the player instance; releasePlayer is what frees it and lets
     * initPlayer build a new one.
     */
    fun stop() {
        player?.stop()
    }
}
