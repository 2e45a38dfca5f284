/*
 * Shows community videos as a vertical, one-per-screen list that opens at a chosen position. A
 * caller stores the list and start index in the companion's shared holder before starting the
 * activity. The activity then copies them in initData and builds the snapping list in initViews.
 * Each time scrolling settles, it sends tracking events for the playing item and its elapsed play
 * time, then tells the adapter to play again. Start, stop and destroy are forwarded to the
 * adapter.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import kotlinx.android.synthetic.main.activity_layout_video_community.*
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.StringCrypto

/**
 * 视频详情页（竖向 PagerSnapHelper 列表）
 */
class VideoCommunityDetailAct : BaseActivity() {


    @Keep
    data class DataBean(var pos: Int = 0, var list: ArrayList<VideoCommunityBean>)

    /**
     * The bean is held in a static field, so it stays set after the activity closes until the next
     * launch replaces it.
     */
    companion object VideoCommunityLauncher {
        var sharedBean: DataBean? = null

        fun launch(context: Context, bean: DataBean) {
            sharedBean = bean
            context.startActivity(Intent(context, VideoCommunityDetailAct::class.java))
        }
    }

    var videoList = ArrayList<VideoCommunityBean>()
    var adapter = VideoCommunityDetailListAdapter(this)
    var currentPos = 0


    override fun initData() {
        super.initData()
        // Falls back to position 0 and an empty list when nothing was shared.
        currentPos = sharedBean?.pos ?: 0
        videoList = sharedBean?.list ?: ArrayList()
    }

    override fun initViews() {
        super.initViews()
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvList.layoutManager = linearLayoutManager
        rcvList.adapter = adapter
        // Snapping makes every fling settle on a single item, which is what lets an idle scroll
        // state mark a page change.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(rcvList)
        adapter.setVideoList(videoList)
        // Requires the shared list to contain an element at the start position.
        val item = videoList[currentPos]

        ImageLoader3.with(this).load(item.thumbUrl).into(imgPreView)
        // Jumps straight to the start item without animating through earlier ones.
        rcvList?.scrollToPosition(currentPos)
        // 预览图盖住首帧，延时隐藏后再开始播放当前项
        rcvList?.postDelayed({
            imgPreView.visibility = View.GONE
            adapter.playCurrentVideo()
        }, 300)
    }

    override fun initListeners() {
        super.initListeners()
        // Before closing, sends one event for the item the adapter reports as playing, if there is
        // one.
        imgClose.setOnClickListener {
            adapter.getPlayingVideo()?.let { item ->
                EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), item.videoId ?: "", sourceType = adapter.joinSourceTypes(item), unionConfigId = adapter.joinConfigIds(item)))
            }
            finish()
        }
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers a report, so a swipe produces one report rather
                // than one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportPlayback()
                }
            }
        })
    }

    /**
     * Reports the finished item, then points playback at whichever item is now fully visible.
     */
    private fun reportPlayback() {
        adapter.getPlayingVideo()?.let { item ->
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), null, StringCrypto.decrypt(""), item.videoId ?: "", sourceType = adapter.joinSourceTypes(item), unionConfigId = adapter.joinConfigIds(item)))
        }
        val holder = adapter.getCurrentBean()
        if (holder != null) {
            val startTime = holder.startTime
            val endPlayTime = System.currentTimeMillis()
            Tag.log(StringCrypto.decrypt("") + holder.videoId + StringCrypto.decrypt("") + TimeUtils.millis2String(endPlayTime) + StringCrypto.decrypt("") + TimeUtils.millis2String(startTime))
            // A start time of zero means timing never began, so no duration is sent. For example,
            // a start of 10000 ms and an end of 25500 ms gives "15", because integer division
            // drops the remainder.
            if (startTime != 0L && endPlayTime > startTime) {
                val playTime = ((endPlayTime - startTime) / 1000).toString()
                EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), holder.videoId ?: "", playTime, sourceType = adapter.joinSourceTypes(holder), unionConfigId = adapter.joinConfigIds(holder)))
            }
        }
        val layoutManager = rcvList.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // While no item is fully visible, playback is left as it is, but the events above have
        // already been sent.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return
        currentPos = firstVisibleItemPosition
        Tag.log(StringCrypto.decrypt("") + firstVisibleItemPosition)
        adapter.playCurrentVideo()
    }

    override fun loadData() {
        super.loadData()
    }


    override fun getLayoutId() = R.layout.activity_layout_video_community

    override fun onStart() {
        super.onStart()
        // Lets the adapter react to the page becoming visible again.
        adapter.onPageStart()
    }

    override fun onStop() {
        super.onStop()
        // Lets the adapter react to the page leaving the screen.
        adapter.onPageStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.onPageDestroy()
    }


}
