/*
 * Binds one static wallpaper detail page. For each item it shows the overlay layer, fills in the
 * collect icon, count and name, and sets the player view to zoom with no controls. It then loads
 * the wallpaper as a bitmap and passes the ImageView to loadBigImage. The click handlers for set
 * wallpaper, download and collect are debounced at 1000 ms, while the root click toggles the
 * overlay. The item view's tag records whether the overlay is visible: showFloat and hideFloat
 * write it, and the root click reads it. Each bound holder is stored in the given ItemStore, keyed
 * by its layout position.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.ItemStore
import unnamed.ResourceTransition

class FingerTipDetail4StaticAdapter(
    activity: AppCompatActivity,
    activityName: String?,
    cache: ItemStore
) : BaseDetailAdapter(
    activity,
    1,
    activityName,
    R.layout.fingertip_layout_wallpaper_detail_4_static
) {

    /**
     * The store passed in by the caller; convert writes one DetailItem per bound position into its
     * itemMap.
     */
    var cache: ItemStore = cache

    /**
     * Media and listeners are set up before the holder is recorded, so the stored DetailItem
     * refers to a fully bound view.
     */
    override fun convert(holder: BaseViewHolder, data: WallPaperBean) {
        bindMedia(holder, data)
        setupClickListeners(holder, data)

        // 保存对item位置的引用
        cache.itemMap.put(holder.getLayoutPosition(), DetailItem(holder, data))
    }

    override fun refreshItem(position: Int) {
    }

    private fun bindMedia(holder: BaseViewHolder, data: WallPaperBean) {
        // 显示float层
        showFloat(holder, data)

        // 绑定信息
        bindInfo(holder, data)

        // 设置PlayerView和图片显示
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        // The static image view is made visible before the load starts.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

        // 加载图片
        ImageLoader3.with(context)
            .asBitmap()
            .load(data.wallpaperImg)
            .into(object : ImageTarget<Bitmap>() {
                // Nothing is cleared here, so whatever bitmap was last set stays in the ImageView.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                    // The loaded bitmap is shown at once, and then the same ImageView is passed to
                    // loadBigImage.
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                    loadBigImage(holder.itemView.findViewById(R.id.ivDetail), data)
                }
            })
    }

    private fun bindInfo(holder: BaseViewHolder, data: WallPaperBean) {
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect), data.collectStatus)
        setCountText(holder.itemView.findViewById(R.id.tvCollect), data.collectNum)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = data.wallpaperName
    }

    private fun showFloat(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun setupClickListeners(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { v ->
            if (!DebouncingUtils.isValid(v, 1000)) {
                return@setOnClickListener
            }
            onSetWallpaperClick(holder, data)
        }

        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener { v ->
            if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivDownload), 1000)) {
                return@setOnClickListener
            }
            onSetStaticWallpaperClick(holder, data)
        }

        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { v ->
            if (holder.itemView.tag == true) {
                hideFloat(holder, data)
            } else {
                showFloat(holder, data)
            }
        }

        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener { v ->
            if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000)) {
                return@setOnClickListener
            }
            onCollectClick(data)
        }
    }

    private fun hideFloat(holder: BaseViewHolder, data: WallPaperBean) {
        // GONE removes the overlay from layout, and the tag is reset so the next root click shows
        // it again.
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }
}
