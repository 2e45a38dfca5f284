/*
 * Binds each charging-animation wallpaper page. convert shows the float panel, fills the author,
 * like, collect, tag and description views, sets the player view to zoom with no controls, loads
 * the preview image, wires the click handlers, and records the holder and bean in
 * dataProvider.itemMap under the layout position. refreshItem later reads that entry to rebind
 * only the info views, so convert must run for a position first. The item view's tag holds whether
 * the float panel is shown, and tapping the root toggles it. Image requests pause while the pager
 * is dragging or settling and resume when it goes idle.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.DetailItem
import unnamed.ImageLoader3
import unnamed.ItemStore
import unnamed.ScrollPlayListener
import unnamed.StringCrypto

/**
 * 充电动画
 */
class Detail4ChargeAdapter constructor(
    activity: AppCompatActivity,
    var dataProvider: ItemStore
) : BaseDetailAdapter(activity, 0, StringCrypto.decrypt(""), R.layout.layout_wallpaper_detail_4_charge),
    ScrollPlayListener {
    // Set while the list is scrolling so image requests are resumed once it stops
    private var playing = false

    /**
     * Setting the tag to false tells the root click handler that the panel is hidden; data is not
     * used here.
     */
    private fun hideFloatPanel(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    /**
     * Stores true in the tag before showing the panel, and refreshes the VIP badge each time the
     * panel appears.
     */
    private fun showFloatPanel(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        bindVipTag(holder, data)
    }

    /**
     * Always starts with the float panel shown, so a recycled holder whose panel was hidden
     * becomes visible again on rebind.
     */
    private fun bindPreview(holder: BaseViewHolder, data: WallPaperBean) {
        showFloatPanel(holder, data)
        bindInfo(holder, data)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        ImageLoader3.with(context)
            .load(data.wallpaperImg)
            .into(holder.itemView.findViewById(R.id.ivDetail))
    }

    /**
     * Only a vipFeatures value of 1 shows the badge; any other value, including 0, hides it.
     */
    private fun bindVipTag(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility =
            if (data.vipFeatures == 1) View.VISIBLE else View.GONE
    }

    /**
     * Used by both bindPreview and refreshItem, so it touches only the info views and never the
     * preview image or the listeners.
     */
    private fun bindInfo(holder: BaseViewHolder, data: WallPaperBean) {
        loadImage(context, holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor), data.author?.headUrl)
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect),data.collectStatus)
        setLikeIcon(holder.itemView.findViewById(R.id.ivLike),data.likeStatus)
        setCountText(holder.itemView.findViewById(R.id.tvCollect),data.collectNum)
        // The like count uses the compact formatter, while the collect count uses setCountText.
        setCountTextCompact(holder.itemView.findViewById(R.id.tv_like_count),data.likeNum)
        holder.itemView.findViewById<TextView>(R.id.tv_author).text =
            StringCrypto.decrypt("") + data.designer

        bindTags(holder.itemView.findViewById(R.id.rcvDetailTag), data.tags)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = data.wallpaperName
    }

    /**
     * The listeners capture this data, and each convert replaces them, so a recycled holder acts
     * on its current bean.
     */
    private fun bindClickListeners(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor)
            .setOnClickListener {
                // If the author is null, the tap does nothing.
                if (data.author == null) return@setOnClickListener
                AuthorUserInfoActivity.Launcher.start(
                    activity,
                    data.author!!

                )
            }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            onSetStaticWallpaperClick(holder, data)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            onShareClick(holder, data)
        }

        holder.itemView.findViewById<LinearLayout>(R.id.btSetChargeAnim).setOnClickListener {
            onSetFloatWallpaperClick(holder, data)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetWallPaper).setOnClickListener {
            onSetWallpaperClick(holder, data)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // The tag is compared with true, so a null or non-Boolean tag counts as hidden and the
            // tap shows the panel.
            if (holder.itemView.tag == true) hideFloatPanel(
                holder,
                data
            ) else showFloatPanel(holder, data)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // DebouncingUtils.isValid returns false for a repeat tap on the same view within 1000
            // ms, so a quick double tap triggers only one collect action.
            if (!DebouncingUtils.isValid(holder.itemView.findViewById(R.id.ivCollect), 1000))return@setOnClickListener
            onCollectClick(data)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            if (!DebouncingUtils.isValid(holder.itemView.findViewById(R.id.ivLike), 1000))return@setOnClickListener
            onLikeClick(data)
        }
    }

    override fun convert(holder: BaseViewHolder, data: WallPaperBean) {
        Tag.logMessage(StringCrypto.decrypt("") + holder.hashCode())
        bindPreview(holder, data)
        bindClickListeners(holder, data)
        // Keyed by layoutPosition, so a later bind at the same position overwrites the entry and
        // refreshItem gets the newest holder.
        dataProvider.itemMap[holder.layoutPosition] = DetailItem(holder, data)
    }

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        when (newState) {
            // Requests resume only if a pause was recorded since the last idle state, and then the
            // flag is cleared; exceptions from the request manager are ignored.
            ViewPager2.SCROLL_STATE_IDLE -> try {
                if (playing) {
                    ImageLoader3.requestManager(activity).resume()
                }
                playing = false
            } catch (e: Exception) {
            }
            ViewPager2.SCROLL_STATE_DRAGGING,
            ViewPager2.SCROLL_STATE_SETTLING -> try {
                // The flag is set before pausing so that the next idle state resumes the requests.
                playing = true
                ImageLoader3.requestManager(activity).pause()
            } catch (e: Exception) {
            }
        }
    }

    override fun refreshItem(position: Int) {
        try {
            // A position with no entry gives null, and the cast then throws into the empty catch,
            // so refreshing an unbound position does nothing.
            val detailItem = dataProvider.itemMap[position] as DetailItem
            bindInfo(detailItem.holder, detailItem.bean)
        } catch (e: Exception) {
        }
    }
}
