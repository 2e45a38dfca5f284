/*
 * Binds each wallpaper in a single-layout detail list by loading its image as a bitmap, showing a
 * set-wallpaper button over it and wiring two click handlers. The item view's tag records whether
 * that button is showing, and tapping the root layout flips it. After the bitmap is placed, the
 * same image view goes to loadBigImage. Each bind also records the holder and bean in the shared
 * ItemStore under the holder's layout position.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.ItemStore
import unnamed.ResourceTransition

/**
 * 静态图片制作页面
 */
class Detail4StaticMakeAdapter(
    mContext: AppCompatActivity,
    name: String?,
    single: ItemStore
) : BaseDetailAdapter(mContext, 1, name, R.layout.layout_wallpaper_detail_4_static_make) {
    /**
     * Supplied by the constructor and written by convert, so any code holding the same store sees
     * the latest holder for each position.
     */
    var cache: ItemStore
    private fun showWallpaperButton(holder: BaseViewHolder, bean: WallPaperBean) {
        // A tag of true means the button is visible, and the root click handler reads it to choose
        // show or hide.
        holder.itemView.tag = true
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.VISIBLE
    }

    private fun hideWallpaperButton(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.GONE
    }

    /**
     * 加载图片
     */
    private fun loadImage(holder: BaseViewHolder, bean: WallPaperBean) {
        // Every bind starts with the button visible, so a hidden state from a recycled view is
        // reset.
        showWallpaperButton(holder, bean)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

        ImageLoader3.with(context)
            .asBitmap()
            .load(bean.wallpaperImg)
            .into(object : ImageTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ResourceTransition<in Bitmap>?
                ) {
                    // Holders are reused, so a bitmap that arrives after this position was rebound
                    // to another bean is dropped by this identity check. An out-of-range position
                    // gives null and is dropped too.
                    if (getItemOrNull(holder.layoutPosition) !== bean) return
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail)
                        .setImageBitmap(resource)
                    // The larger load starts only after the first bitmap is shown.
                    loadBigImage(
                        holder.itemView.findViewById(R.id.ivDetail),
                        bean
                    )
                }

                // Nothing is released here, so the last bitmap stays on the view.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener {
                // A second tap on the same view within 1000 ms is ignored, so one press cannot set
                // the wallpaper twice.
                if (!DebouncingUtils.isValid(it, 1000)) {
                    return@setOnClickListener
                }
                onSetWallpaperClick(holder, bean)
            }

        holder.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener {
                // Right after a bind the tag is true, so the first tap hides the button and the
                // next shows it again.
                if (holder.itemView.tag == true) {
                    hideWallpaperButton(holder, bean)
                } else {
                    showWallpaperButton(holder, bean)
                }
            }

    }

    /**
     * loadImage runs first so the tag is set before the toggle listener can read it.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        loadImage(holder, item)
        bindClickListeners(holder, item)
        // A rebind at the same position replaces the earlier entry.
        cache.itemMap.put(holder.layoutPosition, DetailItem(holder, item))
    }


    init {
        this.cache = single
    }
}
