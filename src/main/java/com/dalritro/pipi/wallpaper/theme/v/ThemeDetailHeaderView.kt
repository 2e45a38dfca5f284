/*
 * Drives a theme detail header made of a horizontally snapping image carousel with a row of
 * position dots, plus a preview area that shows either a looping muted video or a static image.
 * The overridden hooks set up the lists and player, feed themeBean.carousels into both adapters
 * and attach listeners, and construction calls execute() from the base at once. When the carousel
 * comes to rest, the selected dot is updated. When the player reports a video size, the
 * TextureView is rescaled to fill its bounds. showWallpaper switches between the two preview
 * modes, and release2 frees the player.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.PreImgBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean

import unnamed.AdRequestInfo2
import unnamed.DraggableModuleProvider
import unnamed.ExecutableTask
import unnamed.ImageLoader3
import unnamed.SimplePlayer
import unnamed.VideoSizeInfo

class ThemeDetailHeaderView(
    var context: AppCompatActivity,
    var rootView: View,
    var themeBean: ThemeBean
) : ExecutableTask() {

    /**
     * Built on first access, which happens in initViews. It uses repeat mode 1, starts as soon as
     * it is prepared, and is muted with volume 0.
     */
    private val exoPlayer by lazy {
        SimplePlayer.Builder(context).build()
            .apply {
                repeatMode = 1
                playWhenReady = true
                volume = 0f
            }
    }

    private val adapter by lazy { Adapter() }
    private val indexAdapter by lazy { IndexAdapter() }

    init {
        execute()
    }

    override fun initViews() {
        exoPlayer.setVideoTextureView(rootView.findViewById<TextureView>(R.id.playerView))
        // The snap helper makes each fling settle on one page, so the first fully visible item can
        // serve as the current page in the scroll listener.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList))
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).adapter = adapter
        // Sets the load-more module's preload threshold to 3 items from the end of the list.
        adapter.loadMoreModule.preLoadNumber = 3
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun bindData() {
        // Both adapters get the same list, so the number of dots always equals the number of
        // pages. A null carousel list leaves both lists empty.
        themeBean.carousels?.let {
            adapter.setList(it)
            indexAdapter.setList(it)
        }
    }

    override fun setupListeners() {
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dots are updated only once scrolling stops. If no item is fully visible, the
                // position is -1 and no dot is drawn as selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition()
                    indexAdapter.setSelectedIndex(firstVisibleItemPosition)
                    // A full rebind is used because both the previously selected dot and the new
                    // one must be redrawn.
                    indexAdapter.notifyDataSetChanged()
                }
            }
        })
        exoPlayer.addListener(object : Player.Listener {
            // The transform is recomputed on every reported size, using the view's measured size
            // at that moment.
            override fun onVideoSizeChanged(videoSize: VideoSizeInfo) {
                super.onVideoSizeChanged(videoSize)
                val videoView = rootView.findViewById<TextureView>(R.id.playerView)
                videoView?.let {
                    applyVideoTransform(
                        videoView,
                        videoView.measuredWidth.toFloat(),
                        videoView.measuredHeight.toFloat(),
                        videoSize.width.toFloat(),
                        videoSize.height.toFloat()
                    )
                }
            }
        })
    }

    override fun onDetach() {

    }

    fun showWallpaper(it: ThemeWallpaperBean) {
        // A wpType of 0 means a video. Any other value shows a static image.
        if (it.wpType == 0) {
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.GONE
            val mediaItem = AdRequestInfo2.fromUri(it.wpUrl)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        } else {
            // Pausing keeps the hidden player from running behind the image.
            exoPlayer.pause()
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.VISIBLE
            val wpImgUrl = it.wpUrl
            // Custom wallpapers hold a URI string that is parsed into a Uri. Other URLs are passed
            // to the loader as plain strings.
            if (it.isCustom) {
                ImageLoader3.with(context)
                    .load(Uri.parse(wpImgUrl))
                    .into(rootView.findViewById<ImageView>(R.id.imgStatic))
            } else {
                ImageLoader3.with(context)
                    .load(wpImgUrl)
                    .into(rootView.findViewById<ImageView>(R.id.imgStatic))
            }
        }
    }

    /**
     * 调整视频宽高
     */
    private fun applyVideoTransform(
        mTextureView: TextureView, screenWidth: Float, screenHeight: Float,
        videoWidth: Float, videoHeight: Float
    ) {
        // Center-crops the video. The first scale undoes the TextureView's default stretch to the
        // view's size. Then the larger of the two fit factors is applied, so one side fills the
        // view and the other overflows and is centered by the translation.
        try {
            val matrix = Matrix()
            val wsf = screenWidth / videoWidth
            val hsf = screenHeight / videoHeight
            // 先还原为视频原始尺寸
            matrix.postScale(
                videoWidth / screenWidth,
                videoHeight / screenHeight
            )
            // Example: a 1080x1920 view with 1920x1080 video gives wsf 0.5625 and hsf about 1.78.
            // The video is scaled to about 3413 px wide, and dx is about -1166, which crops both
            // sides equally.
            if (wsf < hsf) {
                // 高度占满

                // 最终dx=(screenWidth-(videoWidth*放大系数))/2;dy=0f
                matrix.preScale(hsf, hsf)
                matrix.postTranslate((screenWidth - (videoWidth * hsf)) / 2, 0f)
            } else {
                // 宽度占满

                // 先占满情况，再通过translate移动位置
                // 最终dx=0f;dy=(screenHeight-(videoHeight*放大系数))/2
                matrix.preScale(wsf, wsf)
                matrix.postTranslate(0f, (screenHeight - (videoHeight * wsf)) / 2)
            }
            // postInvalidate requests a redraw so the new matrix takes effect.
            mTextureView.setTransform(matrix)
            mTextureView.postInvalidate()
        } catch (ignored: Exception) {
        }
    }

    inner class Adapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list),
        DraggableModuleProvider {
        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            val imgPreView = holder.itemView.findViewById<ImageView>(R.id.imgPreView)
            ImageLoader3.with(context)
                .load(item.url)
                .into(imgPreView)
        }
    }

    inner class IndexAdapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_header_index) {

        private var selectedIndex = 0

        fun setSelectedIndex(position: Int) {
            selectedIndex = position
        }

        fun getSelectedIndex() = selectedIndex

        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            // layoutPosition is compared with the index set by the scroll listener, so exactly one
            // dot uses the selected drawable when the index is valid.
            if (selectedIndex == holder.layoutPosition) {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex)
                    .setImageResource(R.drawable.bg_ffffff_circle)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex)
                    .setImageResource(R.drawable.bg_80ffffff_circle)
            }
        }
    }

    /**
     * onDetach is empty, so the player is freed only by calling this method.
     */
    fun release2()  {
        exoPlayer.release()
    }
}
